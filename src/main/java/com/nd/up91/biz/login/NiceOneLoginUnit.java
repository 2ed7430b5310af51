/*
 * Logs in to the 91 platform with a binary packet built from the state of an init unit, and
 * decodes the encrypted reply. execute calls buildRequestData, which runs bindFeilds first to copy
 * the key, validate code and session id from initUnit and to DES-encrypt the username and the
 * MD5'd password into hex. genSignature then hashes those fields, and createBuilder writes them in
 * a fixed order. parseResultData reads the reply, decrypts its message with the same key and
 * rejects every result code except 20050. setInitUnit must be called before execute, because both
 * building and parsing read initUnit.
 */
package com.nd.up91.biz.login;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.nd.up91.biz.WorkUnit;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.core.rest.BytesPostReqWrapper;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.bytedata.DataBuilder;
import com.nd.up91.core.rest.bytedata.IntData;
import com.nd.up91.core.rest.bytedata.ShortData;
import com.nd.up91.core.rest.bytedata.StringData;
import com.nd.up91.core.util.DESCoder;
import com.nd.up91.core.util.HexCoder;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.MD5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

public class NiceOneLoginUnit extends WorkUnit {
	
	private static final String TAG = NiceOneLoginUnit.class.getSimpleName();

	/** 登录信息 */
	private final LoginInfo loginInfo;
	/** 初始化工作单元 */
	private NiceOneInitUnit initUnit;

	/** 验证码 */
	private String validateCode;
	/** 服务器端时间 */
	private int timestamp;
	/** Session ID */
	private String sessionId;

	/** 加密后的用户名 */
	private String usernameEncryptHex;
	/** 加密后的密码 */
	private String passwordEncryptHex;
	
	/** 返回的消息的结构 */
	private MessageInfo messageInfo = new MessageInfo(null);
	private final Context mContext;
	
	public NiceOneLoginUnit(Context context, LoginInfo loginInfo) {
		this.mContext = context;
		this.loginInfo = loginInfo;
	}
	
	public void setInitUnit(NiceOneInitUnit initUnit) {
		this.initUnit = initUnit;
	}
	
	/**
	 * Returns the same instance on every call; its message is set by execute only when the server
	 * reports success.
	 */
	public MessageInfo getMessageInfo() {
		return messageInfo;
	}

	@Override
	public void execute() throws Exception {
		DataBuilder builder = this.buildRequestData();
		BytesPostReqWrapper reqWrapper = new BytesPostReqWrapper(builder);
		L.d(TAG, "Connect to:" + BizConfig.getND91ServerUrl());
		NetworkConnection.ConnectionResult result = NetworkUtils.sendRequest(mContext,
				BizConfig.getND91ServerUrl(), reqWrapper);
		L.d(TAG, "result=:" + result.body);
		String info = parseResultData(result);
		L.d(TAG, "info=:" + info);
		// This line is reached only if handleResultCode did not throw, so a failed login leaves
		// the previous message in place.
		messageInfo.setMessage(info);
		super.execute();
	}
	
	/**
	 * 按91计算MD5加密
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private String md5By91(String word) throws UnsupportedEncodingException {
		// The bytes are GBK-encoded with a fixed suffix appended before hashing, so the server
		// must apply the same transform. Up91LoginUnit.md5ByUserCenter applies the identical one.
		byte[] data = (word + "\uff0c\u3002fdjf,jkgfkl").getBytes("GBK");
		return MD5.toMd5(data);
	}
	
	private void bindFeilds() throws Exception {
		// 动态获取key
		byte[] desKey = initUnit.getKey();
		this.validateCode = initUnit.getValidateCode();
		this.sessionId = initUnit.getSessionId();
		// The one timestamp feeds both the signature and the packet, so the two always carry the
		// same value.
		this.timestamp = ND91ServiceTimeManager.computeServiceTime();
		Log.d(TAG, "account:" + loginInfo.getUsername());
		// The MD5 digest, not the raw password, is what gets encrypted and sent.
		String passwordMd5 = md5By91(loginInfo.getPassword());
		// 用户名、密码加密
		byte[] usernameEncryptData = DESCoder.encrypt(desKey, loginInfo.getUsername().getBytes(), desKey);
		byte[] passwordEncryptData = DESCoder.encrypt(desKey, passwordMd5.getBytes(), desKey);
		// 加密后的数据转成Hex
		usernameEncryptHex = HexCoder.encodeHex(usernameEncryptData);
		passwordEncryptHex = HexCoder.encodeHex(passwordEncryptData);
	}
	
	/** 
	 * 按照既定格式拼装数据
	 * @return
	 * @throws Exception
	 */
	private DataBuilder buildRequestData() throws Exception {
		this.bindFeilds();
		// A null or empty validate code becomes null, which makes genSignature and createBuilder
		// both leave it out, so the packet and the signature stay consistent.
		byte[] validateData = StringUtils.isEmpty(validateCode) ? 
				null : validateCode.getBytes();
		String signature = genSignature(validateData);
		DataBuilder builder = createBuilder(validateData, signature);
		return builder;
	}
	
