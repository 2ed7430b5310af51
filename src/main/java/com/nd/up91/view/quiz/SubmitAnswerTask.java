package com.nd.up91.view.quiz;

import com.up91.android.domain.answer.Answer;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

/**
 * Saves one judged answer through the DAO that AnswerManager was given when the quiz launched.
 * A failure is toasted; the answer stays judged on the screen.
 */
public class SubmitAnswerTask extends SimpleAsyncTask<Void, Void, Void> {

    private final Answer mAnswer;

    public SubmitAnswerTask(ILoading loading, Answer answer) {
        super(loading);
        mAnswer = answer;
    }

    @Override
    protected Void onLoad(Void... params) throws Exception {
        AnswerManager.Instance.submitAnswer(mAnswer.getId());
        // Tells the screen that started the quiz to reload its counts.
        AnswerManager.Instance.hasEverSuccInSubmit = true;
        return null;
    }

    @Override
    protected void onUI(Void result) {
    }
}
