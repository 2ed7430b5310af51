/*
 * Base for fragment activities that fixes the creation sequence, restores brightness and full
 * screen window settings on every resume, and reports resumes, pauses and screen entries to
 * AnalyticsAgent. Subclasses fill in the hooks called from the final onCreate instead of
 * overriding onCreate itself.
 */
package com.nd.up91.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.up91.common.brightness.BrightnessHelper;
import com.nd.up91.common.fullscreen.FullScreenHelper;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.Loading;

public abstract class BaseActivity22 extends FragmentActivity implements ILoading {
    /**
     * Set once in onCreate from initLoading and returned by getLoading.
     */
    private Loading mLoading;

    /**
     * Final, so every subclass goes through the same order: register with UPApp, create mLoading,
     * then onBeforeCreate, onBaseCreate, initViews, setFieldValues and onAfterCreate. mLoading is
     * assigned before any hook runs, so any hook can call getLoading.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UPApp app = ((UPApp) this.getApplication());
        if (this.register2App()) {
            app.registerActivity(this);
        }
        mLoading = initLoading();
        onBeforeCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        initViews();
        setFieldValues();
        onAfterCreate(savedInstanceState);
    }

    /**
     * <p>
     * NB: default return true
     * </p>
     * 默认会将页面注册到UPApp之中，如果不需要此功能，覆写返回false即可
     */
    protected boolean register2App() {
        return true;
    }

    /**
     * <p>
     * 最基础的OnCreate方法，需要子实现类辅助实现
     * </p>
     * 
     * @param savedInstanceState
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected void onBeforeCreate(Bundle savedInstanceState) {

    }

    protected abstract void initViews();

    protected void setFieldValues() {

    }

    protected void onAfterCreate(Bundle savedInstanceStat) {
        // 覆写此方法，以免抽象
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复窗口设置
        BrightnessHelper.Instance.restoreBrightness(getWindow());
        FullScreenHelper.Instance.restoreFullScreen(this.getWindow());
        
        AnalyticsAgent.onResume(this);
        // Reports the class name of this activity's getClass().
        AnalyticsAgent.onEvent(this, AnalyticsConst.VIEW_ENTER.toString(), this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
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

    /**
     * Skips super.onRestoreInstanceState and restarts through UPApp, so saved view state is not
     * restored into this activity.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 不做恢复，直接重启应用
        ((UPApp) getApplication()).restart();
    }

}
