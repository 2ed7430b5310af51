/*
 * Keeps one in-memory Answer per quiz id in a SparseArray, grades answers against their Quiz, and
 * answers status questions such as how many quizzes are answered or wrong. init must run first,
 * since it sets the AnswerDAO that restoreAnswer, submitAnswer and ensurePaperSubmit call into,
 * and it resets the map and the submit flag. prepareAnswer creates answers lazily or builds raw
 * ones against their quiz, and the counting methods scan the map in ascending key order. The whole
 * app shares this state through the single Instance, so clear or init drops answers for every
 * caller.
 */
package com.nd.up91.view.quiz;

import android.util.SparseArray;

import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.AnswerPaperDAO;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.answer.AnswerJudge;
import com.up91.android.domain.answer.SubAnswer;
import com.up91.android.domain.exception.IllegalAnswerException;
import com.up91.android.domain.quiz.Quiz;
import com.up91.android.domain.quiz.SubQuiz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/*
 * 作答结果管理器,
 * 单例控制
 * 管理所有Answer
 * 提供判分服务
 * 提供答题状态服务
 */
public enum AnswerManager implements AnswerJudge {
    // 单例支持, 也可以考虑不使用单例
    Instance;

    // 当前所有的作答结果
    private SparseArray<Answer> mAnswers = new SparseArray<Answer>();

    /**
     * Public flag that init resets to false; nothing in this class sets it to true.
     */
    public boolean hasEverSuccInSubmit;

    // 作答持久化仓库
    private AnswerDAO mAnswerDAO;

    /*
     * 初始化, 例如使用纸质做题时使用AnswerPaperDAO进行Answer状态持久化
     */
    public void init(AnswerDAO anDAO) {
        hasEverSuccInSubmit = false;
        mAnswerDAO = anDAO;
        // A fresh array replaces the old one, so Answer objects handed out earlier are no longer
        // tracked.
        mAnswers = new SparseArray<Answer>();
}

    /*
     * // 清理内部状态, 例如试卷重复做的时候等
     */
    public void clear() {
        if (mAnswers != null) {
            // Unlike init, this keeps the DAO and leaves hasEverSuccInSubmit unchanged.
            mAnswers.clear();
        }
    }

    /*
     * 从持久化仓库表中恢复作答
     */
    public void restoreAnswer(List<Integer> quizIds) {
        // Replaces the whole map with what the DAO returns, so answers not in the result are
        // dropped; init must have set mAnswerDAO first.
        mAnswers = mAnswerDAO.restore(quizIds);
    }

    /*
     * 提交答案
     * 提交题号为quizId的题目
     */
    public void submitAnswer(int quizId) throws IllegalAnswerException {
        // Saves whatever is stored under quizId, which is null if no answer was ever prepared for
        // it.
        mAnswerDAO.save(mAnswers.get(quizId));
    }

    /*
     * 根据题目,计算作答结果是否正确 @param answer @param quiz @return
     */
    @Override
    public boolean judge(Answer answer, Quiz quiz) {
        List<SubAnswer> subAnswers = answer.getSubAnswers();
        List<SubQuiz> subQuizs = quiz.getSubQuizzes();

        // 确保 answer 和 quiz 具有相同的主体, 至少也要满足具有相同数目的结果子项
        // 但这里也可能会误判
        if (answer.getId() != quiz.getId() || subAnswers.size() != subQuizs.size()) {
            // A mismatch is thrown as an unchecked IllegalArgumentException, not as the declared
            // IllegalAnswerException.
            throw new IllegalArgumentException("答案与题目不匹配, 可能是题目有变更");
        }
        // 判分时如果有一个子项有错误即退出
        for (int i = 0; i < subAnswers.size(); i++) {
            // Sub-items are paired by position; with three sub-quizzes and a wrong second one, the
            // loop returns false after checking two.
            SubAnswer subAnswer = subAnswers.get(i);
            SubQuiz subQuiz = subQuizs.get(i);
            if (!judgeSub(subAnswer, subQuiz)) {
                return false;
            }
        }
        return true;
    }

    /*
     * 计算子项作答是否正确 @param subAnswer @param subQuiz @return
     */
    public boolean judgeSub(SubAnswer subAnswer, SubQuiz subQuiz) {
        // 比较标准答案和实际的答案
        return Arrays.equals(subQuiz.getExpectedAnswer(), subAnswer.getActualAnswer());
    }

    /*
     * 是否已经存在作答
     */
    public boolean hasAnswered(int quizId) {
        Answer answer = getAnswer(quizId);
        // An Answer created by prepareAnswer but not yet filled in counts as unanswered.
        return answer != null && answer.hasAnswered();
    }

