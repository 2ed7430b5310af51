/*
 * Sends user registration requests to the server and turns the replies into entities. Each call
 * builds a ReqWrapper with the command path, the access token and form parameters, sends it
 * through NetworkUtils.sendRequest to a URL generated from the same command, and parses the body.
 * The registration calls run the reply through handleResponseEntity, which throws a BizException
 * for recognised error codes, and only then convert the data part with Gson into the return type.
 * The verify-code call instead passes the body to ConnectUtils.handleBaseEntity.
 */
package com.nd.up91.biz;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection.ConnectionResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.up91.biz.common.ConnectUtils;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.data.entity.BaseEntity;
import com.nd.up91.biz.data.entity.UserEntity;
import com.nd.up91.biz.data.entity.VerifyImgEntity;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.biz.data.model.AccessToken;
import com.nd.up91.biz.data.model.UserExactInfo;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.ReqWrapper;

/**
 * Holds only static methods and no fields, so callers never need an instance.
 */
public class RegisterBusiness{
	
	/**
	 * 获取验证码图片
	 * 
	 * @param context
	 * @param sessionId
	 * @param accessToken
	 * @return
	 * @throws ConnectionException
	 * @throws BizException
	 */
	public static VerifyImgEntity getVerifyImgEntity(Context context,
			String accessToken, String sessionId) throws ConnectionException,
			BizException {
		String data = null;
		ReqWrapper req = new ReqWrapper();
		req.setCommand("/v1/user/verifycode");
		req.addTemp("access_token", accessToken);
		// A null sessionId leaves the parameter out of the request entirely rather than sending an
		// empty value.
		if (sessionId != null) {
			req.addParam("SessionId", sessionId);
		}
		ConnectionResult result = NetworkUtils.sendRequest(context,
				BizConfig.UP91Config.genRequestUrlWithCommandAndAccessToken(
						"/v1/user/verifycode", accessToken), req);
		// The body goes through ConnectUtils.handleBaseEntity, and the string it returns is what
		// VerifyImgEntity.valueOf parses.
		data = ConnectUtils.handleBaseEntity(result.body);
		return VerifyImgEntity.valueOf(data);
	}

	/**
	 * 注册用户
	 * 
	 * @param context
	 * @param user
	 *            用户注册的信息
	 * @return
	 * @throws BizException
	 * @throws ConnectionException
	 */
	public static UserEntity register(Context context, String accessToken,
			UserExactInfo user) throws BizException, ConnectionException {
		ReqWrapper req = new ReqWrapper();
		req.setCommand("/v1/user/register");
		req.addTemp("access_token", accessToken);
		req.addParam("UserName", user.getUserName());
		req.addParam("Password", user.getPassWord());
		req.addParam("NickName", user.getNickName());
		req.addParam("SessionId", user.getSessionId());
		req.addParam("VerifyCode", user.getVerifyCode());
		req.addParam("PlatCode", user.getPlatCode());

		ConnectionResult result = NetworkUtils.sendRequest(context,
				BizConfig.UP91Config.genRequestUrlWithCommandAndAccessToken(
						"/v1/user/register", accessToken), req);
		BaseEntity baseEntity = BaseEntity.valueOf(result.body);
		// Must run before the Gson step: on a listed error code it throws here, so the data is
		// only parsed for replies that pass the check.
		handleResponseEntity(baseEntity);

		// The data field is deserialized with the type token that UserEntity supplies.
		return new Gson().fromJson(baseEntity.getData(), UserEntity
				.getTypeToken().getType());
	}

	/**
	 * 注册用户同时登录
	 * 
	 * @param context
	 * @param accessToken
	 * @param user
	 *            用户注册的信息
	 * @return
	 * @throws BizException
	 * @throws ConnectionException
	 */
	public static AccessToken registerAndLogin(Context context,
			String accessToken, UserExactInfo user) throws BizException,
			ConnectionException {
		ReqWrapper req = new ReqWrapper();
		req.setCommand("/v1/user/registerandtoken");
		req.addTemp("access_token", accessToken);
		req.addParam("UserName", user.getUserName());
		req.addParam("Password", user.getPassWord());
		req.addParam("NickName", user.getNickName());
		req.addParam("SessionId", user.getSessionId());
		req.addParam("VerifyCode", user.getVerifyCode());
		req.addParam("PlatCode", user.getPlatCode());
		// Unlike plain register, this call also sends the local IP address and expects an
		// AccessToken back instead of a user.
		req.addParam("IpAddress", ConnectUtils.getLocalIPAddress());
		// the access token is left out of the logged URL
		Log.d(RegisterBusiness.class.getSimpleName(),
				BizConfig.UP91Config.genRequestUrlWithCommandAndAccessToken(
						"/v1/user/registerandtoken", null));
		ConnectionResult result = NetworkUtils.sendRequest(context,
				BizConfig.UP91Config.genRequestUrlWithCommandAndAccessToken(
						"/v1/user/registerandtoken", accessToken), req);
		BaseEntity baseEntity = BaseEntity.valueOf(result.body);
		handleResponseEntity(baseEntity);

		// An anonymous TypeToken subclass captures the AccessToken type so Gson can build it from
		// the data field.
		return new Gson().fromJson(baseEntity.getData(),
				new TypeToken<AccessToken>() {
				}.getType());
	}

