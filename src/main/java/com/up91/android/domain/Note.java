/*
 * A note on a question, with calls that save, list and upvote notes through UPServer. Lists are
 * parsed with a Gson that uses MSStyleDateSerializer for Date fields. listAllNotesByQuestion
 * merges the user's own note from getMyNote with one page of other users' notes, own note first.
 * Saving also sends category, action and question id as header parameters. Upvoting reads a
 * three-way Result code.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.util.ResultExtractor;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.NullDataException;
import com.up91.common.android.exception.OperationFailException;
import com.nd.up91.core.util.MSStyleDateSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class Note {
    
    /**
     * Fixed page size for other users' notes in listOthersNotes.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    
    public static final int NOTE_CONTENT_MAX_LENGTH = 200;
    
    private static final int NO_EXISTED_FLAG = 1; // 你所顶的笔记不存在
    private static final int DONE_ALREADY_FLAG = 2; // 你已经顶过此笔记
    private static final int SUCC_FLAG = 3; // 顶成功
    
    @SerializedName("Id")
    private int id;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("QuestionId")
    private int questionId;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("Content")
    private String content;
    @SerializedName("DiggCount")
    private int digCount;
    @SerializedName("CreateTime")
    private Date createTime;
    
    public int getId() {
        return id;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public int getQuestionId() {
        return questionId;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getContent() {
        return content;
    }
    
    public int getDigCount() {
        return digCount;
    }
    
    public Date getCreateTime() {
        return createTime;
    }
    
    /**
     * Builds a note for submit; id, userId, nickName, digCount and createTime are set only by
     * Gson.
     */
    public Note(int questionId, String content) {
        this.questionId = questionId;
        this.content = content;
    }
    
    /**
     * Reads the "Result" field: 3 gives true, 2 gives false (already upvoted), 1 throws
     * OperationFailException, and any other code or an unparseable body throws NullDataException.
     * So false means only that the upvote was done before.
     */
    private static boolean extractTriologicResult(String plainResult) {
        int flag;
        try {
            JSONObject jsonResult = new JSONObject(plainResult);
            flag = jsonResult.getInt("Result");
        } catch (Exception e) {
            throw new NullDataException();
        }
        boolean result;
        switch (flag) {
        case SUCC_FLAG:
            result = true;
            break;
        case DONE_ALREADY_FLAG:
            result = false;
            break;
        case NO_EXISTED_FLAG:
            throw new OperationFailException("你要顶的笔记不存在");
        default:
            throw new NullDataException();
        }
        return result;
    }
    
    private static List<Note> from(String plainResult) {
        
        Type typeOfPage = new TypeToken<List<Note>>() {}.getType();
        // The Date adapter is needed so that createTime is read by MSStyleDateSerializer rather
        // than by Gson's default date handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MSStyleDateSerializer())
                .create();
        List<Note> notes = gson.fromJson(plainResult, typeOfPage);
        return notes;
    }
    
    /**
     * 提交新的笔记
     * 
     * @param questionId 题目ID
     * @param content 笔记内容
     * @return 是否成功
     */
    @Deprecated
    public static boolean submit(int questionId, String content) {
        // Sends the same request as the instance submit; the header "value" carries the question
        // id.
        Params params = new Params();
        params.put("questionId", questionId);
        params.put("content", content);
        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.note);
        headerParams.put("Action", HeaderParams.Action.save);
        
        headerParams.put("value", questionId);
        String result = UPServer.getServer().doPost("/%d/note/save", params, headerParams);
        return ResultExtractor.extractBoolResultFromInt(result);
    }
    
    public boolean submit() {
        // Sends only questionId and content from the fields, so a note built by the constructor is
        // enough.
        Params params = new Params();
        params.put("questionId", questionId);
        params.put("content", content);
        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.note);
        headerParams.put("Action", HeaderParams.Action.save);
        
        headerParams.put("value", questionId);
        String result = UPServer.getServer().doPost("/%d/note/save", params, headerParams);
        return ResultExtractor.extractBoolResultFromInt(result);
    }
    
    /**
     * 列出当前用户的所有笔记
     * 
     * @return 笔记集合
     */
    public static List<Note> listMyNotes(int pageIndex, int pageSize) {
        Params params = new Params();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Sends no question id, so the reply covers the user's notes in general, one page at a
        // time.
        String result = UPServer.getServer().doPost("/%d/note/list", params);
        List<Note> notes = from(result);
        return notes;
    }
    
    /**
     * 列出当前用户的某道题目的笔记
     * 
     * @param quizId 题目ID
     * @return 笔记，没有时为 null
     */
    public static Note getMyNote(int quizId) {
        Params params = new Params();
        params.put("questionId", quizId);
        // Same endpoint as listMyNotes, filtered by questionId; only the first note is returned,
        // and null when the list is null or empty.
        String result = UPServer.getServer().doPost("/%d/note/list", params);
        List<Note> notes = from(result);
        if (notes != null && 1 <= notes.size())
            return notes.get(0);
        return null;
    }
    
    /**
     * 列出其他用户对此道题目的笔记
     * 
     * @param quizId 题目ID
     * @param pageIndex 页数
     * @return 笔记集合
     */
    public static Notes listOthersNotes(int quizId, int pageIndex) {
        Params params = new Params();
        params.put("questionId", quizId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        // The page size is always DEFAULT_PAGE_SIZE, so callers choose only the page index.
        String result = UPServer.getServer().doPost("/%d/note/paginglist", params);
        Type typeOfNotes = new TypeToken<Notes>() {}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MSStyleDateSerializer())
                .create();
        // Gson returns null for an empty body, which listAllNotesByQuestion checks before reading
        // the notes.
        Notes notes = gson.fromJson(result, typeOfNotes);
        return notes;
    }
    
    /**
     * 顶笔记
     * 
     * @return 是/否
     */
    public boolean digg() {
        Params params = new Params();
        params.put("questionId", questionId);
        // Needs userId from server JSON; a note built by the constructor sends userId 0.
        params.put("noteUserId", userId);
        String result = UPServer.getServer().doPost("/%d/note/digg", params);
        return extractTriologicResult(result);
    }
    
    /**
     * 获取全部问题的笔记
     * 
     * @param questionId : 问题id
     * @param otherPageCount : 其他用户的页数
     * @return 返回问题的全部笔记包括其他用户的
     */
    public static List<Note> listAllNotesByQuestion(int questionId, int otherPageCount) {
        // Makes two requests in sequence; if either fails with an exception, nothing is returned.
        Note myNote = getMyNote(questionId);
        Notes othersPage = listOthersNotes(questionId, otherPageCount);
        List<Note> otherNotes = othersPage != null ? othersPage.getNotes() : null;
        List<Note> ret = new LinkedList<Note>();
        // The user's own note, when present, always comes first, followed by the other users'
        // notes in server order.
        if (myNote != null) ret.add(0, myNote);
        if (otherNotes != null && otherNotes.size()>0) ret.addAll(otherNotes);
        return ret;
    }
}
