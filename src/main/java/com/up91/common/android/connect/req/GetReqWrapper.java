/*
 * Builds the HttpGet when genRequest runs, so params added by prepare hooks still end up in the
 * query string.
 */
package com.up91.common.android.connect.req;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET with the params in the query string.
 */
public class GetReqWrapper extends ReqWrapper {

	GetReqWrapper(Builder builder) {
		super(builder);
	}

	@Override
	protected HttpUriRequest newRequest() {
		return new HttpGet(getUrlWithParams());
	}

	public static class Builder extends ReqWrapper.Builder {
		@Override
		public ReqWrapper build() {
			return new GetReqWrapper(this);
		}
	}
}
