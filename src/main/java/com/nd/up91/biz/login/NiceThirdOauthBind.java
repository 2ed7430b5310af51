/*
 * Binds a 91 account username to an existing account with one POST. execute builds the request in
 * buildRequest from the loginInfo key, mapping and username plus the access token given to the
 * constructor. It then sends the request to the UP91 server URL followed by the command and passes
 * the body to ConnectUtils.handleBaseEntity, whose return value is not kept. Success is only
 * logged; no result is stored on the instance.
 */
package com.nd.up91.biz.login;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.nd.up91.biz.WorkUnit;
import com.nd.up91.biz.common.ConnectUtils;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.config.Protocol;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.biz.data.model.AccessToken;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.ReqWrapper;

import java.io.UnsupportedEncodingException;

/**
 * 第三方登录接口,帮快乐学帐号绑定一个91帐号
 * 
 */
public class NiceThirdOauthBind extends WorkUnit implements Protocol {
	
	private static final String TAG = NiceThirdOauthLogin.class.getSimpleName();

	private Context mContext;

	private String accessToken;
	
	private LoginInfo loginInfo;
	
	private AccessToken tokenEntity;
	private MessageInfo messageInfo;

	/**
	 * The access token comes in separately from loginInfo and is sent as the access_token
	 * parameter.
	 */
	public NiceThirdOauthBind(Context context, LoginInfo loginInfo, String accessToken) {
		mContext = context;
		this.loginInfo = loginInfo;
		this.accessToken = accessToken;
	}

	public AccessToken getTokenEntity() {
		return tokenEntity;
	}

	public void setTokenEntity(AccessToken tokenEntity) {
		this.tokenEntity = tokenEntity;
	}
	
	public void setMessageInfo(MessageInfo info) {
		this.messageInfo = info;
	}

	@Override
	public void execute() throws Exception {
		Log.d(TAG, "thirdOauthBind");
		ReqWrapper reqWrapper = buildRequest();
		// dump() is logged for debugging, while the URL actually used is the server URL followed
		// by the command.
		Log.d(TAG, BizConfig.getUP91ServerUrl() + reqWrapper.dump());
		NetworkConnection.ConnectionResult result = NetworkUtils.sendRequest(mContext,
				BizConfig.getUP91ServerUrl() + reqWrapper.getCommand(),	reqWrapper);
		// The body is checked only through handleBaseEntity; the string it returns is discarded
		// here.
		ConnectUtils.handleBaseEntity(result.body);
		Log.d(TAG, "bind success result=" + result.body);
	}

	/**
	 * <pre>
	 * 	绑定帐号的请求数据结构
	 * </pre>
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private ReqWrapper buildRequest() throws UnsupportedEncodingException {
		ReqWrapper reqWrapper = new ReqWrapper();
		reqWrapper.setCommand("/v1/user/mapping/create");
		reqWrapper.addParam("key", loginInfo.getUserKey());
		reqWrapper.addParam("mapping", loginInfo.getUserMapping());
		reqWrapper.addParam("passport91UserName", loginInfo.getUsername());
		reqWrapper.addParam("access_token", accessToken);					//本次登录的access_token
		return reqWrapper;
	}

}
