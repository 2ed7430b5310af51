/*
 * Logs in with a session id instead of a password and renews the session afterwards.
 * UPServer.authorizeOap creates it, registers it with the shared response listener and authorizes
 * through it. The token request posts the sid, with fixed bindMobile and platCode values, to
 * /oauth2/oap_accesstoken. Renewal posts to /oauth2/renewal with the sid as the analytics header
 * value. A returned user id replaces the current User with one that carries only that id.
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

public class OAuthOapAdapter extends OAuthBaseAdapter {

    private static final int CLIENT_ID = 1;

    private String mSid;

    public OAuthOapAdapter(UpHttpClientHelper upHttpClientHelper, UpHttpClientHelper.OnResponseEntityObtainedListener onResponseEntityObtainedListener,
            String sid) {
        super(upHttpClientHelper, onResponseEntityObtainedListener);

        mSid = sid;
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
        // The sid takes the place of the username and password that OAuthAdapter sends.
        params.put("sid", mSid);
        params.put("bindMobile", false);
        params.put("platCode", "400130021000");

        final Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.login);
        headerParams.put("Action", HeaderParams.Action.login);
        headerParams.put("value", mSid);

        String json = getUpHttpClientHelper().doRequest(Verb.POST, Config22.RAW_API, "/oauth2/oap_accesstoken", params, headerParams);
        String accessToken = null;

        try {
            JSONObject jObj = new JSONObject(json);
            // This endpoint answers with capitalised AccessToken and UserId keys, unlike the
            // access_token and userId read by the other adapters; a missing AccessToken is caught
            // and ends in NullDataException below.
            accessToken = jObj.getString("AccessToken");
            long userId = jObj.optLong("UserId");
            // Writes the parsed id to standard output on every login, including 0 when UserId is
            // absent.
            System.out.println("userid888==" + userId);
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
        headerParams.put("value", mSid);

        String json = getUpHttpClientHelper().doRequest(Verb.POST, Config22.RAW_API, "/oauth2/renewal", null, headerParams);

        try {
            JSONObject jObj = new JSONObject(json);
            // Result must be present and true for renewal to count; any parse failure is swallowed
            // and reported as false.
            isSucc = jObj.getBoolean("Result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSucc;
    }
}
