/*
 * Plain stand-in for the Sina Weibo sign-in SDK, written from the app's calls: no server is reached.
 */
package com.weibo.net;

/**
 * A Weibo access token, with the app secret it was issued for and its lifetime in seconds.
 */
public class AccessToken {

    private final String mToken;
    private final String mSecret;
    private String mExpiresIn;

    public AccessToken(String token, String secret) {
        mToken = token;
        mSecret = secret;
    }

    public void setExpiresIn(String expiresIn) {
        mExpiresIn = expiresIn;
    }
}