	/**
	 * 第三方注册用户同时登录
	 * 
	 * @param context
	 * @param accessToken
	 * @param user
	 *            用户注册的信息
	 * @return
	 * @throws BizException
	 * @throws ConnectionException
	 */
	public static AccessToken thirdOauthRegisterBindAndLogin(Context context,
			String accessToken, UserExactInfo user) throws BizException,
			ConnectionException {
		ReqWrapper req = new ReqWrapper();
		req.setCommand("/v1/user/mappingregisterandtoken");
		req.addTemp("access_token", accessToken);
		req.addParam("UserName", user.getUserName());
		req.addParam("Password", user.getPassWord());
		req.addParam("NickName", user.getNickName());
		req.addParam("SessionId", user.getSessionId());
		req.addParam("VerifyCode", user.getVerifyCode());
		req.addParam("PlatCode", user.getPlatCode());
		// Besides the registerAndLogin fields, this call sends the user's key and mapping values
		// from UserExactInfo.
		req.addParam("key", user.getUserKey());
		req.addParam("mapping", user.getUserMapping());
		req.addParam("IpAddress", ConnectUtils.getLocalIPAddress());
		Log.d(RegisterBusiness.class.getSimpleName(),
				BizConfig.UP91Config.genRequestUrlWithCommandAndAccessToken(
						"/v1/user/mappingregisterandtoken", null));
		ConnectionResult result = NetworkUtils.sendRequest(context,
				BizConfig.UP91Config.genRequestUrlWithCommandAndAccessToken(
						"/v1/user/mappingregisterandtoken", null), req);
		BaseEntity baseEntity = BaseEntity.valueOf(result.body);
		handleResponseEntity(baseEntity);

		return new Gson().fromJson(baseEntity.getData(),
				new TypeToken<AccessToken>() {
				}.getType());
	}
	
	/**
	 * Maps the reply's code to an error: each listed code throws a BizException carrying that code
	 * and a fixed user-facing message, for example 400021 gives the duplicate-user-name message.
	 * Any code not listed, including a success code, falls out of the switch and returns normally,
	 * leaving the caller to parse the data.
	 */
	private static void handleResponseEntity(BaseEntity baseEntity) throws BizException{
		int code = baseEntity.getCode();
		// No case needs a break because every case throws.
		switch (code) {
		case 400001:
			throw new BizException(code,
					"用户名不能为空");
		case 400002:
			throw new BizException(code,
					"密码不能为空");
		case 400003:
			throw new BizException(code,
					"昵称不能为空");
		case 400011:
			throw new BizException(
					code,
					"用户名格式错误");
		case 400012:
			throw new BizException(
					code,
					"用户名长度错误");
		case 400013:
			throw new BizException(
					code,
					"邮箱输入的格式错误");
		case 400014:
			throw new BizException(
					code,
					"手机号码的格式错误");
		case 400015:
			throw new BizException(
					code,
					"密码为数字和字母构成，不可包含符号");
		case 400016:
			throw new BizException(
					code,
					"密码应为7~12位半角字符，可含字母、数字,区分大小写");
		case 400017:
			throw new BizException(
					code,
					"昵称应为3到20个字符");
		case 400021:
			throw new BizException(
					code, "重复的用户名");
		case 400022:
			throw new BizException(
					code, "重复的昵称");
		case 400023:
			throw new BizException(
					code, "验证码错误");
		case 400024:
			throw new BizException(
					code, "用户未绑定");
		case 500000:
			throw new BizException(
					code, "账号映射已存在");
		// 500500 prefers the server's own message and falls back to a generic system-error text
		// only when that message is null.
		case 500500:
			throw new BizException(
					code,
					baseEntity.getMessage() != null ? baseEntity.getMessage()
							: "系统接口异常");
		}
	
	}
}
