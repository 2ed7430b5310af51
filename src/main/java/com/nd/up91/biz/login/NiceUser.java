/*
 * Reads a user's id, nickname and username from the UP91 /v1/user/get command. execute sends the
 * user id and access token, passes the body through ConnectUtils.handleBaseEntity, and parses the
 * returned string as a JSON object. It then builds a new UserExactInfo from the UserId, NickName
 * and UserName keys and stores it in user.
 */
package com.nd.up91.biz.login;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.nd.up91.biz.WorkUnit;
import com.nd.up91.biz.common.ConnectUtils;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.config.Protocol;
import com.nd.up91.biz.data.model.UserExactInfo;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.ReqWrapper;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 用户信息读取接口
 * 
 */
public class NiceUser extends WorkUnit implements Protocol {

	private static final String TAG = NiceUser.class.getSimpleName();

	private Context mContext;

	private Long userId;

	private String userAccessToken;

	UserExactInfo user;

	public NiceUser(Context context, Long userId, String userAccessToken) {
		this.userId = userId;
		mContext = context;
		this.userAccessToken = userAccessToken;
	}

	public UserExactInfo getUser() {
		return user;
	}

	public void setUser(UserExactInfo user) {
		this.user = user;
	}

	@Override
	public void execute() throws Exception {
		ReqWrapper reqWrapper = buildRequest();
		Log.d(TAG, BizConfig.getUP91ServerUrl() + reqWrapper.dump());
		NetworkConnection.ConnectionResult result = NetworkUtils.sendRequest(mContext,
				BizConfig.getUP91ServerUrl() + reqWrapper.getCommand(),
				reqWrapper);
		Log.d(TAG, result.body);
		String info = ConnectUtils.handleBaseEntity(result.body);
		// The handled string must be a JSON object. getLong and getString throw JSONException when
		// a key is missing, and in that case user is left unchanged.
		JSONObject jObj = new JSONObject(info);

		// This local userId shadows the field; the value stored comes from the reply, not from the
		// id that was requested.
		Long userId = jObj.getLong("UserId");
		String userNickName = jObj.getString("NickName");
		String userName = jObj.getString("UserName");

		user = new UserExactInfo();
		user.setUserId(userId);
		user.setUserName(userName);
		user.setNickName(userNickName);
	}

	private ReqWrapper buildRequest() throws UnsupportedEncodingException {
		ReqWrapper reqWrapper = new ReqWrapper();
		reqWrapper.setCommand("/v1/user/get");
		reqWrapper.addParam("userid", userId);
		reqWrapper.addParam("access_token", userAccessToken);
		return reqWrapper;
	}

}
