/*
 * Sends a request wrapper to a URL. A new NetworkConnection is built on the application context
 * and the wrapper fills in the headers and body. The method is then forced to POST before the
 * request executes.
 */
package com.nd.up91.core.rest;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.up91.common.android.App;

public class NetworkUtils {

    /**
     * 发送请求
     * @throws ConnectionException
     */
    public static final NetworkConnection.ConnectionResult sendRequest(Context context, String apiUrl, ReqWrapper action) throws ConnectionException {
        NetworkConnection mConn = new NetworkConnection(App.getApplication(), apiUrl);
        action.configConnection(mConn);
        mConn.setMethod(NetworkConnection.Method.POST);

        return mConn.execute();
    }
}
