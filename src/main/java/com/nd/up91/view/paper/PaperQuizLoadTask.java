/*
 * Loads a single quiz by its id through Quiz.loadQuizWithReplaceImg; onUI is empty, so completing
 * the task changes no view here.
 */
package com.nd.up91.view.paper;

import com.up91.android.domain.quiz.Quiz;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 加载试卷中单个小题的task
 * 
 */
public class PaperQuizLoadTask extends SimpleAsyncTask<Integer, Integer, Quiz> {

    public PaperQuizLoadTask(ILoading loading) {
        super(loading);
    }

    @Override
    protected Quiz onLoad(Integer... params) throws Exception {
        // Only the first id is used; the boxed array is unboxed before it is read.
        int quiId = ArrayUtils.toPrimitive(params)[0];
        Quiz quiz = Quiz.loadQuizWithReplaceImg(quiId);
        return quiz;
    }

    @Override
    protected void onUI(Quiz result) {
    }
}