	/** 生成数据签名 */
	private String genSignature(byte[] validateData) {
		StringBuilder sb = new StringBuilder();
		// The fields are appended in the same order as the packet, then the validate code if
		// present, and the key string last. Without a validate code, the input ends with the
		// password hex followed directly by the key string.
		sb.append(BizConfig.ND91LoginConfig.DATA_TYPE_LOGIN).append(timestamp)
				.append(sessionId).append(BizConfig.ND91LoginConfig.SITE_FLAT)
				.append(BizConfig.ND91LoginConfig.ENCRYPT_TYPE).append(usernameEncryptHex)
				.append(passwordEncryptHex);
		if(validateData != null) sb.append(validateCode);
		sb.append(initUnit.getKeyStr());
		Log.d(TAG,
				"signature prev:" + BizConfig.ND91LoginConfig.DATA_TYPE_LOGIN + " "
						+ timestamp + " " + sessionId + " "	+ BizConfig.ND91LoginConfig.SITE_FLAT
						+ " " + BizConfig.ND91LoginConfig.ENCRYPT_TYPE + " "
						+ usernameEncryptHex + " " + passwordEncryptHex);
		return MD5.toMd5(sb.toString());
	}

	/** 创建数据请求包 */
	private DataBuilder createBuilder(byte[] validateData, String signature) {
		// The layout is: short type, int timestamp, session string, short site flag, byte
		// encryption type, short app id, and then each encrypted hex string preceded by its
		// character count cast to short.
		DataBuilder builder = new DataBuilder().appendShort(BizConfig.ND91LoginConfig.DATA_TYPE_LOGIN)
				.appendInt(timestamp).appendString(sessionId)
				.appendShort(BizConfig.ND91LoginConfig.SITE_FLAT)
				.appendByte(BizConfig.ND91LoginConfig.ENCRYPT_TYPE)
				.appendShort(loginInfo.getAppId())
				.appendShort((short) usernameEncryptHex.length())
				.appendString(usernameEncryptHex)
				.appendShort((short) passwordEncryptHex.length())
				.appendString(passwordEncryptHex);
		// The validate code is sent as a length and its text; when absent only a zero length is
		// written, so the server still finds the field.
		if (validateData != null) {
			builder.appendShort((short) validateData.length).appendString(validateCode);
		} else {
			builder.appendShort((short) 0);
		}
		// The signature comes last with no length prefix, so the reader must take it as the
		// remainder of the packet.
		builder.appendString(signature);
		return builder;
	}

	/**
	 * 解析返回的数据
	 * @param result
	 * @return
	 * @throws Exception
	 */
	private String parseResultData(NetworkConnection.ConnectionResult result) throws Exception {
		// The reply is read in a fixed order: short data type, int timestamp, short result code,
		// an 8-length session code, a short message length, then the message of that length as hex
		// text.
		DataInputStream bais = new DataInputStream(new ByteArrayInputStream(result.data));
		try {
			ShortData dataType = new ShortData();
			IntData timestamp = new IntData();
			ShortData resultCode = new ShortData();
			StringData sessionCode = new StringData(null, 8);
			ShortData messageLength = new ShortData();
			dataType.readFromStream(bais); 
			timestamp.readFromStream(bais);
			resultCode.readFromStream(bais); 
			sessionCode.readFromStream(bais); 
			messageLength.readFromStream(bais);
			StringData messageData = new StringData(null, messageLength.getData());
			messageData.readFromStream(bais);
			byte[] key = initUnit.getKey();
			// The message is hex-decoded and then DES-decrypted with the init key, and the result
			// is read as GBK text.
			byte[] decrypted = DESCoder.decrypt(key, HexCoder.decodeHex(messageData.getData()), key);
			String message = new String(decrypted, "GBK");
			Log.d(TAG, "result code:" + resultCode.getData());
			Log.d(TAG, "message length:" + message.length());
			// 处理结果返回码
			this.handleResultCode(resultCode.getData());
			return message;
		}finally{
			if(bais!=null)
				try {
					// A failure to close is only printed, so it does not replace the returned
					// message or an exception already in flight.
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * 处理结果返回码
	 * @param code
	 * @throws BizException
	 */
	private void handleResultCode(int code) throws BizException {
		String base = "91平台登录失败";
		// Only 20050 returns normally. Each listed code throws with its own suffix on the base
		// text, and any other code throws with the number appended, for example "…，错误码：12345".
		switch (code) {
		case 20050:
			return;
		case 20042:
			throw new BizException(base + "，密码不正确");
		case 20049:
			throw new BizException(base + "，您已被限制登录");
		case 20054:
			throw new BizException(base + "，验证码不正确");
		case 20092:
			throw new BizException(base + "，邮箱帐号未激活");
		case 11007:
			throw new BizException(base + "，数据验证失败，请确认客户端来源合法性");
		case 11009:
			throw new BizException(base + "，手机时间与服务端时间偏差过大，请修正");
		case 20001:
			throw new BizException(base + "，用户不存在。");
		case 11010:
			throw new BizException(base + "，接口超过允许调用的最大次数。");
		default:
			throw new BizException(base + "，错误码：" + code);
		}
	}
}
