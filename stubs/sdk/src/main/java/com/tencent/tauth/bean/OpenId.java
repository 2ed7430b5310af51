/*
 * Plain stand-in for the QQ (Tencent Open API) sign-in SDK, written from the app's calls: no server is reached.
 */
package com.tencent.tauth.bean;

/**
 * The QQ user's id for this app.
 */
public class OpenId {

    private final String mOpenId;

    public OpenId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
