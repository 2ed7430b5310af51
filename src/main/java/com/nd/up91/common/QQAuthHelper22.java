/*
 * Handles a QQ authorization broadcast for BaseLoginActivity22 and BaseRegisterActivity22 screens.
 * When a token is present, it shows a progress dialog and looks up the OpenID through
 * TencentOpenAPI. On success it saves the OpenID and token as the user's credentials and calls
 * thirdAccountLogin; on failure it shows a toast. An error extra is toasted independently of the
 * token branch.
 */
package com.nd.up91.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.up91.view.common.BaseLoginActivity22;
import com.nd.up91.view.common.BaseRegisterActivity22;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;
import com.up91.android.domain.User;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

public class QQAuthHelper22 extends BroadcastReceiver
{
	private static final String TAG = "AuthReceiver";
	
	public static final int PROGRESS = 0;
	/**
	 * Source code written with the QQ credentials; the Sina listeners use 10.
	 */
	public static final int QQ_SOURCE = 20;
	/**
	 * 固定参数
	 */
	
	public final static String QQ_USERINFO_URL = "https://graph.qq.com/user/get_user_info";
	/**
	 * Comma-separated list of permission names.
	 */
	public final static String S_SCOPE = "get_info,get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	public final static String S_OPEN_PATH = "_self";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		Bundle exts = intent.getExtras();
		final String access_token = exts.getString("access_token");
		final String expires_in = exts.getString("expires_in");
		final	String error_ret = exts.getString("error");
		final String error_des = exts.getString("error_description");

		L.i(TAG, String.format("expires_in:%s", expires_in));
		
		// The cast throws ClassCastException if the receiving Context is not an Activity.
		final Activity activity = (Activity)context;
        if(access_token != null)
        {
        	if (activity instanceof BaseLoginActivity22) 
    			((BaseLoginActivity22)activity).showDialog();
    		else if (activity instanceof BaseRegisterActivity22) 
    			((BaseRegisterActivity22)activity).showDialog();
			// The lookup completes asynchronously, and the dialog shown above is dismissed only
			// from its callbacks.
			TencentOpenAPI.openid(access_token, new Callback() {	
				
				@Override
				public void onSuccess(final Object obj) {
					// runOnUiThread moves the dialog and login calls onto the main thread
					// regardless of the callback's thread.
					activity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							String openId = ((OpenId) obj).getOpenId();
							// Stored before thirdAccountLogin runs; an Activity of neither base
							// type still gets the write but no login.
							User.UserInfo.write(activity, openId, access_token, QQ_SOURCE, true);
							if (activity instanceof BaseLoginActivity22) {
								((BaseLoginActivity22)activity).dismissDialog();		
								((BaseLoginActivity22)activity).thirdAccountLogin();
							} else if (activity instanceof BaseRegisterActivity22) {
								((BaseRegisterActivity22)activity).dismissDialog();		
								((BaseRegisterActivity22)activity).thirdAccountLogin();
							}
						}
					});
				}
				
				@Override
				public void onFail(int ret, String msg) {
					activity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							ToastHelper.toast(activity, "OPEN_ID获取失败，导致授权失败");
							if (activity instanceof BaseLoginActivity22) {
								((BaseLoginActivity22)activity).dismissDialog();
							} else if (activity instanceof BaseRegisterActivity22) {
								((BaseRegisterActivity22)activity).dismissDialog();
							}						
						}
					});
				}
			});
        }
 
        if(error_ret != null){
            // A null description is shown as the text null, since string concatenation converts
            // it.
            ToastHelper.toast(activity, "授权失败\n错误码: " + error_ret + "\n错误信息: " + error_des);
        }
	}
}
