/*
 * Plain stand-in for the QQ (Tencent Open API) sign-in SDK, written from the app's calls: no server is reached.
 */
package com.tencent.tauth;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

import java.util.UUID;

/**
 * The calls the app makes after TAuthView has signed in. A token that TAuthView issued carries the open
 * id it was issued for, so openid answers it, and userInfo answers a nickname made from the open id when
 * the token belongs to it.
 * Callbacks come on a background thread.
 */
public class TencentOpenAPI {

    private static final int ERROR_INVALID = 100016;

    static String newAccessToken(String openId) {
        return openId + "." + UUID.randomUUID().toString().replace("-", "");
    }

    public static void openid(final String accessToken, final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                int dot = accessToken == null ? -1 : accessToken.indexOf('.');
                if (dot > 0) {
                    callback.onSuccess(new OpenId(accessToken.substring(0, dot)));
                } else {
                    callback.onFail(ERROR_INVALID, "access token is invalid");
                }
            }
        }.start();
    }

    /**
     * Answers the user's profile as text, one "key:value" a line, the nickname first.
     */
    public static void userInfo(final String accessToken, String appId, final String openId,
            final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                if (openId == null || openId.length() < 8 || accessToken == null
                        || !accessToken.startsWith(openId + ".")) {
                    callback.onFail(ERROR_INVALID, "access token does not belong to the open id");
                } else {
                    callback.onSuccess("nickname:qq" + openId.substring(0, 8).toLowerCase() + "\n");
                }
            }
        }.start();
    }
}
