package com.nd.up91.model.recent;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.view.paper.PaperInfosActivity;

/**
 * After a recorded paper, the paper list opens.
 */
public class PaperRecentRecordCallback implements RecentRecordCallback {

    @Override
    public void onBack(Activity activity) {
        activity.startActivity(new Intent(activity, PaperInfosActivity.class));
    }
}
