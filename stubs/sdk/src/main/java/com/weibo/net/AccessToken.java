/*
 * Plain stand-in for the Sina Weibo sign-in SDK, written from the app's calls: no server is reached.
 */
package com.weibo.net;

/**
 * A Weibo access token. The app hands it to Weibo and back without reading it, and Weibo.request
 * takes the token from its parameters, so it keeps nothing.
 */
public class AccessToken {

    public AccessToken(String token, String secret) {
    }

    public void setExpiresIn(String expiresIn) {
    }
}
