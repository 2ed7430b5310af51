/*
 * Exchanges a third-party login (a source code, a user key and that party's access token) for this
 * service's access token, and renews the session afterwards. UPServer.authorize(int, String,
 * String) creates it, registers it with the shared response listener and authorizes through it.
 * The token request goes to /oauth2/third_accesstoken with no analytics header params. Renewal
 * posts to /oauth2/renewal with the current user's name as the header value. A returned user id
 * replaces the current User with one that carries only that id.
 */
package com.up91.android.connect;

import android.text.TextUtils;

import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.connect.OAuthBaseAdapter;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.connect.Verb;
import com.up91.common.android.exception.NullDataException;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthThirdAdapter extends OAuthBaseAdapter {

    private static final int CLIENT_ID = 1;

    private int mSource;
    private String mUserKey;
    /**
     * The third party's token, sent as a request parameter; it is separate from the token this
     * adapter obtains.
     */
    private String mAccessToken;

    public OauthThirdAdapter(UpHttpClientHelper upHttpClientHelper, UpHttpClientHelper.OnResponseEntityObtainedListener onResponseEntityObtainedListener,
            int mSource, String mUserKey, String mAccessToken) {
        super(upHttpClientHelper, onResponseEntityObtainedListener);

        this.mSource = mSource;
        this.mUserKey = mUserKey;
        this.mAccessToken = mAccessToken;
    }

    @Override
    protected String getAccessTokenFieldName() {
        return "accessToken";
    }
    
    @Override
    protected boolean onRenewAccessToken(String accessToken) {
        boolean isSucc = false;
        final Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.login);
        headerParams.put("Action", HeaderParams.Action._continue);
        // Unlike the other adapters, the header value comes from the current User and not from a
        // constructor field, so a current user must be set before renewal.
        headerParams.put("value", User.getUser().getUserName());

        String json = getUpHttpClientHelper().doRequest(Verb.POST, Config22.RAW_API, "/oauth2/renewal", null, headerParams);

        try {
            JSONObject jObj = new JSONObject(json);
            isSucc = jObj.getBoolean("Result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSucc;
    }

    @Override
    protected String onAuthorize() {
        Params params = new Params();
        params.put("client_id", CLIENT_ID);
        params.put("client_secret", Config22.CONSUMER_SECRET);
        params.put("grant_type", "password");
        params.put("source", mSource);
        params.put("userKey", mUserKey);
        params.put("accessToken", mAccessToken);
        params.put("platCode", Config22.ORIGIN);

        // Passes null header params, so this login request carries no Category/Action analytics
        // values.
        String json = getUpHttpClientHelper().doRequest(Verb.POST, Config22.RAW_API, "/oauth2/third_accesstoken", params, null);
        String accessToken = null;

        try {
            JSONObject jObj = new JSONObject(json);
            // A missing access_token leaves accessToken null after the caught JSONException, and
            // the emptiness check turns that into NullDataException.
            accessToken = jObj.getString("access_token");
            long userId = jObj.optLong("userId");
            if (userId != 0) {
                User user = new User();
                user.setUserId(userId);
                User.setUser(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(accessToken))
            throw new NullDataException();

        return accessToken;
    }
}
