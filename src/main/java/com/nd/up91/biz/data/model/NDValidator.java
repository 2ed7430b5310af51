/*
 * Validates registration fields for an email-based account scheme, throwing BizException at the
 * first rule a value breaks and returning true when all pass. Username, password and verify code
 * use the same error codes as LifeLongStudyValidator. Here, though, the username must be an email
 * address of 5 to 50 characters. Nickname is checked for length only and email for shape only, and
 * validNecessaryParam keeps the given UserExactInfo in a field.
 */
package com.nd.up91.biz.data.model;

import com.nd.up91.biz.data.exception.BizException;

import org.apache.commons.lang3.StringUtils;

/**
 * 服务器接口中校验器的详细实现
 */
public class NDValidator extends Validator implements ResultCode{
	/**
	 * 用户名长度（email格式）：5~50
	 */
	private static final int MIN_USERNAME_LENGTH = 5;
	private static final int MAX_USERNAME_LENGTH = 50;
	
	/**
	 * 用户名：email格式
	 */
	private static final String REGEX_USERNAME_EMAIL_STYLE = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	
	/**
	 * 密码长度：字符：7~12
	 * 仅限数字和字母
	 */
	private static final int MIN_PASSWORD_LENGTH = 7;
	private static final int MAX_PASSWORD_LENGTH = 12;
	/**
	 * 昵称长度：3~20
	 */
	private static final int MIN_NICKNAME_LENGTH = 3;
	private static final int MAX_NICKNAME_LENGTH = 20;
	
	/**
	 * 公用的输入类型正则表达式集合
	 */
	private static final String REGEX_ALL_NUMBER = "^[\\d]{" + MIN_USERNAME_LENGTH + "," + MAX_USERNAME_LENGTH + "}$";
	private static final String REGEX_SPECIFY_INPUT = "^[[A-Za-z0-9]|\\-|@|_|\\.]{" + MIN_USERNAME_LENGTH + "," + MAX_USERNAME_LENGTH + "}$";
	
	private static final String INPUT_PASSWORD_REGEX_SET = "^[A-Za-z0-9]{" + MIN_PASSWORD_LENGTH + "," + MAX_PASSWORD_LENGTH + "}$";
	/**
	 * Unlike the username pattern, this one allows leading and trailing whitespace, so validEmail
	 * accepts a value with spaces around it that validUserName would reject.
	 */
	private static final String INPUT_EMAIL_REGEX_SET = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
	
	private UserExactInfo mUserExactInfo = null;
	
	@Override
	public boolean validUserName(String username) throws BizException{
		if ((username == null) || StringUtils.isEmpty(username)) {
			throw new BizException(400001, "用户名不能为空");
		}
		
		//长度5~50
		if((username.length() < MIN_USERNAME_LENGTH) || (username.length() > MAX_USERNAME_LENGTH)){
			throw new BizException(400012,"用户名长度错误");
		}
		
		//必须为邮箱格式
		if (!username.matches(REGEX_USERNAME_EMAIL_STYLE)) {
			throw new BizException(400011, "请输入常用邮箱");
		}
		
		return true;
	}

	@Override
	public boolean validPassWord(String PassWord) throws BizException{
		if ((PassWord == null) || StringUtils.isEmpty(PassWord)) {
			throw new BizException(400002, "密码不能为空");
		}
		
		//长度7~12(7 <= PASSWORD_LENGTH <= 12),不能为空,只能包含数字和英文字母
		if((PassWord.length() < MIN_PASSWORD_LENGTH) || (PassWord.length() > MAX_PASSWORD_LENGTH)){
			throw new BizException(400016, "密码应为7~12位半角字符，可含字母、数字,区分大小写");
		}
		
		//只能包含数字和英文字母，不能包含特殊字符
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(INPUT_PASSWORD_REGEX_SET);
		java.util.regex.Matcher matcher = pattern.matcher(PassWord);
		if(!matcher.find()){
			throw new BizException(400015, "密码为数字和字母构成，不可包含符号");
		}
		
		return true;
	}

	@Override
	public boolean validNickName(String NickName) throws BizException{
		if ((NickName == null) || StringUtils.isEmpty(NickName)) {
			throw new BizException(400003, "昵称不能为空");
		}
		
		// Length is the only rule, so any characters, including spaces and symbols, are allowed;
		// ab gives 400017.
		if((NickName.length() < MIN_NICKNAME_LENGTH) || (NickName.length() > MAX_NICKNAME_LENGTH)){
			throw new BizException(400017, "昵称应为3到20个字符");
		}
		
		return true;
	}

	@Override
	public boolean validEmail(String email) throws BizException{
		if ((email == null) || StringUtils.isEmpty(email)) {
			throw new BizException(400013, "邮箱输入的格式错误");
		}
		
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(INPUT_EMAIL_REGEX_SET);
		java.util.regex.Matcher matcher = pattern.matcher(email);
		if(!matcher.find()){
			throw new BizException(400013, "邮箱输入的格式错误");
		}
		
		return true;
	}

	@Override
	public boolean validVerifyCode(String verifyCode) throws BizException{
		if ((verifyCode == null) || StringUtils.isEmpty(verifyCode)) {
			throw new BizException(400023, "请输入验证码");
		}
		
		return true;
	}
	
	@Override
	public boolean validNecessaryParam(UserExactInfo userExactInfo) throws IllegalArgumentException{
		// Null throws IllegalStateException, which is unchecked, rather than a BizException.
		if(null == userExactInfo){
			throw new IllegalStateException("userExactInfo is null");
		}
		mUserExactInfo = userExactInfo;
		return true;
	}
}
