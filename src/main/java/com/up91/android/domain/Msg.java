/*
 * A message record that Gson fills from server JSON, with static calls that page through messages
 * and mark one as read. Both requests send terminal 2 for the Android client. getMsgs parses the
 * reply as a Page of Msg. readMsg reports success only when the body is exactly "true".
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.view.adapter.Page;

import java.io.Serializable;
import java.lang.reflect.Type;

public class Msg implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Terminal code sent with both message requests.
     */
    private static final int TERMINAL_ANDROID = 2;
    
    @SerializedName("Id")
    private int id;
    @SerializedName("MsgType")
    private int msgType;
    @SerializedName("Content")
    private String content;
    @SerializedName("LogoUrl")
    private String logoUrl;
    @SerializedName("HasRead")
    private boolean hasRead;
    @SerializedName("Title")
    private String title;
    @SerializedName("CreateTime")
    private String createTime;
    
    private boolean isOpen;
    
    public int getId() {
        return id;
    }
    
    public int getMsgType() {
        return msgType;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getLogoUrl() {
        return logoUrl;
    }
    
    public boolean isHasRead() {
        return hasRead;
    }
    
    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public boolean isOpen() {
        return isOpen;
    }
    
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
    
    public static Page<Msg> getMsgs(int pageIndex, int pageSize) {
        Params params = new Params();
        params.put("terminal", TERMINAL_ANDROID);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String plainResult = UPServer.getServer().doPost("/message/list", params);
        return fromGson(plainResult);
    }
    
    private static Page<Msg> fromGson(String plainResult) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic Page<Msg> type, so Gson builds Msg
        // elements instead of maps.
        Type typeOfPage = new TypeToken<Page<Msg>>() {}.getType();
        Page<Msg> msgs = gson.fromJson(plainResult, typeOfPage);
        return msgs;
    }
    
    public static Boolean readMsg(int msgId) {
        Params params = new Params();
        params.put("terminal", TERMINAL_ANDROID);
        params.put("msgId", msgId);
        String plainResult = UPServer.getServer().doPost("/message/read", params);
        // A null reply, or any other text such as "True" or a JSON object, gives false.
        return "true".equals(plainResult);
    }
    
}
