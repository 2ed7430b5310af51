/*
 * Registers one OAuthBaseAdapter as both request and response listener, so requests carry its
 * token and responses pass its renewal check.
 */
package com.up91.common.android.connect;

public abstract class UpOAuthHttpClientHelper extends UpHttpClientHelper {

	private OAuthBaseAdapter mOAuthAdapter;

	public final void init(OAuthBaseAdapter oauthAdapter) {
		mOAuthAdapter = oauthAdapter;
		setOnPrepareRequestListener(oauthAdapter);
		setOnResponseEntityObtainedListener(oauthAdapter);
	}
	
	public OAuthBaseAdapter getOAuthAdapter() {
		return mOAuthAdapter;
	}

}
