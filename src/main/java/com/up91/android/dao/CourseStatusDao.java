/*
 * Queries and changes whether courses in a list fixed at construction are joined. join posts the
 * ids to the join endpoint with course/open header values, and getStatus posts them with the id
 * from User.getUser() to the has-joined endpoint. Both replies go through parseResult, which
 * builds a map from course id to CourseStatus2.
 */
package com.up91.android.dao;

import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.course.CourseStatus2;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.ResultException;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseStatusDao {
    private List<Integer> courseIds;

    public CourseStatusDao(List<Integer> courseIds) {
        this.courseIds = courseIds;
    }


    public HashMap<Integer, CourseStatus2> join() {

        // Header values tag the request with the course category and the open action, and each
        // course id is put under the single value key.
        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.course);
        headerParams.put("Action", HeaderParams.Action.open);

        for (Integer courseId : courseIds) {
             headerParams.put("value", courseId);
        }

        // The body carries the Config22.ORIGIN platform code plus every course id under courseIds.
        Params bodyParams = new Params();
        bodyParams.put("platCode", Config22.ORIGIN);
        for (Integer courseId : courseIds) {
            bodyParams.put("courseIds", courseId);
        }

        String result = UPServer.getServer().doPost("/course/join", bodyParams, headerParams);
        return parseResult(result);
    }

    public HashMap<Integer, CourseStatus2> getStatus() {

        Params params = new Params();
        for (Integer courseId : courseIds) {
            params.put("courseIds", courseId);
        }
        params.put("userIds", User.getUser().getUserId());

        String result = UPServer.getServer().doPost("/course/hasjoined", params);
        return parseResult(result);
    }

    private HashMap<Integer, CourseStatus2> parseResult(String result) {

        HashMap<Integer, CourseStatus2> map = new HashMap<Integer, CourseStatus2>();

        try {

            JSONArray jArray = new JSONArray(result);
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jObj = jArray.getJSONObject(i);
                // A missing CourseId falls back to 0 and a missing JoinStatus to 1, so an element
                // holding only CourseId 7 maps 7 to CourseStatus2(1).
                int key = jObj.optInt("CourseId", 0);
                int valueInt = jObj.optInt("JoinStatus", 1);
                CourseStatus2 value = new CourseStatus2(valueInt);
                // A repeated CourseId keeps the status of its last element.
                map.put(key, value);
            }

            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ResultException("服务端返回数据解析失败");
        }
    }
}
