package com.nd.up91.common;

/**
 * 登录帐号类型
 */
public enum LoginAccountType
{
    /**
     * 第三方登录
     */
    THIRD_PARTY_LOGIN,
    
    /**
     * 优学帐号
     */
    ND_UP,
    
    /**
     * 优师帐号
     */
    OAP,
    
    /**
     * 游客，非登录
     */
    GUEST
}