    /*
     * 获取(已经)作答, 无则不建 @param quizId @return
     */
    public Answer getAnswer(int quizId) {
        return mAnswers.get(quizId);
    }

    /*
     * 获取(已经)作答, 无则创建 @param quiz @return
     */
    public Answer prepareAnswer(Quiz quiz) {
        Answer answer = getAnswer(quiz.getId());
        if (answer == null) {
            answer = Answer.newInstance(quiz);
            mAnswers.put(quiz.getId(), answer);
        } else if (answer.isRaw()) {
            answer.buildFromRaw(quiz);
        }
        return answer;
    }

    /*
     * 获取子题的作答 @param quiz, 子题所属的主题 @param subQuiz @return
     */
    public SubAnswer getSubAnswer(Quiz quiz, SubQuiz subQuiz) {
        Answer answer = prepareAnswer(quiz);
        int index = quiz.getIndexOfChild(subQuiz);
        // Relies on the answer's sub-answers being in the same order as the quiz's children.
        return answer.getSubAnswers().get(index);
    }

    /*
     * 是否有作答, 有其中一个有作答即认为有作答
     */
    public boolean hasAnsweredLocal() {
        boolean r = false;
        for (int i = 0; i < mAnswers.size(); i++) {
            if (hasAnswered(mAnswers.keyAt(i))) {
                r = true;
                // Stops at the first answered quiz.
                break;
            }
        }
        return r;
    }

    /*
     * 获取做过的题目的题数, 和 getAnsweredList().size() 结果一样
     */
    public int getAnsweredCount() {
        int count = 0;
        for (int i = 0; i < mAnswers.size(); i++) {
            if (hasAnswered(mAnswers.keyAt(i))) {
                count++;
            }
        }
        return count;
    }

    /*
     * 获取做过的题目的作答
     */
    public List<Answer> getAnsweredList() {
        List<Answer> answers = new LinkedList<Answer>();
        for (int i = 0; i < mAnswers.size(); i++) {
            // Results follow SparseArray key order, which is ascending quiz id, not the order the
            // quizzes are shown in.
            Answer a = mAnswers.valueAt(i);
            if (hasAnswered(mAnswers.keyAt(i))) {
                answers.add(a);
            }
        }
        return answers;
    }

    /*
     * 获取所有做错的题的数目
     */
    public int getWrongCount() {
        int count = 0;
        for (int i = 0; i < mAnswers.size(); i++) {
            Answer a = mAnswers.valueAt(i);
            // Unanswered entries never count as wrong, whatever getLatestJudge returns for them.
            if ( hasAnswered(mAnswers.keyAt(i)) && !a.getLatestJudge()) {
                count++;
            }
        }
        return count;
    }

    /*
     * 获取所有做错的题的题号
     */
    public List<Integer> getWrongQuizIds() {
        // Capacity is the worst case, where every answer is wrong; trimToSize releases the rest.
        ArrayList<Integer> lss = new ArrayList<Integer>(mAnswers.size());
        for (int i = 0; i < mAnswers.size(); i++) {
            Answer a = mAnswers.valueAt(i);
            if ( hasAnswered(mAnswers.keyAt(i)) && !a.getLatestJudge()) {
                lss.add(a.getId());
            }
        }
        lss.trimToSize();
        return lss;
    }

    /*
     * 获取答题结果的索引位置
     */
    public int getAnswerIndex(int quizId) {
        // The position in ascending key order, or a negative value when quizId has no answer.
        return mAnswers.indexOfKey(quizId);
    }


    /**
     * 确保做纸质试卷时每张卷子的每个答案都提交成功
     */
    @Deprecated
    public void ensurePaperSubmit() {
        // The cast needs init to have been given an AnswerPaperDAO; any other DAO throws
        // ClassCastException here.
        Set<Integer> failedSubmit = ((AnswerPaperDAO)mAnswerDAO).getFailedSubmitQuizIds();

        if (!failedSubmit.isEmpty()) {
            Answer[] answers = new Answer[failedSubmit.size()];
            int i = 0;
            for (Iterator<Integer> it = failedSubmit.iterator(); it.hasNext(); i++) {
                int id = it.next();
                // An id with no stored answer leaves a null entry in the array passed on for
                // retry.
                answers[i] = mAnswers.get(id);
            }
            ((AnswerPaperDAO)mAnswerDAO).retryFailedSubmit(answers);
        }
    }
}
