/*
 * Base description of a request: a command, persistent params, temporary params and headers, set
 * through chainable setters. componeParams merges params and then temps into a new list.
 * configConnection hands the headers and that merged list to a NetworkConnection, and subclasses
 * override it to send other bodies.
 */
package com.nd.up91.core.rest;

import com.foxykeep.datadroid.network.NetworkConnection;

import java.io.Serializable;
import java.util.HashMap;

public class ReqWrapper implements Serializable, Cloneable {

    protected String command;
    protected Params params;
    /**
     * Temporaries are sent along with params, but cleanTemps drops them and dump does not show
     * them.
     */
    protected Params temps;
    protected HashMap<String, String> headers;

    public String getCommand() {
        return command;
    }

    public Params getParams() {
        return params;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public ReqWrapper setCommand(String command) {
        this.command = command;
        return this;
    }

    public ReqWrapper setParams(Params params) {
        this.params = params;
        return this;
    }

    public ReqWrapper setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * 暂时不把 key值剔除
     *
     * @param key
     * @param value
     * @return
     */
    public ReqWrapper addParam(String key, Object value) {
        // The list is created on first use, so params stays null until then; Params.put still
        // skips an empty key or a null value.
        if (params == null) params = new Params();
        params.put(key, value);
        return this;
    }

    public ReqWrapper addTemp(String key, Object value) {
        if (temps == null) temps = new Params();
        temps.put(key, value);
        return this;
    }

    public void cleanTemps() {
        temps = null;
    }

    public Params componeParams() {
        Params ps = new Params();
        // Params come before temps, so a name present in both appears twice, with the params entry
        // first.
        if (params != null) ps.addAll(params);
        if (temps != null) ps.addAll(temps);
        return ps;
    }

    public String dump()
    {
        // Only params are appended after the command, e.g. command /user/info with uid=7 gives
        // /user/info?uid=7.
        return Params.appendToUrl(params, command);
    }

    @Override
    protected ReqWrapper clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same params, temps and
            // headers objects as the original.
            return (ReqWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }


    protected void configConnection(NetworkConnection mConn) {
        mConn.setHeaderList(getHeaders());
        mConn.setParameters(componeParams());
    }

}
