package com.nd.up91.model.recent;

import android.support.v4.app.Fragment;

import com.nd.up91.view.paper.PaperStatisticsLoadTask;
import com.nd.up91.view.quiz.PaperMemo;
import com.up91.android.domain.Paper;
import com.up91.common.android.async.ILoading;

/**
 * What a recorded paper needs before it is launched again. A paper handed in since the record was
 * made (its memo says finished) opens on its results instead, delivered to the fragment.
 */
public class PaperQuizContextRestoreInfo implements QuizContextRestoreInfo {

    private int mPaperId;

    public PaperQuizContextRestoreInfo(int paperId) {
        this.mPaperId = paperId;
    }

    @Override
    public boolean apply(Fragment fragment) {
        if (Paper.Status.FINISHED == new PaperMemo(mPaperId).getUserStatus()) {
            new PaperStatisticsLoadTask((ILoading) fragment.getActivity(), fragment, true).execute(mPaperId);
            return false;
        }
        return true;
    }
}
