/*
 * Packs a third-party user key, an int user mapping and an access token into a DataDroid Request.
 * On execution it calls UP91NetApiClient.thirdOauthLogin with them and AppClient's AppEntity, then
 * returns the result under "token". Input and output both use the key "token", but in different
 * bundles: one is the Request parameters and the other is the returned result Bundle.
 */
package com.nd.up91.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.biz.common.UP91NetApiClient;
import com.nd.up91.core.rest.OperationRegistry;
import com.up91.common.android.helper.L;
import com.nd.up91.data.connect.AppClient;

public final class ThirdOauthLoginOperation implements BaseOperation {

    private final String TAG = ThirdOauthLoginOperation.class.getSimpleName();
    static {
        // Registered during class initialization, which the first createRequest call triggers.
        OperationRegistry.registerOperation(THIRDOAUTH_LOGIN, ThirdOauthLoginOperation.class);
    }

    public static Request createRequest(String userKey,int userMapping,String accesstoken) {
        Request request = new Request(OperationRegistry.getTypeByClass(ThirdOauthLoginOperation.class));
        request.put("userkey", userKey);
        // Stored as an int so execute can read it back with getInt; changing the type on only one
        // side breaks the round trip.
        request.put("userMapping", userMapping);
        request.put("token", accesstoken);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String userKey = request.getString("userkey");
        int userMapping = request.getInt("userMapping");
        String accessToken = request.getString("token");
        Bundle resultData = new Bundle();
        String thirdOauthResult = UP91NetApiClient.getInstance().thirdOauthLogin(context, userKey, userMapping, accessToken, AppClient.getInstance().getAppEntity());
        L.d(TAG, "token received");
        resultData.putString("token", thirdOauthResult);
        return resultData;
    }
}
