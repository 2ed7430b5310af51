/*
 * Runs a course search by copying every field of a CourseSearchCondition into query parameters and
 * decoding the reply as a page of Course2.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.CourseList;
import com.up91.android.domain.course.Course2;
import com.up91.android.domain.course.CourseSearchCondition;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.view.adapter.Page;

import java.lang.reflect.Type;

public class CourseSearchDao {
    public Page<Course2> list(CourseSearchCondition condition) {
        Params params = new Params();
        params.put("tradeId", condition.tradeId);
        params.put("keyword", condition.keyword);
        params.put("sortBy", condition.sortBy);
        params.put("priceRange", condition.priceRange);
        // Paging comes from the condition itself rather than from a PageInfo, so callers advance
        // pageIndex on the condition to fetch later pages.
        params.put("pageIndex", condition.pageIndex);
        params.put("pageSize", condition.pageSize);
        String result = UPServer.getServer().doGet("/course/search", params);
        Type type = new TypeToken<CourseList<Course2>>(){}.getType();
        return new Gson().fromJson(result, type);
    }
}
