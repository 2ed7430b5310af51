/*
 * Base for activities that send requests through the app's request manager and report each resume
 * and pause to AnalyticsAgent. The request callbacks are empty, so subclasses override only the
 * ones they need.
 */
package com.nd.up91.common;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.core.view.RequestProxy;
import com.nd.up91.core.view.RequestResultListener;
import com.nd.up91.core.view.SweetActivity;
import com.nd.up91.data.requestmanager.AppRequestManager;
import com.nd.up91.view.constant.BundleKey;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.Loading;

public abstract class BaseActivity extends SweetActivity
        implements BundleKey, RequestResultListener, ILoading {

    protected Loading mLoading;

    @Override
    protected RequestProxy createRequestProxy() {
        // Binds the proxy to the application's AppRequestManager and to this activity as the
        // result listener, so results arrive at the callbacks below.
        return new RequestProxy(AppRequestManager.from(this), this);
    }

    @Override
    public void beforeRequestEnd(Request request) {
    }

    @Override
    public void onRequestSuccess(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestFailure(Request request, Bundle resultData) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume so the analytics session starts once the activity is resumed;
        // onPause mirrors this.
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    protected void onAfterCreate(Bundle savedInstanceStat) {
        // 覆写此方法，以免抽象
    }

    @Override
    public Loading initLoading() {
        return new Loading(this);
    }

    @Override
    public Loading getLoading() {
        return mLoading;
    }

    @Override
    public Context getLoadingContext() {
        return this;
    }

}
