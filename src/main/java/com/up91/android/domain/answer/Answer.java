/*
 * Holds a user's answer to one quiz as per-sub-question SubAnswer objects plus elapsed time and
 * the latest right or wrong verdict, and exchanges answers with the server. A local attempt starts
 * from newInstance, the draft of each SubAnswer is filled, genActualAnswer validates and fixes it,
 * and submit sends it. Answers fetched by getAnswers, getRaceAnswers or getPaperAnswers start in a
 * raw state holding the server record, and buildFromRaw must be called with the matching quiz
 * before their sub-answers exist. Time is kept in milliseconds and converted to whole seconds,
 * rounded up, at the server boundary.
 */
package com.up91.android.domain.answer;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.android.domain.quiz.Quiz;
import com.up91.android.domain.quiz.SubQuiz;
import com.up91.android.domain.util.Preconditions;
import com.up91.android.domain.util.ResultExtractor;
import com.nd.up91.core.rest.Params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Answer implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Server Result value counted as correct; every other value counts as wrong.
     */
    private static final int ANSWER_RIGHT_FLAG = 1;

    private int id;
    private List<SubAnswer> subAnswers;
    private Raw raw;
    private long costTime;
    private boolean isRight;

    /**
     * 将毫秒计算为秒，不足一秒，取整为一秒
     */
    public static int millisecond2Second(long costMilliseconds) {
        // Rounds up: 1500 ms gives 1 + 1 = 2 seconds, 2000 ms gives exactly 2, and 0 gives 0.
        return (int) (costMilliseconds / 1000 + ((costMilliseconds % 1000 == 0) ? 0 : 1));
    }

    public static Answer newInstance(Quiz quiz) {
        Answer answer = new Answer();
        answer.id = quiz.getId();
        // One SubAnswer per SubQuiz in the quiz's order, so index i of subAnswers always belongs
        // to sub-question i.
        ArrayList<SubAnswer> subAnswers = new ArrayList<SubAnswer>(quiz.getSubQuizzes().size());
        for (SubQuiz subQuiz : quiz.getSubQuizzes()) {
            subAnswers.add(SubAnswerFactory.newInstance(subQuiz));
        }
        answer.subAnswers = subAnswers;
        return answer;
    }

    public void buildFromRaw(Quiz quiz) {
        List<SubQuiz> subQuizzes = quiz.getSubQuizzes();
        ArrayList<SubAnswer> subAnswers = new ArrayList<SubAnswer>(subQuizzes.size());
        // Pairs raw entries with sub-questions by position; the quiz must have at least as many
        // sub-questions as the server returned answers, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < raw.subAnswers.length; i++) {
            Raw.AnswerResult answerResult = raw.subAnswers[i];
            SubQuiz subQuiz = subQuizzes.get(i);
            subAnswers.add(SubAnswerFactory.newInstance(subQuiz, answerResult.answer));
        }
        this.subAnswers = subAnswers;
        // Clearing raw makes isRaw false, so hasAnswered now checks the rebuilt sub-answers.
        this.raw = null;
    }

    public boolean isRaw() {
        return null != raw;
    }

    public int getId() {
        return id;
    }

    public int getCostTimeInSecond() {
        return millisecond2Second(costTime);
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long appendCostTime(long costTime) {
        this.costTime += costTime;
        return this.costTime;
    }

    public List<SubAnswer> getSubAnswers() {
        return subAnswers;
    }

    /**
     * 题目是否已作答
     */
    public boolean hasAnswered() {
        // An answer still in raw form came from the server, so it counts as answered before its
        // sub-answers are built.
        if (isRaw()) {
            return true;
        }
        // 某个小题未作答，则大题作答无效
        for (SubAnswer subAnswer : subAnswers) {
            if (!subAnswer.hasActualAnswer()) {
                return false;
            }
        }
        return true;
    }

    public boolean judge(AnswerJudge judge, Quiz quiz) {
        // Stores the verdict so getLatestJudge can return it later without the quiz.
        isRight = judge.judge(this, quiz);
        return isRight;
    }

    public boolean getLatestJudge() {
        return isRight;
    }

    /**
     * 取得通用答案
     */
    public List<String> getGeneralActualAnswer() {
        // Every sub-answer must already hold an actual answer from genActualAnswer; each entry is
        // that sub-answer's server string, such as "AC".
        if (!hasAnswered()) {
            throw new IllegalStateException();
        }
        ArrayList<String> strSubAnswer = new ArrayList<String>(subAnswers.size());
        for (SubAnswer subAnswer : subAnswers) {
            strSubAnswer.add(subAnswer.prepareAnswerForServer());
        }
        return strSubAnswer;
    }

    /**
     * 不能直接获取ActualAnswer，必须经过genActualAnswer的过程校验数据的有效性
     */
    public void genActualAnswer() throws IllegalAnswerException {
        // Stops at the first invalid sub-answer: earlier ones keep their new actual answers, later
        // ones keep their old state. With several sub-questions the message gets a position
        // prefix, e.g. an empty third one gives 第3小题未作答, while a single-part quiz rethrows the
        // original exception.
        for (int i = 0; i < subAnswers.size(); i++) {
            SubAnswer subAnswer = subAnswers.get(i);
            try {
                subAnswer.genActualAnswer();
            } catch (IllegalAnswerException e) {
                e.printStackTrace();
                if(1 < subAnswers.size()) {
                    String msg = String.format("第%d小题%s", i + 1, e.getMessage());
                    throw new IllegalAnswerException(msg);
                } else {
                    throw e;
                }
            }
        }
    }

    public int[] submit(long costMilliseconds) throws IllegalAnswerException {
        // Replaces, rather than adds to, any time gathered with appendCostTime.
        setCostTime(costMilliseconds);
        return submit();
    }

    public int[] submit() throws IllegalAnswerException {

        if (!hasAnswered()) {
            throw new IllegalAnswerException();
        }

        // hasAnswered has just passed, so getGeneralActualAnswer cannot throw
        // IllegalStateException here.
        List<String> actualAnswer = getGeneralActualAnswer();
        Preconditions.validateNullList("答案没有内容", actualAnswer);

        Params params = new Params();

        params.put("platCode", Config22.ORIGIN);
        params.put("questionId", id);
        // Whole seconds rounded up from the stored milliseconds.
        params.put("costSeconds", getCostTimeInSecond());

        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.answer);
        headerParams.put("Action", HeaderParams.Action.save);
        headerParams.put("value", id);

        // The answers key is put once per sub-answer, in sub-question order.
        for (String strAnswer : actualAnswer) {
            params.put("answers", strAnswer);
        }
        String result = UPServer.getServer()
                .doPost("/%d/serial/save", params, headerParams);

        return ResultExtractor.extractAnswerResultType(result);
    }

    public static List<Answer> getAnswers(List<Integer> quizIds) {
        Params params = new Params();
        // Ids go out as repeated questionIds entries; the returned list follows the server's
        // records, so its order and size need not match quizIds.
        for (Integer quizId : quizIds) {
            params.put("questionIds", quizId.intValue());
        }
        String result = UPServer.getServer().doPost("/%d/answer/list", params);
        ArrayList<Answer> answers = new ArrayList<Answer>(quizIds.size());

        Raw[] rawAnswers = new Gson().fromJson(result, Raw[].class);

        for (Raw raw : rawAnswers) {
            Answer answer = new Answer();
            answer.raw = raw;
            answer.id = raw.id;
            // Server seconds become milliseconds so getCostTimeInSecond gives back the same
            // number, e.g. 7 becomes 7000 and then 7 again.
            answer.costTime = raw.costTime * 1000;
            // Here correctness comes only from the question-level Result.
            answer.isRight = (ANSWER_RIGHT_FLAG == raw.result);
            answers.add(answer);
        }

        return answers;
    }

    public static List<Answer> getRaceAnswers(int raceId) {

        Params params = new Params();
        params.put("raceId", raceId);
        String result = UPServer.getServer().doGet("/%d/race/answerdetail", params);

        List<Answer> answers = new ArrayList<Answer>();

        Raw[] rawAnswers = new Gson().fromJson(result, Raw[].class);

        for (Raw raw : rawAnswers) {
            Answer answer = new Answer();
            answer.raw = raw;
            answer.id = raw.id;
            answer.costTime = raw.costTime * 1000;
            // Race answers ignore the question-level Result and are right only if every sub-answer
            // Result equals 1; an empty Answers array leaves isRight true.
            answer.isRight = true;
            for (Raw.AnswerResult subAnswer : raw.subAnswers) {
                if (ANSWER_RIGHT_FLAG != subAnswer.result) {
                    answer.isRight = false;
                    break;
                }
            }
            answers.add(answer);
        }

        return answers;
    }

    public static List<Answer> getPaperAnswers(int paperId, List<Integer> quizIds) {
        Params params = new Params();
        params.put("paperId", paperId);
        for (Integer quizId : quizIds) {
            params.put("questionIds", quizId.intValue());
        }
        String result = UPServer.getServer().doPost("/%d/paper/useranswerspecial", params);
        ArrayList<Answer> answers = new ArrayList<Answer>(quizIds.size());

        Raw[] rawAnswers = new Gson().fromJson(result, Raw[].class);

        for (Raw raw : rawAnswers) {
            Answer answer = new Answer();
            answer.raw = raw;
            answer.id = raw.id;
            answer.costTime = raw.costTime * 1000;
            // Same per-sub-answer rule as getRaceAnswers, including true for an empty Answers
            // array.
            answer.isRight = true;
            for (Raw.AnswerResult subAnswer : raw.subAnswers) {
                if (ANSWER_RIGHT_FLAG != subAnswer.result) {
                    answer.isRight = false;
                    break;
                }
            }
            answers.add(answer);
        }

        return answers;
    }

    /**
     * Gson target for one server answer record, mapped by the JSON keys in the annotations; kept
     * until buildFromRaw turns it into sub-answers.
     */
    private static class Raw implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("QuestionId")
        int id;
        @SerializedName("CostSeconds")
        int costTime;
        @SerializedName("Answers")
        AnswerResult[] subAnswers;
        @SerializedName("Result")
        int result;

        private class AnswerResult implements Serializable {
            private static final long serialVersionUID = 1L;
            @SerializedName("Result")
            int result;
            @SerializedName("Answer")
            String answer;
        }
    }
}
