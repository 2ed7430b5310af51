/*
 * Decides what a quiz screen shows and allows, based on how the quiz was entered and the current
 * mode. The mode is updated through onModeChanged. The visibility checks build on each other: the
 * expected answer and the explanation show in reading mode, or in practice mode once the quiz is
 * answered, and options are editable and submit is visible only while that answer is hidden. The
 * object is written to a Parcel as the two enum ordinals.
 */
package com.nd.up91.view.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.up91.android.domain.quiz.Quiz;
import com.up91.android.domain.quiz.SubQuiz;

import java.io.Serializable;

public class QuizPresentationPolicy implements Serializable, OnModeChangedListener, Parcelable {
    public static final String SAVED_QUIZ_PRESENTATION_POLICY = "savedQuizPresentationPolicy";

    private static final long serialVersionUID = 1L;
    
    private QuizEntry mEntry;
    private QuizMode mMode;
    
    public QuizPresentationPolicy(QuizEntry entry, QuizMode mode) {
        this.mEntry = entry;
        // A null mode defaults to PRACTICE; the entry is kept as given.
        if (mode == null) {
            mMode = QuizMode.PRACTICE;
        } else {
            mMode = mode;
        }
    }
    
    public QuizPresentationPolicy(Parcel source) {
        // Reads the ordinals in the same order that writeToParcel writes them; reordering the enum
        // constants changes what a parcel decodes to.
        mEntry = QuizEntry.values()[source.readInt()];
        mMode = QuizMode.values()[source.readInt()];
    }
    
    @Override
    public void onModeChanged(QuizMode currQuizMode) {
        this.mMode = currQuizMode;
    }
    
    public QuizEntry getQuizEntry() {
        return this.mEntry;
    }
    
    public QuizMode getQuizMode() {
        return this.mMode;
    }
    
    public boolean canModeChange() {
        return !isPaperEntry();
    }
    
    public boolean isPaperEntry() {
        return QuizEntry.Paper == this.mEntry;
    }
    
    public boolean hasTimer() {
        // A paper entry has a timer only outside reading mode; every other entry has one.
        return !isPaperEntry() || !isReadingMode();
    }
    
    public boolean isExceptedAnswerVisible(Quiz quiz) {
        boolean ret = false;
        // Any mode other than READING and PRACTICE, such as TEST, leaves ret false, so the answer
        // stays hidden.
        switch (mMode) {
        case READING:
            ret = true;
            break;
        case PRACTICE:
            ret = AnswerManager.Instance.hasAnswered(quiz.getId());
            break;
        }
        return ret;
    }
    
    public boolean isExplanationVisible(Quiz quiz) {
        return isExceptedAnswerVisible(quiz);
    }
    
    public boolean isActualAnswerVisible(Quiz quiz) {
        // In test mode the user's answer is not shown, even after answering.
        return  QuizMode.TEST != mMode && 
                AnswerManager.Instance.hasAnswered(quiz.getId());
    }
    
    public boolean isOptionEditable(Quiz quiz) {
        return !isExceptedAnswerVisible(quiz);
    }
    
    public boolean isSubmitDirectly(Quiz quiz) {
        // Submits on selection for any base type other than 50 whose first sub-quiz is single
        // choice.
        return 50 != quiz.getBaseQuizType() && ((SubQuiz) quiz.getSubQuizzes().get(0)).isSingleChoice();
    }

    public boolean isSubmitVisible(Quiz quiz) {
        return !isExceptedAnswerVisible(quiz) && !isSubmitDirectly(quiz);
    }

    public boolean isReadingMode() {
        return QuizMode.READING == this.mMode;
    }
    
    public boolean isTestMode() {
        return QuizMode.TEST == this.mMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEntry.ordinal());
        dest.writeInt(mMode.ordinal());
    }
    
    public static final Parcelable.Creator<QuizPresentationPolicy> CREATOR = new Parcelable.Creator<QuizPresentationPolicy>() {

        @Override
        public QuizPresentationPolicy createFromParcel(Parcel source) {
            return new QuizPresentationPolicy(source);
        }

        @Override
        public QuizPresentationPolicy[] newArray(int size) {
            return new QuizPresentationPolicy[size];
        }
    };
}
