/*
 * Logs in to UP91 with a 91 passport account and produces an AccessToken. setMessages must be
 * called before execute, because buildRequest reads the passport user id and the four cookie
 * values from that MessageInfo. The request carries an Authorization header built from the app id
 * and secret, plus password-grant parameters. The password is sent raw when isOapLogin is true and
 * otherwise hashed by md5ByUserCenter. execute sends the request, passes the body through
 * ConnectUtils.handleBaseEntity, parses the result into tokenEntity and then calls super.execute.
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
import com.up91.common.android.helper.MD5;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 用户登录接口
 * 
 */
public class Up91LoginUnit extends WorkUnit implements Protocol {

	private static final String TAG = Up91LoginUnit.class.getSimpleName();

	/**
	 * This flag stays false unless the three-argument constructor sets it, and it only chooses how
	 * the password is encoded.
	 */
	private boolean isOapLogin = false;

	private Context mContext;

	private LoginInfo loginInfo;

	private AccessToken tokenEntity;

	private MessageInfo message;

	public Up91LoginUnit(Context context, LoginInfo loginInfo) {
		mContext = context;
		this.loginInfo = loginInfo;
	}

	public Up91LoginUnit(Context context, LoginInfo loginInfo, boolean isOapLogin) {
		mContext = context;
		this.loginInfo = loginInfo;
		this.isOapLogin = isOapLogin;
	}

	public void setMessages(MessageInfo message) {
		this.message = message;
	}

	public AccessToken getTokenEntity() {
		return tokenEntity;
	}

	@Override
	public void execute() throws Exception {
		Log.d(TAG, "AppId:" + loginInfo.getAppId());
		ReqWrapper reqWrapper = buildRequest();
		Log.d(Up91LoginUnit.class.getSimpleName(),
				reqWrapper.getHeaders().keySet().toString());
		Log.d(Up91LoginUnit.class.getSimpleName(), BizConfig.getUP91ServerUrl()
				+ reqWrapper.getCommand());
		NetworkConnection.ConnectionResult result = NetworkUtils.sendRequest(mContext,
				BizConfig.getUP91ServerUrl() + reqWrapper.getCommand(),
				reqWrapper);
		Log.d(Up91LoginUnit.class.getSimpleName(), result.body);
		// handleBaseEntity returns the payload string, which AccessToken.valueOf parses.
		String info = ConnectUtils.handleBaseEntity(result.body);

		Log.d(Up91LoginUnit.class.getSimpleName(), "Login Success:" + info);
		tokenEntity = AccessToken.valueOf(info);
		// super.execute runs only after tokenEntity is set, so any follow-up step in WorkUnit sees
		// the new token.
		super.execute();
	}

	/**
	 * 用快乐学的方式计算MD5
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private String md5ByUserCenter(String word)
			throws UnsupportedEncodingException {
		// The transform matches NiceOneLoginUnit.md5By91: the password is GBK-encoded with the
		// same fixed suffix, then MD5-hashed.
		byte[] data = (word + "\uff0c\u3002fdjf,jkgfkl").getBytes("GBK");
		return MD5.toMd5(data);
	}

	private ReqWrapper buildRequest() throws UnsupportedEncodingException {
		ReqWrapper reqWrapper = new ReqWrapper().setCommand("/v1/oauth/token");

		HashMap<String, String> headers = new HashMap<String, String>();
		// The Authorization header is derived from the app id and secret by
		// BizConfig.UP91Config.genAuthorization, so client credentials are not sent as parameters
		// here.
		headers.put("Authorization", BizConfig.UP91Config.genAuthorization(
				loginInfo.getAppId(), loginInfo.getAppSecret()));
		reqWrapper.setHeaders(headers);

		reqWrapper.addParam("grant_type", "password");
		reqWrapper.addParam("account_type", "passport91");
		reqWrapper.addParam("passport91id", message.getUserId());
		reqWrapper.addParam("username", loginInfo.getUsername());
		// With isOapLogin the password is assumed to be already in the form the server expects;
		// otherwise it is hashed first.
		if (isOapLogin) {
			reqWrapper.addParam("password", loginInfo.getPassword());
		} else {
			reqWrapper.addParam("password", md5ByUserCenter(loginInfo.getPassword()));
		}
		// These four cookie values and the passport id at 573 come from message, so a null message
		// fails here with a NullPointerException.
		reqWrapper.addParam("cookieordernumbermaster", message.getCookieOrderNumberMaster());
		reqWrapper.addParam("cookieordernumberslave", message.getCookieOrderNumberSlave());
		reqWrapper.addParam("cookiecheckcode", message.getCookieCheckCode());
		reqWrapper.addParam("cookiesiteflag", message.getKeyCookieSiteFlag());
		reqWrapper.addParam("platcode", loginInfo.getPlatcode());
		return reqWrapper;
	}

}
