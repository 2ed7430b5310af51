/*
 * Loads the form values named by the first task argument and reports them to the callback: SUCCESS
 * with the values when the load returns non-null, FAIL otherwise.
 */
package com.nd.up91.task;

import android.app.Activity;

import com.nd.up91.task.TaskCallBack.LoadResult;
import com.up91.android.domain.FormValues;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public class CommunicateLoadFormTask extends SimpleAsyncTask<String, Object, FormValues>{
    private Activity mActivity;
    private TaskCallBack mCallBack; 
	
    public CommunicateLoadFormTask(ILoading context, boolean showLoading,
            TaskCallBack callBack) {
    	super(context, showLoading);
        mActivity = (Activity)context;
        mCallBack = callBack;
    }

	@Override
	protected FormValues onLoad(String... params) {
		// Only params[0] is used, so an empty argument list throws ArrayIndexOutOfBoundsException.
		return FormValues.load(params[0]);
	}

	@Override
	protected void onUI(FormValues result) {
		doAfterLoad(result != null ? LoadResult.SUCCESS : LoadResult.FAIL, result);		
	}

    @Override
    protected void onHandleError(String errorMsg) {
        super.onHandleError(errorMsg);
    }

    private void doAfterLoad(LoadResult loadResult, Object...o) {
        if (mCallBack != null) {
            loadResult.doAfterLoaded(mCallBack,o);
        }
    }
}
