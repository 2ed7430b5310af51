/*
 * Plain holder of a numeric code and message, readable by getters and settable by subclasses.
 */
package com.up91.android.domain;

public class Record {

    protected int code;
    protected String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
