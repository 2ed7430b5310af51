/*
 * Picks the SubAnswer subclass for a sub-question from its numeric type code; one overload builds
 * an empty answer for a new attempt and the other rebuilds one from the answer string the server
 * stored.
 */
package com.up91.android.domain.answer;

import com.up91.android.domain.exception.UnsupportedQuizTypeException;
import com.up91.android.domain.quiz.SubQuiz;

public class SubAnswerFactory {
    public static SubAnswer newInstance(SubQuiz subQuiz) {
        SubAnswer subAnswer;

        // Options are counted before the type is checked, so getOptions must return a list even
        // for types whose subclass takes no count.
        int optionCount = subQuiz.getOptions().size();
        int typeCode = subQuiz.getType();
        // Codes 20 and 25 share one subclass, as do 15 and 18; any unlisted code throws
        // UnsupportedQuizTypeException, and both overloads need the same mapping so fetched and
        // new answers match.
        switch (typeCode) {
            case 20:
            case 25:
                subAnswer = new SubAnswerBrief();
                break;
            case 10:
                subAnswer = new SubAnswerSingle(optionCount);
                break;
            case 15:
            case 18:
                subAnswer = new SubAnswerMulti(optionCount);
                break;
            case 30:
                subAnswer = new SubAnswerTorF();
                break;
            default:
                throw new UnsupportedQuizTypeException();
        }

        return subAnswer;
    }

    /**
     * Hands the server's stored answer string to the matching constructor; buildFromRaw creates
     * every fetched sub-answer through this overload.
     */
    public static SubAnswer newInstance(SubQuiz subQuiz, String actual) {
        SubAnswer subAnswer;

        int optionCount = subQuiz.getOptions().size();
        int typeCode = subQuiz.getType();
        switch (typeCode) {
            case 20:
            case 25:
                subAnswer = new SubAnswerBrief(actual);
                break;
            case 10:
                subAnswer = new SubAnswerSingle(optionCount, actual);
                break;
            case 15:
            case 18:
                subAnswer = new SubAnswerMulti(optionCount, actual);
                break;
            case 30:
                subAnswer = new SubAnswerTorF(actual);
                break;
            default:
                throw new UnsupportedQuizTypeException();
        }

        return subAnswer;
    }
}
