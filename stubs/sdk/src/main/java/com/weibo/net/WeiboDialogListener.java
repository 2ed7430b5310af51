/*
 * Plain stand-in for the Sina Weibo sign-in SDK, written from the app's calls: no server is reached.
 */
package com.weibo.net;

import android.os.Bundle;

/**
 * The outcome of Weibo.authorize. onComplete gets "access_token", "expires_in" (seconds) and "uid".
 */
public interface WeiboDialogListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(DialogError e);

    void onCancel();
}
