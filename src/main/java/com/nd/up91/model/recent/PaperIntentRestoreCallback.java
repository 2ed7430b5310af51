/*
 * Restores a saved Paper into an Intent by putting it under the extra key "item" whenever restore
 * is called.
 */
package com.nd.up91.model.recent;

import android.content.Intent;

import com.up91.android.domain.Paper;

public class PaperIntentRestoreCallback implements IntentRestoreCallback {

    private Paper mPaper;

    public PaperIntentRestoreCallback(Paper paper) {
        this.mPaper = paper;
    }

    @Override
    public void restore(Intent intent) {
        intent.putExtra("item", mPaper);
    }
}
