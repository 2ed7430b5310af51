/*
 * Request wrapper that reports the URL-encoded form content type.
 */
package com.nd.up91.core.rest;

/**
 * 参数为url encode 的格式
 */
public class FormPostReqWrapper extends ReqWrapper {
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
