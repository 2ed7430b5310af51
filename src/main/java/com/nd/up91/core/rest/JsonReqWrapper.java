/*
 * Request wrapper that sends a JSON object as the post text. A body set as text or as a JSONObject
 * is merged with the combined params and temps, each added as a string field. configConnection
 * then sends the result with the application/json content type.
 */
package com.nd.up91.core.rest;

import com.foxykeep.datadroid.network.NetworkConnection;

import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReqWrapper extends ReqWrapper {
    private JSONObject mPostObj;

    public void setPostText(String postObj) throws JSONException {
        mPostObj = new JSONObject(postObj);
    }

    public void setPostText(JSONObject postObj) {
        mPostObj = postObj;
    }

    public String getPostText() {
        // With no body set, a fresh object is used; otherwise the stored object itself gains the
        // parameter fields, so they stay in it on later calls.
        JSONObject postObj = mPostObj == null ? new JSONObject() : mPostObj;
        Params param = componeParams();
        Iterator<BasicNameValuePair> it = param.iterator();
        try {
            while (it.hasNext()) {
                BasicNameValuePair item = it.next();
                // A name already in the object is overwritten, so params a=1 over the body {"a":5}
                // give "a":"1".
                postObj.put(item.getName(), item.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObj.toString();
    }

    public String getContentType() {
        return "application/json";
    }

    @Override
    protected void configConnection(NetworkConnection mConn) {
        mConn.setPostContentType(getContentType());
        mConn.setPostText(getPostText());
    }

}
