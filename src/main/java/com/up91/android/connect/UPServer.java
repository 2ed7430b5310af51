/*
 * Provides the app's single OAuth-aware HTTP client and the three ways to log in through it. init
 * creates the instance, and getServer returns it, or null before init has run. The constructor
 * wires the header listener, the response-unwrapping listener, a 15-second connection timeout and
 * one RequestChoreImpl used for both request callbacks. Each authorize variant builds its adapter,
 * gives it to the shared response listener, passes it to the inherited init and then authorizes
 * through getOAuthAdapter.
 */
package com.up91.android.connect;

import com.up91.android.domain.Course;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.App;
import com.up91.common.android.connect.OAuthBaseAdapter;
import com.up91.common.android.connect.UpOAuthHttpClientHelper;

public class UPServer extends UpOAuthHttpClientHelper {
    protected static UPServer sUPServer;

    private OnResponseEntityObtainedListenerOAuthImpl mOnResponseEntityObtainedListenerImpl;

    public static void init() {
        // Calling init again replaces the instance; older references keep their own listeners.
        sUPServer = new UPServer();
    }

    public static UPServer getServer() {
        return sUPServer;
    }

    public OnResponseEntityObtainedListenerOAuthImpl getmOnResponseEntityObtainedListenerImpl() {
        return mOnResponseEntityObtainedListenerImpl;
    }

    public UPServer() {
        OnHandleHeaderParamsListenerImpl onHandleHeaderParamsListenerImpl = new OnHandleHeaderParamsListenerImpl();
        mOnResponseEntityObtainedListenerImpl = new OnResponseEntityObtainedListenerOAuthImpl();

        setOnHandleHeaderParamsListener(onHandleHeaderParamsListenerImpl);
        setOnResponseEntityObtainedListener(mOnResponseEntityObtainedListenerImpl);
        setDefaultConnTimeout(15 * 1000);
        RequestChoreImpl chore = new RequestChoreImpl(App.getApplication());
        setBeforeRequestListener(chore);
        setAfterRequestListener(chore);
    }

    @Override
    protected String getApiUrl(String command) {
        // Commands are format strings that take the course id as their only argument, so /%d/exam
        // with course 12 gives API_URL + /12/exam; a literal percent sign must be written as %%.
        return Config22.API_URL + String.format(command, Course.getCurrID());
    }

    public String authorize(String username, String password) {
        OAuthBaseAdapter oAdapter = new OAuthAdapter(this, mOnResponseEntityObtainedListenerImpl, username, password);

        // The response listener must know the new adapter before authorizing, so that an
        // expired-token code notifies this adapter and not a previous one.
        mOnResponseEntityObtainedListenerImpl.setOAuthAdapter(oAdapter);
        init(oAdapter);

        return getOAuthAdapter().authorize();
    }

    /**
     *
     * @描述：sid验证
     */
    public String authorizeOap(String sid) {
        OAuthOapAdapter oAuthAdapter = new OAuthOapAdapter(this, mOnResponseEntityObtainedListenerImpl, sid);

        mOnResponseEntityObtainedListenerImpl.setOAuthAdapter(oAuthAdapter);
        init(oAuthAdapter);

        return getOAuthAdapter().authorize();
    }

    public String authorize(int source, String userKey, String accessToken) {
        OAuthBaseAdapter oauthThirdAdapter = new OauthThirdAdapter(this, mOnResponseEntityObtainedListenerImpl, source, userKey,
                accessToken);

        mOnResponseEntityObtainedListenerImpl.setOAuthAdapter(oauthThirdAdapter);
        init(oauthThirdAdapter);

        return getOAuthAdapter().authorize();
    }

    public void unauthorize() {
        OAuthBaseAdapter adapter = getOAuthAdapter();
        // When no adapter is set, the call does nothing.
        if (adapter != null) {
            adapter.unauthorize();
        }
    }
}
