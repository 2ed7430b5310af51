/*
 * Saves and reloads the context of the last quiz session as one JSON string, in a preferences file
 * keyed by the current user ID and course ID. A caller fills the fields through setters and then
 * calls mark to write the record. restore reads the record back with the same Gson setup, which
 * registers an InstanceCreator adapter for seven of the field types. It returns null when the
 * stored quiz activity class cannot be resolved. A restored record can refill an Intent's extras,
 * reapply the fragment environment and run the back callback, and each of these does nothing when
 * its helper field is null.
 */
package com.nd.up91.model.recent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.nd.up91.view.quiz.launcher.AnswerPrepareHandler;
import com.nd.up91.view.quiz.launcher.FavorPrepareHandler;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.common.android.App;
import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.json.InstanceCreator;

/**
 * <pre>
 * 【功能说明】
 * 
 * 记录最后一次进入做题界面(包括顺序做题和考试)的所有上下文信息, 例如quizIDs
 * </pre>
 */
@SuppressWarnings("unchecked")
public class RecentRecord {

    /**
     * The two %d slots take the user ID and then the current course ID, so each user and course
     * pair gets its own file; user 5 with course 12 gives "Rec2_5_12".
     */
    private static final String PREF_FILE_NAME = "Rec2_%d_%d"; // Rec2_:userId:_:courseId:
    /**
     * Key under which the whole record is stored as a single JSON string.
     */
    private static final String RECENT_RECORD = "RecentRecord";

    private String mDispName;

    /* 1. 用于重做练习 */
    private QuizIdsDAO mQuizIdsDAO;
    /**
     * getGson registers no adapter for this type, so Gson writes and reads it with its default
     * handling.
     */
    private QuizPresentationPolicy mQuizPresentationPolicy;

    /* 2. 用于回答问题 */
    private AnswerDAO mAnswerDAO;
    private AnswerPrepareHandler mAnswerPrepareHandler;
    private FavorPrepareHandler mFavorPrepareHandler;

    /* 3. 重做，回答问题，都需要恢复Activity */
    private String mQuizActivityName; // Note: 这里使用String，是因为Class没法序列化
    private IntentRestoreCallback mIntentRestoreCallback;

    /* 4. 重做，回答问题都需要恢复Fragment的创建环境 */
    private QuizContextRestoreInfo mQuizContextRestoreInfo;

    /* 5. 答完题后退出，需要为用户返回现场 */
    private RecentRecordCallback mCallback;

