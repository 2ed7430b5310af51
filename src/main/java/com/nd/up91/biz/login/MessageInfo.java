/*
 * Holds login session values in one string map. The map can be filled by parsing an "a=b&c=d"
 * style message or through the five-argument constructor and the setters. The typed getters and
 * setters all read and write that same map under fixed private keys, so a parsed message that uses
 * those exact keys fills the typed values, and the reverse also holds.
 */
package com.nd.up91.biz.login;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageInfo implements Serializable {
    /**
     * Every write, whether from parsing or from a setter, replaces any earlier value under the
     * same key.
     */
    private Map<String, String> infos;
    /**
     * These key strings are opaque identifiers; a message entry reaches a typed getter only if its
     * key matches one of them exactly.
     */
    private final static String KEY_USERID = "8D86E0CC-3E73-4d40-B849-55E6E63F9A08";
    private final static String KEY_COOKIE_ORDER_NUMBER_MASTER = "689CFFF9-7996-407d-A0DC-C834CE0B56A3";
    private final static String KEY_COOKIE_ORDER_NUMBER_SLAVE = "6ACA984D-8C96-4f45-9DE4-EABE9161375B";
    private final static String KEY_COOKIE_CHECK_CODE = "6E3A37BE-A0BD-4b9b-87A3-3323C3806ADD";
    private final static String KEY_COOKIE_SITE_FLAG = "C201DE9A-536B-428d-88E4-4F8665742D12";

    public MessageInfo(String message) {
        this.infos = new HashMap<>();
        parseString(message);
    }

    public MessageInfo(String userid,
                       String cookie_order_number_master,
                       String cookie_order_number_slave,
                       String key_cookie_site_flag,
                       String cookie_check_code) {
        this.infos = new HashMap<>();
        // Constructor arguments may be null; they are stored as null map values.
        setUserId(userid);
        setCookieOrderNumberMaster(cookie_order_number_master);
        setCookieOrderNumberSlave(cookie_order_number_slave);
        setKeyCookieSiteFlag(key_cookie_site_flag);

        setCookieCheckCode(cookie_check_code);
    }

    /**
     * Merges into the existing map without clearing it, so keys missing from the new message keep
     * their old values.
     */
    public void setMessage(String message) {
        parseString(message);
    }

    /**
     * Splits on "&", then splits each piece at its first "=" only. For example, "a=1&b=x=y&c&d="
     * stores a→"1", b→"x=y" and d→"", and skips "c" because it has no "=". A null message is
     * ignored; an empty message yields one empty piece, which is skipped.
     */
    private void parseString(String message) {
        if (message!=null) {
            String[] kvs = message.split("&");
            for (int i=0;i<kvs.length;i++) {
                String[] kv = kvs[i].split("=", 2);
                if (kv.length==2) {
                    infos.put(kv[0], kv[1]);
                }
            }
        }
    }

    /**
     * Returns null for a key that was never stored.
     */
    public String getInfo(String key) {
        return infos.get(key);
    }

    public String getUserId() {
        return getInfo(KEY_USERID);
    }

    public void setUserId(String userId) {
        infos.put(KEY_USERID, userId);
    }

    public String getCookieOrderNumberMaster() {
        return getInfo(KEY_COOKIE_ORDER_NUMBER_MASTER);
    }

    public void setCookieOrderNumberMaster(String cookieOrderNumberMaster) {
        infos.put(KEY_COOKIE_ORDER_NUMBER_MASTER, cookieOrderNumberMaster);
    }

    public String getCookieOrderNumberSlave() {
        return getInfo(KEY_COOKIE_ORDER_NUMBER_SLAVE);
    }

    public void setCookieOrderNumberSlave(String cookieOrderNumberSlave) {
        infos.put(KEY_COOKIE_ORDER_NUMBER_SLAVE, cookieOrderNumberSlave);
    }

    public String getCookieCheckCode() {
        return getInfo(KEY_COOKIE_CHECK_CODE);
    }

    public void setCookieCheckCode(String cookieCheckCode) {
        infos.put(KEY_COOKIE_CHECK_CODE, cookieCheckCode);
    }

    public String getKeyCookieSiteFlag() {
        return getInfo(KEY_COOKIE_SITE_FLAG);
    }

    public void setKeyCookieSiteFlag(String keyCookieSiteFlag) {
        infos.put(KEY_COOKIE_SITE_FLAG, keyCookieSiteFlag);
    }

}
