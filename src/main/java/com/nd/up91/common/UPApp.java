/*
 * Sets up and tears down the app's global state around the App lifecycle. afterCreate publishes
 * the static instance and then initializes the network, config, course, server, user and storage
 * helpers. beforeExit clears the user, calls reset and shuts these helpers down. restart schedules
 * a relaunch and then exits.
 */
package com.nd.up91.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.up91.common.android.connect.NetStateManager;
import com.nd.up91.view.constant.Config;
import com.up91.android.connect.OnHandleHeaderParamsListenerImpl;
import com.up91.android.connect.UPServer;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Catalog;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.App;
import com.up91.common.android.sdcard.SdCardStatus;

import java.io.File;

public class UPApp extends App {

    @Override
    protected void afterCreate() {
        // Assigned before any other step, so getInstance returns null until afterCreate has run.
        sApp = (UPApp) getApp();
        NetStateManager.init(getApplication());
        // The cache directory path is given a trailing separator, so "/x/cache" becomes
        // "/x/cache/". The same string is then also stored in CACHE_PATH.
        Config22.init(getCacheDir().getPath() + File.separator, this);
        Config22.CACHE_PATH = getCacheDir().getPath() + File.separator;
    	Course.init(this);
        OnHandleHeaderParamsListenerImpl.init(this);
        UPServer.init();
        User.generateGuestUser();
        SdCardStatus.init(this, "Education");
        Config.init(this, getCacheDir().getPath() + File.separator);
        Config.CACHE_PATH = getCacheDir().getPath() + File.separator;
    }

    @Override
    protected void beforeExit() {
        User.clearCurrUser();
        // Runs after the current user is cleared and before the network and course helpers shut
        // down.
        reset();
        NetStateManager.onExit(getBaseContext());
        Course.reset();
    }

    /**
     * Drops the server authorization, clears the stored bank type and sets the catalog scope back
     * to NEW. It is public, so callers other than beforeExit can run it.
     */
    public void reset() {
        UPServer.getServer().unauthorize();
        ModuleLocalDao.clearBankType(); // 清除题库类型
        Catalog.sCurrScope = Catalog.CatalogScope.NEW; // 重新设定当前做题数据源
    }

    public void restart() {
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        int mPendingIntentId = 0;
        // The copy of the launch intent is wrapped with request code 0.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getBaseContext(), mPendingIntentId, new Intent(
                mStartActivity), mStartActivity.getFlags());
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC counts wall-clock time, so the launch fires about 1000 ms after now. The alarm is
        // set before exit so it is in place before the app shuts down.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        getInstance().exit();
    }

    public static UPApp getInstance() {
        return sApp;
    }

    private static UPApp sApp;

    /**
     * Prints the stack trace and then calls restart, which works only once afterCreate has set the
     * instance.
     */
    private static class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();
            UPApp.getInstance().restart();
        }
    }

}
