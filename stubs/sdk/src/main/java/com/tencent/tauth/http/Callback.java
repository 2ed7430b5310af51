/*
 * Plain stand-in for the QQ (Tencent Open API) sign-in SDK, written from the app's calls: no server is reached.
 */
package com.tencent.tauth.http;

/**
 * The outcome of a TencentOpenAPI call, delivered on a background thread.
 */
public interface Callback {
    void onSuccess(Object obj);

    void onFail(int ret, String msg);
}
