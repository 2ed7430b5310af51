package com.nd.up91.model.recent;

import android.app.Activity;

import java.io.Serializable;

/**
 * What to show when the user comes back from a quiz launched from the recent record.
 */
public interface RecentRecordCallback extends Serializable {
    void onBack(Activity activity);
}
