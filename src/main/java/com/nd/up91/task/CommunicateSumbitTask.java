/*
 * Submits a form to a URL and reports the result using the text of a result div in the returned
 * page. onLoad pulls that text out with catchResultMsg. onUI reports SUCCESS only when the text
 * contains "成功", otherwise FAIL, and passes the text in both cases.
 */
package com.nd.up91.task;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.up91.task.TaskCallBack.LoadResult;
import com.up91.android.domain.FormValues;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunicateSumbitTask extends SimpleAsyncTask<Object, Void, String>{

    private Activity mActivity;
    private TaskCallBack mCallBack; 
	
    public CommunicateSumbitTask(ILoading context, boolean showLoading,
            TaskCallBack callBack) {
    	super(context, showLoading);
        mActivity = (Activity)context;
        mCallBack = callBack;
    }

	@Override
	protected String onLoad(Object... params) {
		// Expects params[0] to be the URL String and params[1] the FormValues; other types throw
		// ClassCastException.
		String url = (String)params[0];
		FormValues formValues = (FormValues) params[1];
		String resultPage = formValues.submitForm(url);
		String resultMsg = catchResultMsg(resultPage);
		return resultMsg;
	}

	@Override
	protected void onUI(String result) {
		L.i(this.getClass().getName() + " onUI", result);
		doAfterLoad(!TextUtils.isEmpty(result) && result.contains("成功")?LoadResult.SUCCESS : LoadResult.FAIL, result);
	}
	
	/*
	 * 从返回页面中提取id为"divResultTip"的div标签的内容
	 * 如果不存在则返回null
	 */
	private String catchResultMsg(String resultPage){
		String result = null;
		if(!TextUtils.isEmpty(resultPage)){
			// Requires whitespace both before id and after its closing quote, and captures text up
			// to the next '<'. For example, <div class="t" id="divResultTip" style="s">提交成功</div>
			// gives 提交成功.
			String patten = "<div\\s([^>]*)id=\"divResultTip\"\\s([^>]*)>([^<]*)";
			Pattern pa = Pattern.compile(patten);
			Matcher ma = pa.matcher(resultPage);
			if(ma.find()){
				 result = ma.group(3);
			}
		}
		
		return result;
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
