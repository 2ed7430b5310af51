/*
 * Plain stand-in for the Sina Weibo sign-in SDK, written from the app's calls: no server is reached.
 */
package com.weibo.net;

/**
 * The authorize dialog failed.
 */
public class DialogError extends Throwable {

    private static final long serialVersionUID = 1L;

    public DialogError(String message) {
        super(message);
    }
}
