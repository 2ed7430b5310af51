/*
 * Reads and writes reviews for one course, fixed at construction. list pages through the course's
 * reviews, review posts a score and text and reduces the reply to a boolean through
 * ResultExtractor, and hasReviewedByUser asks the batch endpoint for reviews matching this course
 * and one user.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.course.BaseCourseReview;
import com.up91.android.domain.course.CommentCourseItem;
import com.up91.android.domain.util.ResultExtractor;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.view.adapter.Page;
import com.up91.common.android.view.adapter.PageInfo;

import java.lang.reflect.Type;

public class CourseReviewDao {

    private int courseId;

    public CourseReviewDao(int courseId) {
        this.courseId = courseId;
    }

    public Page<CommentCourseItem> list(PageInfo pageInfo) {
        Params params = new Params();
        params.put("courseId", courseId);
        pageInfo.attach(params, "pageIndex", "pageSize");
        String result = UPServer.getServer().doGet("/evaluate/list", params);
        // Unlike the course lists, the reply here is decoded straight into Page rather than into
        // CourseList.
        Type type = new TypeToken<Page<CommentCourseItem>>(){}.getType();
        return new Gson().fromJson(result, type);
    }

    public boolean review(BaseCourseReview review) {
        Params params = new Params();
        params.put("courseId", courseId);
        params.put("score", review.getScore());
        params.put("content", review.getContent());
        String result = UPServer.getServer().doPost("/evaluate/publish", params);
        return ResultExtractor.extractRealBoolResult(result);
    }

    public boolean hasReviewedByUser(long userId) {
        Params params = new Params();
        params.put("courseIds", courseId);
        params.put("userIds", userId);
        String result = UPServer.getServer().doGet("/evaluate/batch", params);
        // The batch query returns an array of matching reviews: any entry means the user has
        // reviewed, and an empty array means not.
        CommentCourseItem[] items = new Gson().fromJson(result, CommentCourseItem[].class);
        return items.length != 0;
    }
}
