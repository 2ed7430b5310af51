/*
 * Ordered list of name and value pairs used as request parameters. put and insert skip entries
 * with an empty name or a null value, store values through String.valueOf and keep duplicates.
 * toString joins the pairs into a query string, which the appendToUrl methods add after a question
 * mark.
 */
package com.nd.up91.core.rest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;

/**
 * 参数对象
 */
public class Params extends ArrayList<BasicNameValuePair> {

    private static final long serialVersionUID = -5300300632230989213L;

    /**
     * 组织 url字符串
     * @param params
     * @param url
     * @return
     */
    public static String appendToUrl(Params params, String url)
    {
        // A null list leaves the URL unchanged, but an empty list still adds the question mark, so
        // /api with no pairs becomes /api?.
        if(params != null)
        {
            url += "?" + params;
        }
        return url;
    }

    /**
     * 非 空值放入
     * @param key
     * @param value
     * @return
     */
    public Params put(String key, Object value)
    {
        if(!TextUtils.isEmpty(key) && value!=null)
        {
            // Example: put("page", 2) stores page="2", while put("page", null) and put("", 2) add
            // nothing.
            add(new BasicNameValuePair(key, String.valueOf(value)));
        }
        return this;
    }

    public void insert(int index, String key, Object value)
    {
        if(!TextUtils.isEmpty(key) && value!=null)
        {
            // index follows ArrayList.add, so it must lie between 0 and size.
            add(index,new BasicNameValuePair(key, String.valueOf(value)));
        }
    }

    /**
     * 根据key 返回下标
     * @param startIndex
     * @param key
     * @return
     */
    public int indexOfByKey(int startIndex, String key)
    {
        BasicNameValuePair tmp;
        for(int index = startIndex; index < size(); index ++)
        {
            tmp = get(index);
            // The search starts at startIndex, which lets callers find later duplicates of a name;
            // -1 means no match from there on.
            if(key.equals(tmp.getName()))
            {
                return index;
            }
        }
        return -1;
    }

    /**
     * appiId  一般参数放到这个地方
     * @param url
     * @return
     */
    public String appendToUrl(String url)
    {
        // Example: the pairs a=1 and b=x on /api give /api?a=1&b=x.
        url += "?" + this;
        return url;
    }

    @Override
    public String toString() {
        if(isEmpty())
        {
            return "";
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            Iterator<BasicNameValuePair> it = iterator();
            while (it.hasNext())
            {
                BasicNameValuePair item = it.next();
                // Each pair is prefixed with &, and substring(1) drops the first one; names and
                // values are joined as they are, with no encoding.
                sb.append("&").append(item.getName()).append("=").append(item.getValue());
            }
            return sb.toString().substring(1);
        }
    }
}
