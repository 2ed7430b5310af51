/*
 * Reads and changes favorite marks on quiz questions through UPServer. Lookups post question ids
 * to the mark result endpoint and parse the reply as a FavorState array. Favoring posts a JSON
 * array built by statesAsJson, while removal posts the ids as form parameters. Both writes reduce
 * the reply to a boolean through ResultExtractor.
 */
package com.up91.android.domain;

import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.favor.FavorState;
import com.up91.android.domain.util.Preconditions;
import com.up91.android.domain.util.ResultExtractor;
import com.nd.up91.core.rest.Params;

import java.util.List;

public class Favor {
    
    /**
     * These are the flags written by favor; when reading, any state other than 0 counts as
     * favored.
     */
    private static final int FAVORED_FLAG = 1;
    private static final int UNFAVORED_FLAG = 0;
    
    /**
     * 查看当前题目是否已经收藏
     * 
     * @param quizId 题目ID
     * @return 是／否
     */
    public static boolean isFavored(int quizId) {
        // Handles one id only. A returned entry counts as favored when its state is not 0, as in
        // the list overload.
        Params params = new Params();
        params.put("questionIds", quizId);
        String result = UPServer.getServer().doPost("/%d/mark/result", params);
        FavorState[] favorStates = new Gson().fromJson(result, FavorState[].class);
        for (FavorState favorState : favorStates)
            if (favorState.getState() != UNFAVORED_FLAG)
                return true;
        return false;
    }
    
    /**
     * 查看一些题目中，哪些收藏了？哪些没有收藏？
     * 
     * @param quizIds 题目ID集合
     * @return 题目收藏情况
     */
    @Deprecated
    public static SparseBooleanArray isFavored(List<Integer> quizIds) {
        // A missing id list is checked by Preconditions.validateNullList, with the given message,
        // before any request.
        Preconditions.validateNullList("未指定题目ID", quizIds);
        
        Params params = new Params();
        // The same parameter name repeats once per id.
        for (Integer quizId : quizIds)
            params.put("questionIds", quizId.intValue());
        String result = UPServer.getServer().doPost("/%d/mark/result", params);
        FavorState[] favorStates = new Gson().fromJson(result, FavorState[].class);
        
        // Keyed by the quiz ids the server returns, so an id missing from the reply is absent, and
        // get on it gives SparseBooleanArray's default of false.
        SparseBooleanArray ret = new SparseBooleanArray(quizIds.size());
        for (FavorState favorState : favorStates)
            ret.put(favorState.getQuizId(), favorState.getState() != UNFAVORED_FLAG);
        return ret;
    }
    
    /**
     * 收藏一些题目
     * 
     * @param quizIds quizIds 题目ID集合
     * @return 是否成功
     */
    public static boolean favor(int... quizIds) {
        // For example favor(5, 7) sends a two-element array, each entry holding its quiz id and
        // flag 1.
        String content = statesAsJson(FAVORED_FLAG, quizIds);
        String result = UPServer.getServer().doPostJson("/%d/mark/savebatch", content);
        return ResultExtractor.extractBoolResultFromInt(result);
    }
    
    /**
     * 取消收藏一些题目
     * 
     * @param quizIds quizIds 题目ID集合
     * @return 是否成功
     */
    public static boolean disFavor(int... quizIds) {
        // Unlike favor, removal sends form parameters, repeating questionIds for each id.
        Params params = new Params();
        for (int quizId : quizIds)
            params.put("questionIds", quizId);
        String result = UPServer.getServer().doPost("/%d/mark/remove", params);
        return ResultExtractor.extractBoolResultFromInt(result);
    }
    
    private static String statesAsJson(int flag, int[] quizIds) {
        // Builds one state per id in input order; an empty id array serializes to an empty JSON
        // array.
        FavorState[] favorStates = new FavorState[quizIds.length];
        for (int i = 0; i < quizIds.length; ++i) {
            favorStates[i] = new FavorState(quizIds[i], flag);
        }
        return new Gson().toJson(favorStates, FavorState[].class);
    }
    
}
