/*
 * Attaches a cached access token to outgoing requests and renews it after being told it expired.
 * onPrepareRequest adds the token as a parameter. notifyAccessTokenExpired raises a flag that the
 * next onResponseEntityObtained consumes by calling the subclass's onRenewAccessToken and possibly
 * resending the last request. setAccessToken and authorize record when the token was set, and that
 * time gates the resend.
 */
package com.up91.common.android.connect;

import android.text.TextUtils;

import com.up91.common.android.connect.req.ReqWrapper;
import com.up91.common.android.exception.NullAccessTokenException;

import org.apache.http.client.HttpClient;

public abstract class OAuthBaseAdapter implements UpHttpClientHelper.OnPrepareRequestListener, UpHttpClientHelper.OnResponseEntityObtainedListener {

	private boolean mDoesDetectAccessTokenExpired = true;

	private boolean mIsAccessTokenExpired;

	private long lastRenewTokenTime = 0L;

	private String mAccessToken;

	protected abstract String onAuthorize();

	protected abstract boolean onRenewAccessToken(String oldAccessToken);

	protected abstract String getAccessTokenFieldName();

	private UpHttpClientHelper mUpHttpClientHelper;

	private UpHttpClientHelper.OnResponseEntityObtainedListener mOnResponseEntityObtainedListener;

	public OAuthBaseAdapter() {
	}

	public OAuthBaseAdapter(UpHttpClientHelper upHttpClientHelper, UpHttpClientHelper.OnResponseEntityObtainedListener onResponseEntityObtainedListener) {
		mUpHttpClientHelper = upHttpClientHelper;
		mOnResponseEntityObtainedListener = onResponseEntityObtainedListener;
	}

	public void notifyAccessTokenExpired() {
		mIsAccessTokenExpired = true;
	}

	public UpHttpClientHelper getUpHttpClientHelper() {
		return mUpHttpClientHelper;
	}

	@Override
	public void onPrepareRequest(HttpClient httpClient, ReqWrapper req) {
		if (!TextUtils.isEmpty(mAccessToken)){
			req.addParam(getAccessTokenFieldName(), mAccessToken);
		}
	}

	private boolean isHasRenewToken(){
		// True when no time is recorded or the token was set under 60,000 ms ago: set 30 s ago
		// gives true, 90 s ago gives false.
		return (lastRenewTokenTime == 0) || (System.currentTimeMillis() - lastRenewTokenTime < 60 * 1000);
	}

	public void setAccessToken(String accessToken) {
		lastRenewTokenTime = (accessToken == null) ? 0 : System.currentTimeMillis();
		mAccessToken = accessToken;
	}

	@Override
	public String onResponseEntityObtained(String response, UpHttpClientHelper httpClientHelper, HttpClient httpClient, ReqWrapper lastReq) {
		String conversionStr = response;
		if (mOnResponseEntityObtainedListener != null) {
			conversionStr = mOnResponseEntityObtainedListener.onResponseEntityObtained(response, httpClientHelper, httpClient, lastReq);
		}
		if (mDoesDetectAccessTokenExpired) {
			if (mIsAccessTokenExpired) {
				// A failed renewal keeps the flag set and returns the converted response, so the
				// next response retries. On success the last request is resent with the current
				// token and its reply replaces the response, unless isHasRenewToken holds or there
				// is no client; either of those throws NullAccessTokenException.
				mIsAccessTokenExpired = !renewAccessToken(mAccessToken);
				if (!mIsAccessTokenExpired) {
					if (isHasRenewToken() || httpClient == null){
						throw new NullAccessTokenException(mAccessToken);
					}
					lastReq.replaceParam(getAccessTokenFieldName(), mAccessToken);
					return httpClientHelper.sendRequest(httpClient, lastReq);
				}
			}
		}
		return conversionStr;
	}

	private boolean renewAccessToken(String oldAccessToken) {
		// While onRenewAccessToken runs, detection is off, so any response reaching this adapter
		// meanwhile skips the expiry branch rather than starting a nested renewal.
		mDoesDetectAccessTokenExpired = false;
		boolean isSucc = onRenewAccessToken(oldAccessToken);
		mDoesDetectAccessTokenExpired = true;
		return isSucc;
	}

	/**
	 * 进行用户授权操作并缓存AccessToken
	 */
	public String authorize() {
		String accessToken = onAuthorize();
		setAccessToken(accessToken);
		return accessToken;
	}

	public void unauthorize(){
		mAccessToken = null;
	}

	public void useOldToken(String oldToken) {
		mAccessToken = oldToken;
	}

}
