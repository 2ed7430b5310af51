/*
 * Loads the courses belonging to one special by posting its id to the special endpoint. org.json
 * isolates the Courses field of the reply as text, and Gson then turns that text into a list of
 * Course2.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.course.Course2;
import com.nd.up91.core.rest.Params;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Course2HttpMultiDao implements Course2Dao {

    private int specialId;

    /**
     * Sent with every request; nothing in the class changes it from true.
     */
    private boolean containCouseDetail = true;

    public Course2HttpMultiDao(int specialId) {
        this.specialId = specialId;
    }

    @Override
    public List<Course2> list() {

        Params params = new Params();
        params.put("specialId", specialId);
        params.put("containCouseDetail", containCouseDetail);

        String result = UPServer.getServer().doPost("/special/get", params);

        // Stays null if parsing fails, so callers must handle a null list.
        List<Course2> courses = null;

        try {

            JSONObject jObj = new JSONObject(result);
            String coursesResult = jObj.optString("Courses");

            TypeToken<List<Course2>> typeToken = new TypeToken<List<Course2>>() {};
            courses = new Gson().fromJson(coursesResult, typeToken.getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return courses;
    }




}
