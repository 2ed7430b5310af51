/*
 * Plain stand-in for the QQ (Tencent Open API) sign-in SDK, written from the app's calls: no server is reached.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * The authorize page. It signs in as this installation's own QQ user, whose open id is made on first use
 * and kept in the app's preferences, and broadcasts "com.tencent.auth.BROWSER" with a new
 * "access_token" and its "expires_in", or with "error" and "error_description" when no "client_id" or
 * "callback" was given. Then it closes.
 */
public class TAuthView extends Activity {

    private static final String AUTH_BROADCAST = "com.tencent.auth.BROWSER";
    private static final String EXPIRES_IN = "7776000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent(AUTH_BROADCAST);
        if (isEmpty(request.getStringExtra("client_id")) || isEmpty(request.getStringExtra("callback"))) {
            result.putExtra("error", "100000");
            result.putExtra("error_description", "client_id or callback missing");
        } else {
            result.putExtra("access_token", TencentOpenAPI.newAccessToken(openIdOf(this)));
            result.putExtra("expires_in", EXPIRES_IN);
        }
        sendBroadcast(result);
        finish();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String openIdOf(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.tencent.tauth", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).commit();
        }
        return openId;
    }
}
