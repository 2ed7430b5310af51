/*
 * Requests one page of recommended courses, with paging taken from PageInfo, and decodes the reply
 * into Course2 items.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.CourseList;
import com.up91.android.domain.course.Course2;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.view.adapter.Page;
import com.up91.common.android.view.adapter.PageInfo;

import java.lang.reflect.Type;

public class CourseRecommendDao {

    public Page<Course2> list(PageInfo pageInfo) {
        Params params = new Params();
        pageInfo.attach(params, "pageIndex", "pageSize");
        String result = UPServer.getServer().doGet("/course/recommend", params);
        // Gson builds a CourseList of Course2, which is handed back to the caller as a Page.
        Type type = new TypeToken<CourseList<Course2>>(){}.getType();
        return new Gson().fromJson(result, type);
    }
}
