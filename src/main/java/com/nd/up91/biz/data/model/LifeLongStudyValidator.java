/*
 * Checks registration input for one account scheme: usernames of 4 to 21 letters or digits, and
 * passwords of 7 to 12 letters or digits. Each check throws a BizException with a code and a
 * Chinese message at the first rule that fails, and returns true otherwise. The order is empty,
 * then length, then pattern, so the code tells which rule failed.
 */
package com.nd.up91.biz.data.model;

import com.nd.up91.biz.data.exception.BizException;

import org.apache.commons.lang3.StringUtils;

public class LifeLongStudyValidator extends Validator{
	private static final int MIN_USERNAME_LENGTH = 4;
	private static final int MAX_USERNAME_LENGTH = 21;
	private static final String REGEX_USERNAME_ONLY_LETTER_NUMBER = "[a-zA-Z0-9]{"+MIN_USERNAME_LENGTH+","+MAX_USERNAME_LENGTH+"}";
	private static final int MIN_PASSWORD_LENGTH = 7;
	private static final int MAX_PASSWORD_LENGTH = 12;
	private static final String REGEX_PASSWORD_ONLY_LETTER_NUMBER = "[a-zA-Z0-9]{"+MIN_PASSWORD_LENGTH+","+MAX_PASSWORD_LENGTH+"}";
	
	@Override
	public boolean validUserName(String username) throws BizException{
		if ((username == null) || StringUtils.isEmpty(username)) {
			throw new BizException(400001, "用户名不能为空");
		}
		
		//长度4~21
		if((username.length() < MIN_USERNAME_LENGTH) || (username.length() > MAX_USERNAME_LENGTH)){
			throw new BizException(400012,"用户名长度错误");
		}
		
		//只能包含数字和大小写字母
		if (!username.matches(REGEX_USERNAME_ONLY_LETTER_NUMBER)) {
			// matches needs the whole string to fit the pattern, so user_1 has a valid length but
			// fails here with 400011 because of the underscore.
			throw new BizException(400011, "用户名格式错误");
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
			// abc123, at six characters, gets 400016 here; abc12345! passes the length check and
			// then fails the pattern with 400015.
			throw new BizException(400016, "密码应为7~12位半角字符，可含字母、数字,区分大小写");
		}
		
		//只能包含数字和英文字母，不能包含特殊字符
		if(!PassWord.matches(REGEX_PASSWORD_ONLY_LETTER_NUMBER)){
			throw new BizException(400015, "密码为数字和字母构成，不可包含符号");
		}
		
		return true;
	}
	
	@Override
	public boolean validNickName(String NickName) throws BizException{
		return false;
	}
	
	@Override
	public boolean validEmail(String email) throws BizException{
		return false;
	}
	
	@Override
	public boolean validVerifyCode(String verifyCode) throws BizException{
		if ((verifyCode == null) || StringUtils.isEmpty(verifyCode)) {
			throw new BizException(400023, "请输入验证码");
		}
		
		return true;
	}

	@Override
	public boolean validNecessaryParam(UserExactInfo userExactInfo) throws BizException{
		return false;
	}
}
