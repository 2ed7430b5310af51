package com.nd.up91.data.requestmanager;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * The application's one RequestManager, running its requests in AppRequestService.
 */
public final class AppRequestManager extends RequestManager {

    private static AppRequestManager sInstance;
    private final Context mApplication;

    private AppRequestManager(Context context) {
        super(context, AppRequestService.class);
        mApplication = context.getApplicationContext();
    }

    /**
     * One instance per application object: a process has one, though a host that creates a new
     * application (a test run) gets a new manager with it.
     */
    public static synchronized AppRequestManager from(Context context) {
        if (sInstance == null || sInstance.mApplication != context.getApplicationContext()) {
            sInstance = new AppRequestManager(context);
        }
        return sInstance;
    }
}
