/*
 * Exchanges a third-party access token for an AccessToken through the UP91 /v1/oauth/token
 * command. This class does not extend WorkUnit, so callers invoke execute directly. buildRequest
 * fills the request from loginInfo: password grant type, account type third_token, client id and
 * secret, mapping type, platform code and the device's local IP address. execute sends it, runs
 * the body through ConnectUtils.handleBaseEntity and parses the returned string into tokenEntity.
 */
package com.nd.up91.biz.login;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.nd.up91.biz.common.ConnectUtils;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.biz.data.model.AccessToken;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.ReqWrapper;

import java.io.UnsupportedEncodingException;

/**
 * 第三方登录接口
 * 
 */
public class NiceThirdOauthLogin {
	
	private static final String TAG = NiceThirdOauthLogin.class.getSimpleName();

	private Context mContext;

	private LoginInfo loginInfo;
	
	private AccessToken tokenEntity;

	public NiceThirdOauthLogin(Context context, LoginInfo loginInfo) {
		mContext = context;
		this.loginInfo = loginInfo;
	}

	public AccessToken getTokenEntity() {
		return tokenEntity;
	}

	public void setTokenEntity(AccessToken tokenEntity) {
		this.tokenEntity = tokenEntity;
	}

	public void execute() throws Exception {
		ReqWrapper reqWrapper = buildRequest();
		// Only the URL is logged, not the parameters, because they include the client secret.
		Log.d(TAG, BizConfig.getUP91ServerUrl() + reqWrapper.getCommand());
		NetworkConnection.ConnectionResult result = NetworkUtils.sendRequest(mContext,
				BizConfig.getUP91ServerUrl() + reqWrapper.getCommand(),	reqWrapper);
		Log.d(TAG, "result==" + result.body);
		String info = ConnectUtils.handleBaseEntity(result.body);
		
		Log.d(TAG, "ThirdOauth Login Success:" + info);
		// tokenEntity is assigned only after a body has been handled; if any earlier step throws,
		// the previous value remains.
		tokenEntity = AccessToken.valueOf(info);
	}

	/**
	 * <pre>
	 * 	第三方登录的请求数据结构
	 * </pre>
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private ReqWrapper buildRequest() throws UnsupportedEncodingException {
		ReqWrapper reqWrapper = new ReqWrapper();
		reqWrapper.setCommand("/v1/oauth/token");
		reqWrapper.addParam("account_type", "third_token");
		reqWrapper.addParam("grant_type", "password");
		reqWrapper.addParam("client_id", loginInfo.getAppId());
		reqWrapper.addParam("client_secret", loginInfo.getAppSecret());
		// The third-party access token is added with addTemp, unlike every other field in this
		// request, which uses addParam.
		reqWrapper.addTemp("accesstoken", loginInfo.getAccessToken());
		reqWrapper.addParam("mappingtype", loginInfo.getUserMapping());
		reqWrapper.addParam("platcode", loginInfo.getPlatcode());
		reqWrapper.addParam("IpAddress", ConnectUtils.getLocalIPAddress());
		return reqWrapper;
	}

}
