/*
 * Fetches details for a fixed set of course ids by posting them to the course list endpoint and
 * mapping the JSON reply onto Course2 objects with Gson.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.course.Course2;
import com.nd.up91.core.rest.Params;

import java.util.List;

public class Course2HttpDao implements Course2Dao {

    private List<Integer> courseIds;

    public Course2HttpDao(List<Integer> courseIds) {
        this.courseIds = courseIds;
    }

    @Override
    public List<Course2> list() {

        Params params = new Params();
        // Every id goes under the same courseIds key; a null list throws when iterated here.
        for (Integer id : courseIds) {
            params.put("courseIds", id.intValue());
        }

        String result = UPServer.getServer().doPost("/course/list", params);

        // The anonymous TypeToken keeps the generic element type, so Gson builds Course2 elements
        // rather than maps.
        TypeToken<List<Course2>> typeToken = new TypeToken<List<Course2>>(){};
        return new Gson().fromJson(result, typeToken.getType());
    }
}
