/*
 * Times each network request and reports it to the analytics agent. It is registered as both the
 * before and the after listener. beforeRequest stores a start time keyed by the request's hash
 * code. afterRequest looks that time up, sends a timeout event or an access-time duration, adds a
 * laggy event past five seconds, and removes the entry. Each request is reported under a shortened
 * command path with the API version in front.
 */
package com.up91.android.connect;

import android.content.Context;

import com.up91.android.domain.Course;
import com.up91.android.domain.config.Config22;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.connect.req.ReqWrapper;

import java.util.HashMap;
import java.util.Map;

public class RequestChoreImpl implements UpHttpClientHelper.BeforeRequest, UpHttpClientHelper.AfterRequest {
    
    private static final String COMMAND_FORMAT = "/%s%s";
    private static final int LONG_REQUEST_TIME = 5000;
    
    /**
     * An entry lives only between the two callbacks; if afterRequest never fires for a request,
     * its entry stays in the map.
     */
    private Map<Integer, Long> requestTimes = new HashMap<Integer, Long>();
    
    /**
     * Caches the last course id and its /id text, so the string is rebuilt only when the course
     * changes.
     */
    private int curCourseId = -1;
    private String courseString = "";
    
    private Context mContext;
    
    public RequestChoreImpl(Context context){
        mContext = context;
    }
    
    @Override
    public void beforeRequest(ReqWrapper reqWrapper) {
        requestTimes.put(reqWrapper.hashCode(), System.currentTimeMillis());
    }
    
    private String getShortCommand(String command) {
        int courseId = Course.getCurrID();
        if (courseId != curCourseId){
            curCourseId = courseId;
            courseString = "/" + courseId;
        }
        // Trims the command to start at the last /courseId, else at the API base URL, else keeps
        // it whole; for example, course 12 and .../exam/12/list give /12/list.
        int lastIndex = command.lastIndexOf(courseString);
        if (lastIndex < 0) {
            lastIndex = command.lastIndexOf(Config22.API_URL);
        }
        return lastIndex >= 0 ? command.substring(lastIndex) : command; 
    }
    
    @Override
    public void afterRequest(ReqWrapper reqWrapper, boolean isTimeOut) {
        Integer key = reqWrapper.hashCode();
        
        // For example, API_VERSION v2 and short command /12/list give /v2/12/list.
        String command = String.format(COMMAND_FORMAT, Config22.API_VERSION, getShortCommand(reqWrapper.getCommand()));
        // Without a recorded start time, nothing is reported.
        if (requestTimes.containsKey(key)) {
            if (isTimeOut) {
                AnalyticsAgent.onEvent(mContext, AnalyticsValues.EVT_TIME_OUT, command);
            } else {
                long endTime = System.currentTimeMillis();
                long startTime = requestTimes.get(key);
                long time = endTime - startTime;
                AnalyticsAgent.accessTimeDuration(mContext, AnalyticsValues.EVT_ACCESS_TIME, command, time);
                // A request longer than 5000 ms is reported a second time as laggy, so 6200 ms
                // produces both events.
                if (time > LONG_REQUEST_TIME) {
                    AnalyticsAgent.onEventDuration(mContext, AnalyticsValues.EVT_LAGGY, command, time);
                }
            }
            requestTimes.remove(key);
        }
    }

}
