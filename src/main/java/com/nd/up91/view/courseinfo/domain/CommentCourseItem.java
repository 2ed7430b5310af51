/*
 * Wraps the course-comment web calls and the comment record they return. Each static method builds
 * a Params map, posts it through the shared UPServer instance and turns the text reply into a
 * result: the list call parses JSON into a page of comments with Gson, the check call scans the
 * raw reply, and the publish call returns the reply unchanged.
 */
package com.nd.up91.view.courseinfo.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.User;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.helper.L;
import com.up91.common.android.view.adapter.Page;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * @类说明:课程评论实体类
 * 
 */
public class CommentCourseItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Gson maps the capitalised JSON keys of the reply, such as "Content" and "Score", onto these
	 * lower-case fields.
	 */
	@SerializedName("Content")
	private String content;// 评论内容
	@SerializedName("CreateTime")
	private String createTime;// 评论时间
	@SerializedName("Score")
	private int score;// 课程评分
	@SerializedName("NickName")
	private String nickName;// 用户昵称

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	/**
	 * (加载课程评论)
	 * 
	 * @param courseid
	 * @param pageIndex
	 * @param pageSize
	 */
	public static Page<CommentCourseItem> getCoursesCommentlist(int courseid,int pageIndex, int pageSize) {
		Params params = new Params();
		params.put("courseId", courseid);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String result = UPServer.getServer().doPost(
				"/evaluate/list", params);
		L.i("xc", result);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
		// CommentCourseItem objects inside the Page instead of plain maps.
		Type type=new TypeToken<Page<CommentCourseItem>>(){}.getType();
		return gson.fromJson(result, type);
	}

	/**
	 * (判断用户是否已对某课程进行过评分和评价)
	 * 
	 * @param courseid
	 */
	public static boolean getSelfCourseCommentResult(int courseid) {
		Params params = new Params();
		params.put("courseIds", courseid);
		params.put("userIds", User.getUser().getUserId());
		String result = UPServer.getServer().doPost(
				"/evaluate/batch", params);
		// Only a text search: any reply that contains the key "Content" counts as an existing
		// comment, and a null reply counts as none.
		return (null != result) && (result.indexOf("Content") != -1);
	}
	
	/**
	 * (对课程进行评分和评价)
	 * 
	 * @param courseId ,score,content
	 */
	public static String addCourseCommentInfo(int courseId,int score,String content) {
		Params params = new Params();
		params.put("courseId", courseId);
		params.put("score", score);
		params.put("content",content);
		// The raw reply text is handed back for the caller to interpret; nothing here checks it
		// for success.
		String result = UPServer.getServer().doPost("/evaluate/publish", params);
		return result;
	}

}
