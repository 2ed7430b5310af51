/*
 * Serializable review of text and score; Gson maps the JSON keys "Content" and "Score" onto its
 * fields, and CommentCourseItem builds one with the constructor before passing it to
 * CourseReviewDao.review.
 */
package com.up91.android.domain.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseCourseReview implements Serializable {

    @SerializedName("Content")
    private String content;

    @SerializedName("Score")
    private int score;

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }
    
    public BaseCourseReview(String content, int score) {
        this.content = content;
        this.score = score;
    }

}
