/*
 * Runs the login flows by building work units for an init step, a login step and a token-fetching
 * step, chaining them with WorkUnit.serialWorkUnits and returning the AccessToken held by the last
 * unit. Dependencies are wired between units before the chain runs: the login unit gets the init
 * unit, and the token unit gets the login unit's message info. Every flow rethrows
 * ConnectionException and BizException unchanged and turns any other exception into a BizException
 * with code -1 and a generic retry message. The constructor used decides which state is present;
 * OapLogin reads messageInfo, which only the third constructor sets.
 */
package com.nd.up91.biz;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.biz.data.model.AccessToken;
import com.nd.up91.biz.login.MessageInfo;
import com.nd.up91.biz.login.NiceOneInitUnit;
import com.nd.up91.biz.login.NiceOneLoginUnit;
import com.nd.up91.biz.login.NiceThirdOauthBind;
import com.nd.up91.biz.login.NiceThirdOauthLogin;
import com.nd.up91.biz.login.Up91LoginUnit;
import com.up91.common.android.helper.L;

/**
 * 
 * 登录注册服务
 *
 */
public class LoginBusiness {
	private Context mContext;
	private LoginInfo info;
	private String accessToken;
	
	/**
	 * Package-private; stays null unless the MessageInfo constructor was used, and OapLogin hands
	 * it to the token unit as is.
	 */
	MessageInfo messageInfo;
	
	public LoginBusiness(Context context, LoginInfo info) {
		this.mContext = context;
		this.info = info;
	}
	
	public LoginBusiness(Context context, LoginInfo info, String accessToken) {
		this.mContext = context;
		this.info = info;
		this.accessToken = accessToken;
	}
	
	public LoginBusiness(Context context, LoginInfo info, MessageInfo messageInfo) {
		this.mContext = context;
		this.info = info;
		this.messageInfo = messageInfo;
	}
	//创建工作单元
	public AccessToken execute() throws BizException, ConnectionException{
		//nd init
		NiceOneInitUnit nd91InitUnit = new NiceOneInitUnit(mContext);
		NiceOneLoginUnit nd91LoginUnit = new NiceOneLoginUnit(mContext, info);
		Up91LoginUnit up91LoginUnit = new Up91LoginUnit(mContext, info);
		
		//set work unit dependencies
		nd91LoginUnit.setInitUnit(nd91InitUnit);
		// Wiring happens here, before the chain runs, so the token unit receives whatever
		// getMessageInfo returns at this point.
		up91LoginUnit.setMessages(nd91LoginUnit.getMessageInfo());
		
		try {
			// Order matters: init, then login, then token; the returned head is the init unit, so
			// execution starts there.
			WorkUnit.serialWorkUnits(nd91InitUnit, nd91LoginUnit, up91LoginUnit).execute();
		}catch(ConnectionException connExp){
			throw connExp;
		}catch(BizException biz){
			throw biz;
		}catch(Exception e){
			e.printStackTrace();
			throw new BizException(-1, "登录失败，请重试");
		}
		return up91LoginUnit.getTokenEntity();
	}
	
	/**
	 * 第三方登录接口
	 * @return
	 * @throws BizException
	 * @throws ConnectionException
	 */
	public AccessToken thirdOauthLoginExecute() throws BizException, ConnectionException{
		
		NiceThirdOauthLogin thirdOauthLogin = new NiceThirdOauthLogin(mContext, info);
		
		try {
			thirdOauthLogin.execute();
		}catch(ConnectionException connExp){
			throw connExp;
		}catch(BizException biz){
			throw biz;
		}catch(Exception e){
			e.printStackTrace();
			throw new BizException(-1, "登录失败，请重试");
		}
		
		return thirdOauthLogin.getTokenEntity();
		
	}
	
	/**
	 * 第三方登录绑定接口
	 * 先91又登录一次，取到accessToken后，作为参数传给91又绑定接口，再调第三方登录接口
	 * @return
	 * @throws BizException
	 * @throws ConnectionException
	 */
	public AccessToken thirdOauthBindAndLoginExecute() throws BizException, ConnectionException{
		//nd init
		NiceOneInitUnit nd91InitUnit = new NiceOneInitUnit(mContext);
		NiceOneLoginUnit nd91LoginUnit = new NiceOneLoginUnit(mContext, info);
		Up91LoginUnit up91LoginUnit = new Up91LoginUnit(mContext, info);
		
		//set work unit dependencies
		nd91LoginUnit.setInitUnit(nd91InitUnit);
		up91LoginUnit.setMessages(nd91LoginUnit.getMessageInfo());
		
		try {
		WorkUnit.serialWorkUnits(nd91InitUnit, nd91LoginUnit, up91LoginUnit).execute();
		
		// If the first chain left no token entity, this dereference throws a NullPointerException,
		// which the generic catch below turns into the code -1 BizException.
		String token = up91LoginUnit.getTokenEntity().getToken();
		
		NiceThirdOauthBind niceThirdOauthBind = new NiceThirdOauthBind(mContext, info, token);
		
		NiceThirdOauthLogin thirdOauthLogin = new NiceThirdOauthLogin(mContext, info);
		
		// The bind step runs as a one-unit chain with the token from the first chain, and it must
		// finish before the third-party login on the next line runs.
		WorkUnit.serialWorkUnits(niceThirdOauthBind).execute();
		
		thirdOauthLogin.execute();
		
		return thirdOauthLogin.getTokenEntity();
		
		}catch(ConnectionException connExp){
			throw connExp;
		}catch(BizException biz){
			throw biz;
		}catch(Exception e){
			e.printStackTrace();
			throw new BizException(-1, "登录失败，请重试");
		}
	}
	
	/** OAP登录借口
	 * @return
	 * @throws BizException
	 * @throws ConnectionException
	 */
	public AccessToken OapLogin() throws BizException, ConnectionException{
		L.d("oap", "oaplogin");
		// Only the token unit runs here, built with the extra true argument, with no init or login
		// unit in front of it.
		Up91LoginUnit up91LoginUnit = new Up91LoginUnit(mContext, info,true);
		
		//set work unit dependencies
		up91LoginUnit.setMessages(messageInfo);
		try {
			WorkUnit.serialWorkUnits(up91LoginUnit).execute();
		}catch(ConnectionException connExp){
			throw connExp;
		}catch(BizException biz){
			throw biz;
		}catch(Exception e){
			e.printStackTrace();
			throw new BizException(-1, "登录失败，请重试");
		}
		return up91LoginUnit.getTokenEntity();
		
	}
	
}
