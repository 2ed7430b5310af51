package com.nd.up91.view.quiz;

/**
 * QuizNaviFragment keeps the current value through setCurrQuizEntry.
 */
public enum QuizEntry {
    /** 赛门*/
    Race,
    /** 单份试卷练习*/
    Paper,
    /** 专项练习*/
    Spec,
    /** 我的收藏*/
    Favor
}
