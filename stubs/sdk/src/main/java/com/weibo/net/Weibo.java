/*
 * Plain stand-in for the Sina Weibo sign-in SDK, written from the app's calls: no server is reached.
 */
package com.weibo.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.UUID;

/**
 * authorize signs in as this installation's own Weibo user, whose numeric uid is made on first use and
 * kept in the app's preferences; each authorize issues a new token. Of the API, request answers
 * users/show.json with that uid and a screen name made from it.
 */
public class Weibo {

    private static final String USERS_SHOW = "https://api.weibo.com/2/users/show.json";
    private static final String EXPIRES_IN = "86400";

    private static Weibo sInstance;

    private String mAppKey;
    private String mRedirectUrl;
    private AccessToken mAccessToken;

    public static synchronized Weibo getInstance() {
        if (sInstance == null) {
            sInstance = new Weibo();
        }
        return sInstance;
    }

    public void setupConsumerConfig(String appKey, String appSecret) {
        mAppKey = appKey;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public void setAccessToken(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    /**
     * Completes on the main thread, as the dialog would once the user has agreed. Without an app key or
     * redirect URL the dialog fails.
     */
    public void authorize(Activity activity, final WeiboDialogListener listener) {
        final Bundle values = new Bundle();
        String uid = uidOf(activity);
        values.putString("access_token", uid + "." + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", EXPIRES_IN);
        values.putString("uid", uid);
        final boolean configured = mAppKey != null && mAppKey.length() > 0 && mRedirectUrl != null
                && mRedirectUrl.length() > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (configured) {
                    listener.onComplete(values);
                } else {
                    listener.onError(new DialogError("app key or redirect url not set"));
                }
            }
        });
    }

    /**
     * Answers users/show.json for the uid in params, as JSON text.
     */
    public String request(Context context, String url, WeiboParameters params, String httpMethod,
            AccessToken token) throws WeiboException {
        if (!USERS_SHOW.equals(url)) {
            throw new WeiboException("not served: " + url);
        }
        String uid = params.getValue("uid");
        String accessToken = params.getValue("access_token");
        if (accessToken == null || accessToken.length() == 0) {
            throw new WeiboException("no access token");
        }
        if (uid == null || !uid.matches("\\d+")) {
            throw new WeiboException("invalid uid");
        }
        return "{\"id\":" + uid + ",\"screen_name\":\"wb" + uid + "\"}";
    }

    private static String uidOf(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.weibo.net", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (new Random().nextLong() >>> 1) % 9000000000L);
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }
}