    /**
     * A new Gson is built on every call, and mark and restore both use it, so writing and reading
     * share the same adapter set.
     */
    private static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(QuizIdsDAO.class, new InstanceCreator<QuizIdsDAO>());
        gsonBuilder.registerTypeAdapter(AnswerDAO.class, new InstanceCreator<AnswerDAO>());
        gsonBuilder.registerTypeAdapter(QuizContextRestoreInfo.class, new InstanceCreator<QuizContextRestoreInfo>());
        gsonBuilder.registerTypeAdapter(RecentRecordCallback.class, new InstanceCreator<RecentRecordCallback>());
        gsonBuilder.registerTypeAdapter(AnswerPrepareHandler.class, new InstanceCreator<AnswerPrepareHandler>());
        gsonBuilder.registerTypeAdapter(FavorPrepareHandler.class, new InstanceCreator<FavorPrepareHandler>());
        gsonBuilder.registerTypeAdapter(IntentRestoreCallback.class, new InstanceCreator<IntentRestoreCallback>());
        return gsonBuilder.create();
    }

    private static SPrefHelper getStorage() {
        // The file is chosen by the user and course that are current at call time, so a record
        // marked under one course is not found by restore after the current course changes.
        return new SPrefHelper(App.getApplication(), String.format(PREF_FILE_NAME, User.getUser().getUserId(), Course.getCurrID()));
    }

    public static RecentRecord restore() {

        // If fromJson returns null, the getQuizActivityName call below throws, the catch prints
        // it, and restore returns null.
        String jsonRecentRecord = getStorage().getString(RECENT_RECORD);
        Gson gson = getGson();
        RecentRecord recentRecord = null;
        try {
            recentRecord = gson.fromJson(jsonRecentRecord, RecentRecord.class);
            // The record is kept only when its stored name still resolves to a class;
            // getQuizActivityName returns null when the name is null or Class.forName fails.
            boolean isValid = null != recentRecord.getQuizActivityName();
            if (false == isValid) {
                recentRecord = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null means there is no usable record, whether nothing was stored, parsing failed or the
        // activity class was not found.
        return recentRecord;
    }

    public void mark() {
        SPrefHelper storage = getStorage();
        // Serializes the entire record, including every DAO, handler and callback field, into one
        // string under RECENT_RECORD.
        storage.put(RECENT_RECORD, getGson().toJson(this));
    }

    public String getDispName() {
        return mDispName;
    }

    public void setDispName(String dispName) {
        mDispName = dispName;
    }

    public QuizIdsDAO getQuizIdsDAO() {
        return mQuizIdsDAO;
    }

    public void setQuizIdsDAO(QuizIdsDAO quizIdsDAO) {
        this.mQuizIdsDAO = quizIdsDAO;
    }

    public QuizPresentationPolicy getQuizPresentationPolicy() {
        return mQuizPresentationPolicy;
    }

    public void setQuizPresentationPolicy(QuizPresentationPolicy quizPresentationPolicy) {
        this.mQuizPresentationPolicy = quizPresentationPolicy;
    }

    public AnswerDAO getAnswerDAO() {
        return mAnswerDAO;
    }

    public void setAnswerDAO(AnswerDAO answerDAO) {
        this.mAnswerDAO = answerDAO;
    }

    public QuizContextRestoreInfo getQuizContextRestoreInfo() {
        return mQuizContextRestoreInfo;
    }

    public void setQuizContextRestoreInfo(QuizContextRestoreInfo quizContextRestoreInfo) {
        this.mQuizContextRestoreInfo = quizContextRestoreInfo;
    }

    public void setCallback(RecentRecordCallback callback) {
        this.mCallback = callback;
    }

    public AnswerPrepareHandler getAnswerPrepareHandler() {
        return mAnswerPrepareHandler;
    }

    public void setAnswerPrepareHandler(AnswerPrepareHandler answerPrepareHandler) {
        this.mAnswerPrepareHandler = answerPrepareHandler;
    }

    public FavorPrepareHandler getFavorPrepareHandler() {
        return mFavorPrepareHandler;
    }

    public void setFavorPrepareHandler(FavorPrepareHandler favorPrepareHandler) {
        this.mFavorPrepareHandler = favorPrepareHandler;
    }

    public void setQuizActivityName(Class<? extends QuizActivity> quizActivityName) {
        // Only the name is stored; getQuizActivityName resolves it again on each call.
        this.mQuizActivityName = quizActivityName.getName();
    }

    public Class<? extends QuizActivity> getQuizActivityName() {
        Class<? extends QuizActivity> clazz;
        try {
            // Any failure, including a null or unknown name, is printed and yields null, and
            // restore uses that null to reject the record.
            clazz = (Class<? extends QuizActivity>) Class.forName(mQuizActivityName);
        } catch (Exception e) {
            e.printStackTrace();
            clazz = null;
        }
        return clazz;
    }

    public void setIntentRestoreCallback(IntentRestoreCallback intentRestoreCallback) {
        this.mIntentRestoreCallback = intentRestoreCallback;
    }

    public void restoreIntentExtras(Intent i) {
        // Without a callback the intent is left unchanged.
        if(null != mIntentRestoreCallback) {
            mIntentRestoreCallback.restore(i);
        }
    }

    public boolean restoreEnv(Fragment fragment) {
        boolean r = true;
        // With no restore info there is nothing to reapply, and the method reports true; otherwise
        // the result of apply is returned.
        if (null != mQuizContextRestoreInfo) {
            r = mQuizContextRestoreInfo.apply(fragment);
        }
        return r;
    }

    public void notifyOnQuizBack(Activity activity) {
        // onBack runs only when a callback was set, so a record without one does nothing when the
        // quiz is left.
        if (null != mCallback) {
            mCallback.onBack(activity);
        }
    }

}
