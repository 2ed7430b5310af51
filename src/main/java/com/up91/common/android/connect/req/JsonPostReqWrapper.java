/*
 * Builds an HttpPost whose body is the builder's JSON string, typed application/json, while the
 * params and any added by hooks go into the query string.
 */
package com.up91.common.android.connect.req;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * POST with a JSON body; the params go in the query string.
 */
public class JsonPostReqWrapper extends ReqWrapper {

	private final String mJson;

	JsonPostReqWrapper(Builder builder) {
		super(builder);
		// The JSON is copied when build() runs; calling json() on the builder afterwards does not
		// change this request.
		mJson = builder.mJson;
	}

	@Override
	protected HttpUriRequest newRequest() {
		HttpPost post = new HttpPost(getUrlWithParams());
		post.setEntity(new StringEntity(mJson, ContentType.APPLICATION_JSON));
		return post;
	}

	public static class Builder extends ReqWrapper.Builder {
		String mJson;

		public Builder json(String json) {
			mJson = json;
			return this;
		}

		@Override
		public ReqWrapper build() {
			return new JsonPostReqWrapper(this);
		}
	}
}
