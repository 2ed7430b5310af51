/*
 * Collects registration fields through the constructor or the setters and turns them into a
 * UserExactInfo in createTempUser. That method requires the six fields given to the constructor,
 * passes the resulting object to a Validator, and only then copies the optional email, browser,
 * IP, source URL and extension fields. Setters may be called in any order beforehand, and each
 * createTempUser call builds a new object from the current field values.
 */
package com.nd.up91.biz.data.model;

import android.content.Context;

import com.nd.up91.biz.data.exception.BizException;

public class UserBuilder {
    private String userName;
    private String sessionId;
    private String passWord;
    private String nickName;
    private String verifyCode;
    /**
     * A platCode of 0 counts as missing in createTempUser.
     */
    private long platCode;

    private String email;//邮箱
    private String ipAddress;//IP地址
    private String browser;//浏览器
    private String fromUrl;//来源地址
    private String extendFiled;//扩展字段

    public UserBuilder(String userName, String passWord,
                       String nickName,
                       String sessionId, long platCode, String verifyCode) {
        this.userName = userName;
        this.passWord = passWord;
        this.nickName = nickName;
        this.sessionId = sessionId;
        this.platCode = platCode;
        this.verifyCode = verifyCode;
    }

    /**
     * Throws IllegalArgumentException if any required string is null or platCode is 0. Returns
     * null when the validator answers false, and lets any BizException from the validator
     * propagate. Otherwise it returns the filled object.
     */
    public UserExactInfo createTempUser(Context context, Validator validator) throws BizException {
        if (userName == null || passWord == null
                || nickName == null
                || sessionId == null || 0 == platCode
                || verifyCode == null) {
            throw new IllegalArgumentException();
        }

        UserExactInfo user = new UserExactInfo();

        user.setUserName(userName);
        user.setPassWord(passWord);
        user.setNickName(nickName);
        user.setSessionId(sessionId);
        user.setPlatCode(platCode);
        user.setVerifyCode(verifyCode);

        // The validator sees only the required fields, because the optional fields are copied onto
        // the object after this check.
        if (!validator.validNecessaryParam(user)) {
            return null;
        }

        // Each optional field is copied only when it is non-null; otherwise whatever UserExactInfo
        // holds by default stays.
        if (email != null) user.setEmail(email);
        if (browser != null) user.setBrowser(browser);
        if (ipAddress != null) user.setIpAddress(ipAddress);
        if (fromUrl != null) user.setFromUrl(fromUrl);
        if (extendFiled != null) user.setExtendFiled(extendFiled);

        return user;
    }

    /**
     * Setting a required field to null here makes the next createTempUser throw
     * IllegalArgumentException.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setPlatCode(long platCode) {
        this.platCode = platCode;
    }


    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }


    public void setBrowser(String browser) {
        this.browser = browser;
    }


    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public void setExtendFiled(String extendFiled) {
        this.extendFiled = extendFiled;
    }
}
