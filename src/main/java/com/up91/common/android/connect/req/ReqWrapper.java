package com.up91.common.android.connect.req;

import com.nd.up91.core.rest.Params;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A request not yet sent: its URL, its parameters (repeated keys allowed), its headers, and the
 * per-call header params. genRequest builds the HttpUriRequest; the params and header params
 * become HTTP parameters and headers there.
 */
public abstract class ReqWrapper {

	private final String mUrl;
	private final Params mParams = new Params();
	private final Params mHeaderParams;
	private final List<NameValuePair> mHeaders = new ArrayList<NameValuePair>();

	protected ReqWrapper(Builder builder) {
		mUrl = builder.mUrl;
		if (builder.mParams != null) {
			mParams.addAll(builder.mParams);
		}
		mHeaderParams = builder.mHeader;
	}

	/**
	 * The full URL, without the parameters.
	 */
	public String getCommand() {
		return mUrl;
	}

	public Params getParams() {
		return mParams;
	}

	/**
	 * The per-call header params, or null.
	 */
	public Params getHeaderParams() {
		return mHeaderParams;
	}

	public void addParam(String key, Object value) {
		mParams.put(key, value);
	}

	/**
	 * Drops every value of key, then adds value.
	 */
	public void replaceParam(String key, Object value) {
		for (Iterator<BasicNameValuePair> it = mParams.iterator(); it.hasNext();) {
			if (it.next().getName().equals(key)) {
				it.remove();
			}
		}
		addParam(key, value);
	}

	public void addHeader(String name, String value) {
		mHeaders.add(new BasicNameValuePair(name, value));
	}

	/**
	 * The URL with the params URL-encoded in its query string.
	 */
	protected String getUrlWithParams() {
		return mParams.isEmpty() ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?")
				+ URLEncodedUtils.format(mParams, "UTF-8");
	}

	public HttpUriRequest genRequest() {
		HttpUriRequest request = newRequest();
		if (mHeaderParams != null) {
			for (BasicNameValuePair p : mHeaderParams) {
				request.addHeader(p.getName(), p.getValue());
			}
		}
		for (NameValuePair h : mHeaders) {
			request.addHeader(h.getName(), h.getValue());
		}
		return request;
	}

	protected abstract HttpUriRequest newRequest();

	public abstract static class Builder {
		String mUrl;
		Params mParams;
		Params mHeader;

		public Builder url(String url) {
			mUrl = url;
			return this;
		}

		public Builder params(Params params) {
			mParams = params;
			return this;
		}

		public Builder header(Params header) {
			mHeader = header;
			return this;
		}

		public abstract ReqWrapper build();
	}
}
