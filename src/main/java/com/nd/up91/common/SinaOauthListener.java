/*
 * Handles the outcome of the Weibo authorization dialog for a login or register screen. On
 * completion it installs the token on the shared Weibo instance. When the response has a token, a
 * uid and a positive lifetime, it stores the credentials and starts the third-party login. Cancel
 * and errors only show a toast.
 */
package com.nd.up91.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.up91.view.common.BaseLoginActivity;
import com.nd.up91.view.common.BaseRegisterActivity;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

public class SinaOauthListener implements WeiboDialogListener
{
	private Context mContext;
	/**
	 * Source code stored with the Sina credentials; the QQ helpers use 20.
	 */
	public final static int SINA_SOURCE = 10;
	@Override
	public void onCancel()
	{
		ToastHelper.toast(mContext, "退出授权");
	}
	
	public SinaOauthListener(Context context)
	{
		mContext = context;
	}

	@Override
	public void onComplete(Bundle values)
	{
		String access_token=values.getString("access_token");
		String expires_in=values.getString("expires_in");
		String uid = values.getString("uid");
		L.i(SinaOauthListener.class, expires_in + "  " + uid);
		// The token is set on the Weibo singleton before the checks below run.
		AccessToken accessToken = new AccessToken(access_token, Config22.SINA_WEIBO_APP_SECRET);
		accessToken.setExpiresIn(expires_in);
		Weibo.getInstance().setAccessToken(accessToken);
		// The isEmpty checks short-circuit, so a null or empty expires_in never reaches parseInt;
		// a non-numeric one throws NumberFormatException, and 0 skips the write and login.
		if(!TextUtils.isEmpty(access_token)&&!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(expires_in)&&(Integer.parseInt(expires_in)>0))
		{
			User.UserInfo.write(mContext, uid, access_token, SINA_SOURCE, true);
		
			if (mContext instanceof BaseLoginActivity) {
				L.d("SinaOauthListener ", "expiresin="+expires_in+"   uid="+uid);
				((BaseLoginActivity)mContext).thirdAccountLogin();
			} else if (mContext instanceof BaseRegisterActivity) {
				L.d("SinaOauthListener r", "expiresin="+expires_in+"   uid="+uid);
				((BaseRegisterActivity)mContext).thirdAccountLogin();
			}
		}		
	}

	@Override
	public void onError(DialogError e)
	{
		ToastHelper.toast(mContext, e.getMessage());
	}

	@Override
	public void onWeiboException(WeiboException e)
	{
		ToastHelper.toast(mContext, e.getMessage());
	}

	
}
