package com.nd.up91.core.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Activity template: onCreate runs onBaseCreate, then bindView; requests sent with sendRequest
 * come back to the RequestProxy that createRequestProxy gives.
 */
public abstract class SweetActivity extends FragmentActivity {

    private RequestProxy mRequestProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestProxy = createRequestProxy();
        onBaseCreate(savedInstanceState);
        bindView(savedInstanceState);
    }

    protected abstract RequestProxy createRequestProxy();

    /**
     * 设置布局，读取参数
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /**
     * 绑定控件，可在此发出请求
     */
    protected abstract void bindView(Bundle savedInstanceState);

    protected void sendRequest(Request request) {
        mRequestProxy.execute(request);
    }

    @Override
    protected void onDestroy() {
        mRequestProxy.detach();
        super.onDestroy();
    }
}
