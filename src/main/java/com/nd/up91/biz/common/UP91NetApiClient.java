/*
 * Runs each account call through one shared path. Login calls build a LoginBusiness and
 * registration calls go to RegisterBusiness; each yields an AccessToken, which toTokenString turns
 * into the reply string after asking UserService for the nickname. Registration and the verify
 * code image first need the app's client token, which prepareClientToken takes from the
 * AccessToken cache or requests and caches. The class keeps no state of its own; the only shared
 * state is that token cache.
 */
package com.nd.up91.biz.common;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.nd.up91.biz.LoginBusiness;
import com.nd.up91.biz.RegisterBusiness;
import com.nd.up91.biz.UserService;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.config.Protocol;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.biz.data.entity.AppEntity;
import com.nd.up91.biz.data.entity.VerifyImgEntity;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.biz.data.model.AccessToken;
import com.nd.up91.biz.data.model.TokenType;
import com.nd.up91.biz.data.model.UserExactInfo;
import com.nd.up91.biz.login.MessageInfo;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.ReqWrapper;

import java.util.HashMap;

/**
 * 帐号接口的入口：登录、注册、第三方登录与绑定、验证码。
 * Each login or register call answers "userId,accessToken,nickName", the nickname read back
 * through UserService.
 */
public class UP91NetApiClient {

	/**
	 * Created when the class loads. The class has no instance fields, so every caller shares this
	 * one object.
	 */
	private static final UP91NetApiClient sInstance = new UP91NetApiClient();

	private UP91NetApiClient() {
	}

	public static UP91NetApiClient getInstance() {
		return sInstance;
	}

	/** 91 帐号登录 */
	public String login(Context context, String userName, String password, AppEntity app)
			throws BizException, ConnectionException {
		LoginInfo info = new LoginInfo(userName, password, app);
		// A null token from execute is not returned; toTokenString turns it into a BizException.
		return toTokenString(context, new LoginBusiness(context, info).execute());
	}

	/** OAP 登录：91 通行证的信息已由启动方给出 */
	public String oapLogin(Context context, LoginInfo loginInfo, MessageInfo messageInfo)
			throws BizException, ConnectionException {
		return toTokenString(context, new LoginBusiness(context, loginInfo, messageInfo).OapLogin());
	}

	/** 第三方登录 */
	public String thirdOauthLogin(Context context, String userKey, int userMapping, String accessToken,
			AppEntity app) throws BizException, ConnectionException {
		// This LoginInfo form carries the third-party key, its mapping type and that party's
		// access token instead of a user name and password.
		LoginInfo info = new LoginInfo(userKey, userMapping, accessToken, app);
		return toTokenString(context, new LoginBusiness(context, info).thirdOauthLoginExecute());
	}

	/** 第三方帐号绑定 91 帐号后登录；info 里已有应用信息 */
	public String thirdOauthBindAndLogin(Context context, AppEntity app, LoginInfo info)
			throws BizException, ConnectionException {
		// The login uses only info, which already carries the app.
		return toTokenString(context, new LoginBusiness(context, info).thirdOauthBindAndLoginExecute());
	}

	/** 注册并登录 */
	public String registerAndLogin(Context context, AppEntity app, UserExactInfo info)
			throws BizException, ConnectionException {
		// The client token must come first, because the register call authenticates with it rather
		// than with a user token.
		String clientToken = prepareClientToken(context, app);
		return toTokenString(context, RegisterBusiness.registerAndLogin(context, clientToken, info));
	}

	/** 第三方帐号注册、绑定并登录 */
	public String thirdOauthRegisterBindAndLogin(Context context, AppEntity app, UserExactInfo info)
			throws BizException, ConnectionException {
		String clientToken = prepareClientToken(context, app);
		return toTokenString(context,
				RegisterBusiness.thirdOauthRegisterBindAndLogin(context, clientToken, info));
	}

	/** 获取验证码图片；sessionId 为 null 时开始新的会话 */
	public VerifyImgEntity getVerifyCodeBase64Str(Context context, AppEntity app, String sessionId)
			throws BizException, ConnectionException {
		// The returned entity holds the session ID and the Base64 image, which
		// Base64Helper.stringtoBitmap can turn into a Bitmap.
		return RegisterBusiness.getVerifyImgEntity(context, prepareClientToken(context, app), sessionId);
	}

	/**
	 * The app's own token (client_credentials grant, Basic authorization of appId:appSecret),
	 * reused from the cache while it is valid.
	 */
	private String prepareClientToken(Context context, AppEntity app)
			throws BizException, ConnectionException {
		// Null means the cache has no client token to reuse, so a new one is requested.
		AccessToken token = AccessToken.prepareAccessToken(TokenType.CLIENT);
		if (token == null) {
			ReqWrapper req = new ReqWrapper().setCommand(Protocol.Command.CLIENT_AUTH);
			HashMap<String, String> headers = new HashMap<String, String>();
			// The app's appId and appSecret are encoded into the Authorization header, so the
			// request needs no user credentials.
			headers.put(Protocol.Fields.AUTHORIZATION,
					BizConfig.UP91Config.genAuthorization(app.getAppId(), app.getAppSecret()));
			req.setHeaders(headers);
			req.addParam(Protocol.Fields.GRANT_TYPE, BizConfig.UP91Config.REGISTER_GRANT_TYPE);
			ConnectionResult result = NetworkUtils.sendRequest(context,
					BizConfig.getUP91ServerUrl() + req.getCommand(), req);
			// handleBaseEntity throws a BizException with the server's code and message on any
			// non-zero Code; only a successful Data part reaches AccessToken.valueOf.
			token = AccessToken.valueOf(ConnectUtils.handleBaseEntity(result.body));
			if (token == null) {
				// Reached when the Data part does not parse into a token.
				throw new BizException(null);
			}
			// The type is set before caching so that the next prepareAccessToken(TokenType.CLIENT)
			// finds this token.
			token.setType(TokenType.CLIENT);
			AccessToken.saveAccessToken2Cache(token);
		}
		return token.getToken();
	}

	/** "userId,accessToken,nickName" */
	private String toTokenString(Context context, AccessToken token) throws BizException {
		// Every public login and register path passes through here, so a null token from any of
		// them becomes a BizException with no message.
		if (token == null) {
			throw new BizException(null);
		}
		// A second request, authorized with the user's new token, which reads back the nickname
		// that the token alone does not hold.
		UserExactInfo user = new UserService(context, token.getUserId(), token.getToken())
				.getUserByUserId();
		if (user == null) {
			throw new BizException("获取用户信息失败，请重试");
		}
		// For example, user 1001 with token "t0k" and nickname "nick" gives "1001,t0k,nick".
		return token.getUserId() + "," + token.getToken() + "," + user.getNickName();
	}
}
