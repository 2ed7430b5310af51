/*
 * Performs the username-and-password OAuth login for UPServer and renews the resulting session.
 * UPServer.authorize(String, String) creates one per login, registers it with the shared response
 * listener and then authorizes through it. The token request posts the credentials to
 * /oauth2/access_token. Renewal posts to /oauth2/renewal with only analytics header values. Both
 * go through the shared UpHttpClientHelper, and a successful login replaces the current User with
 * one that holds only the returned id.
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

public class OAuthAdapter extends OAuthBaseAdapter {

    /**
     * Client id sent with every token request; the other two adapters send the same value.
     */
    private static final int CLIENT_ID = 1;

    private String mUsername;
    private String mPassword;

    public OAuthAdapter(UpHttpClientHelper upHttpClientHelper, UpHttpClientHelper.OnResponseEntityObtainedListener onResponseEntityObtainedListener,
            String username, String password) {
        super(upHttpClientHelper, onResponseEntityObtainedListener);

        mUsername = username;
        mPassword = password;
    }

    @Override
    protected String getAccessTokenFieldName() {
        return "accessToken";
    }

    @Override
    protected String onAuthorize() {
        Params params = new Params();
        params.put("client_id", CLIENT_ID);
        params.put("client_secret", Config22.CONSUMER_SECRET);
        params.put("grant_type", "password");
        params.put("username", mUsername);
        params.put("password", mPassword);

        final Params headerParams = new Params();
        // The Category/Action/value headers tag the request for analytics with the username as the
        // value.
        headerParams.put("Category", HeaderParams.Category.login);
        headerParams.put("Action", HeaderParams.Action.login);
        headerParams.put("value", mUsername);

        String json = getUpHttpClientHelper().doRequest(Verb.POST, Config22.RAW_API, "/oauth2/access_token", params, headerParams);
        String accessToken = null;

        try {
            // A missing access_token makes getString throw, which is caught and leaves accessToken
            // null, so the check below raises NullDataException.
            JSONObject jObj = new JSONObject(json);
            accessToken = jObj.getString("access_token");
            // optLong gives 0 when userId is absent or not numeric, and 0 leaves the current user
            // as it was; any other value installs a fresh User carrying only that id.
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

    @Override
    protected boolean onRenewAccessToken(String accessToken) {
        boolean isSucc = false;
        final Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.login);
        headerParams.put("Action", HeaderParams.Action._continue);
        headerParams.put("value", mUsername);

        String json = getUpHttpClientHelper().doRequest(Verb.POST, Config22.RAW_API, "/oauth2/renewal", null, headerParams);

        try {
            JSONObject jObj = new JSONObject(json);
            // Renewal counts only when the reply holds a true Result; an unparseable reply or a
            // missing field is caught and reported as false.
            isSucc = jObj.getBoolean("Result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSucc;
    }
}
