/*
 * Unwraps the Code/Message/Data envelope of each response body and turns error codes into
 * token-expiry notices or exceptions. UPServer creates one instance, gives it to each OAuth
 * adapter it builds and points it at that adapter through setOAuthAdapter, so an expired-token
 * code reaches the adapter in use. Bodies without a Code field pass through unchanged, and bodies
 * that are not JSON end in NetworkException.
 */
package com.up91.android.connect;

import com.up91.android.domain.User;
import com.up91.common.android.connect.OAuthBaseAdapter;
import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.connect.req.ReqWrapper;
import com.up91.common.android.exception.BizException;
import com.up91.common.android.exception.NetworkException;
import com.up91.common.android.helper.L;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class OnResponseEntityObtainedListenerOAuthImpl implements UpHttpClientHelper.OnResponseEntityObtainedListener {

    private static final int CODE_NORMAL = 0;
    /**
     * accesstoken过期
     */
    private static final int CODE_ACCESS_TOKEN_EXPIRED = 10000;

    /**
     * accesstoken is null
     */
    private static final int CODE_ACCESS_TOKEN_IS_NULL = 10002;

    /**
     * "第三方登录"的Account无效，没有用户与该Account绑定，需要绑定新用户
     */
    private static final int CODE_THIRD_ACCOUNT_UNBIND = 40003;

    /**
     * "第三方登录"的Account无效
     */
    private static final int CODE_THIRD_ACCOUNT_INVALID = 40004;

    /**
     * The adapter to notify when the token expires; while it is null, expiry only yields a null
     * entity.
     */
    private OAuthBaseAdapter mOAuthAdapter;

    public void setOAuthAdapter(OAuthBaseAdapter oAuthAdapter) {
        mOAuthAdapter = oAuthAdapter;
    }

    @Override
    public String onResponseEntityObtained(String responseEntity, UpHttpClientHelper upHttpClientHelper, HttpClient httpClient, ReqWrapper request) {

        L.i("response", responseEntity);

        try {
            JSONObject jObj = new JSONObject(responseEntity);
            // isNull is also true when Code is absent, so bodies without the envelope are returned
            // as received.
            if (!jObj.isNull("Code")) {
                final int code = jObj.getInt("Code");
                // Message is read with getString, so a coded reply without Message throws
                // JSONException and becomes NetworkException, even for code 0.
                String msg = jObj.getString("Message");

                switch (code) {
                case CODE_NORMAL:
                    // Data becomes the returned entity as text; for example,
                    // {"Code":0,"Message":"","Data":{"id":3}} returns {"id":3}.
                    responseEntity = jObj.getString("Data");
                    break;

                case CODE_ACCESS_TOKEN_EXPIRED:
                    if (mOAuthAdapter != null)
                        mOAuthAdapter.notifyAccessTokenExpired();

                    // The caller receives null instead of the body once the adapter has been
                    // notified.
                    responseEntity = null;
                    break;

                case CODE_THIRD_ACCOUNT_UNBIND:
                    // The server message is stored on the shared state constant and the code
                    // becomes the exception text, so 40003 throws
                    // IllegalArgumentException("40003").
                    User.UserInfo.AccessTokenStates.UNBINDED.setMsg(msg);
                    throw new IllegalArgumentException(String.valueOf(code));

                case CODE_THIRD_ACCOUNT_INVALID:
                    User.UserInfo.AccessTokenStates.INVALID.setMsg(msg);
                    throw new IllegalArgumentException(String.valueOf(code));

                default:
                    // Any other nonzero code, including 10002, becomes a BizException with the
                    // message and code attached.
                    BizException exp = new BizException(jObj.optString("Message"));
                    exp.code = code;
                    throw exp;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new NetworkException();
        }

        return responseEntity;
    }

}
