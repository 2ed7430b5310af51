/*
 * A course review as listed by the server: it extends BaseCourseReview with nickname, creation
 * time, a visibility flag and ids, each bound to a capitalized JSON key. The deprecated static
 * helpers create a new CourseReviewDao for the given course on every call and delegate to it.
 */
package com.up91.android.domain.course;

import com.google.gson.annotations.SerializedName;
import com.up91.android.dao.CourseReviewDao;
import com.up91.android.domain.User;
import com.up91.common.android.view.adapter.Page;
import com.up91.common.android.view.adapter.PageInfo;

import java.io.Serializable;

public class CommentCourseItem extends BaseCourseReview implements Serializable {
    
    private static final long serialVersionUID = 1L;
    @SerializedName("CreateTime")
    private String createTime;
    
    @SerializedName("NickName")
    private String nickName;
    
    @SerializedName("Visible")
    private boolean visible;
    
    @SerializedName("CourseId")
    private int courseId;
    
    @SerializedName("UserId")
    private long userId;

    public CommentCourseItem(String content, int score) {
        super(content, score);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isVisible() {
        return visible;
    }

    @Deprecated
    public static Page<CommentCourseItem> getCoursesCommentlist(int courseid, int pageIndex, int pageSize) {
        // pageIndex and pageSize pass unchanged into a PageInfo; the returned page comes straight
        // from the DAO.
        return new CourseReviewDao(courseid).list(new PageInfo(pageIndex, pageSize));
    }

    @Deprecated
    public static boolean getSelfCourseCommentResult(int courseid) {
        // Checks whether the user returned by User.getUser() has reviewed this course.
        return new CourseReviewDao(courseid).hasReviewedByUser(User.getUser().getUserId());
    }

    @Deprecated
    public static String addCourseCommentInfo(int courseid, int score, String content) {
        boolean isSucc = new CourseReviewDao(courseid).review(new BaseCourseReview(content, score));
        // Turns the DAO's boolean into the string "true" or "false".
        return String.valueOf(isSucc);
    }
    
}
