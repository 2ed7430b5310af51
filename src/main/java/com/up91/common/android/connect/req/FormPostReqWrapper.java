/*
 * Builds an HttpPost to the bare URL, with the params form-encoded as UTF-8 in the body; params
 * that hooks add before sending go into the body, not the URL.
 */
package com.up91.common.android.connect.req;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

import java.nio.charset.Charset;

/**
 * POST with the params as an application/x-www-form-urlencoded body.
 */
public class FormPostReqWrapper extends ReqWrapper {

	FormPostReqWrapper(Builder builder) {
		super(builder);
	}

	@Override
	protected HttpUriRequest newRequest() {
		HttpPost post = new HttpPost(getCommand());
		post.setEntity(new UrlEncodedFormEntity(getParams(), Charset.forName("UTF-8")));
		return post;
	}

	public static class Builder extends ReqWrapper.Builder {
		@Override
		public ReqWrapper build() {
			return new FormPostReqWrapper(this);
		}
	}
}
