/*
 * Requests one page of courses from the my-courses endpoint and decodes the reply as a CourseList
 * of Course2, returned as a Page.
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

public class CourseMyDao {

    public Page<Course2> list(PageInfo pageInfo) {
        Params params = new Params();
        // PageInfo writes its index and size into params under these two key names.
        pageInfo.attach(params, "pageIndex", "pageSize");
        String result = UPServer.getServer().doGet("/course/my", params);
        Type type = new TypeToken<CourseList<Course2>>(){}.getType();
        return new Gson().fromJson(result, type);
    }
}
