package com.nd.up91.data.requestmanager;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * The app's one RequestManager, running its requests in AppRequestService.
 */
public final class AppRequestManager extends RequestManager {

    private static AppRequestManager sInstance;

    private AppRequestManager(Context context) {
        super(context, AppRequestService.class);
    }

    public static synchronized AppRequestManager from(Context context) {
        if (sInstance == null) {
            sInstance = new AppRequestManager(context);
        }
        return sInstance;
    }
}
