/*
 * Abstract rules for checking registration input: one method judges a whole UserExactInfo, as
 * UserBuilder.createTempUser uses it, and one method judges each field. Every method returns a
 * boolean and may throw BizException instead.
 */
package com.nd.up91.biz.data.model;

import com.nd.up91.biz.data.exception.BizException;

public abstract class Validator {
    public abstract boolean validNecessaryParam(UserExactInfo userInfo) throws BizException;
    public abstract boolean validUserName(String userName) throws BizException;
    public abstract boolean validPassWord(String pass) throws BizException;
    public abstract boolean validNickName(String nickName) throws BizException;
    public abstract boolean validEmail(String email) throws BizException;
    public abstract boolean validVerifyCode(String verifyCode) throws BizException;

}
