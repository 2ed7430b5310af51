/*
 * Each check calls the matching NDValidator rule. The rule's own boolean passes straight through,
 * and only a thrown BizException turns into false plus a stored message.
 */
package com.nd.up91.view.helper;

import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.biz.data.model.NDValidator;

/**
 * 输入校验：以 NDValidator 的规则校验，不抛异常，返回是否通过，getResult 给出最近一次失败的提示
 */
public class Validator {
	private final NDValidator mNdValidator = new NDValidator();
	/**
	 * Only a BizException writes this, so it is null until the first one. A later passing check
	 * leaves the older message in place.
	 */
	private String mResult;

	public boolean validateUsername(String userName) {
		try {
			return mNdValidator.validUserName(userName);
		} catch (BizException e) {
			mResult = e.getMessage();
			return false;
		}
	}

	public boolean validatePassword(String password) {
		try {
			return mNdValidator.validPassWord(password);
		} catch (BizException e) {
			mResult = e.getMessage();
			return false;
		}
	}

	public boolean validateNickName(String nickName) {
		try {
			return mNdValidator.validNickName(nickName);
		} catch (BizException e) {
			mResult = e.getMessage();
			return false;
		}
	}

	public String getResult() {
		return mResult;
	}
}
