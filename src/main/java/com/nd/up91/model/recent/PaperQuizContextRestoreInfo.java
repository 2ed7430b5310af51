package com.nd.up91.model.recent;

import android.support.v4.app.Fragment;

/**
 * What a recorded paper needs before it is launched again: nothing global, since the paper and its
 * memo are found by the paper id alone.
 */
public class PaperQuizContextRestoreInfo implements QuizContextRestoreInfo {

    private int mPaperId;

    public PaperQuizContextRestoreInfo(int paperId) {
        this.mPaperId = paperId;
    }

    @Override
    public boolean apply(Fragment fragment) {
        return true;
    }
}
