/*
 * Wraps a LoginInfo in a DataDroid Request. On execution it calls
 * UP91NetApiClient.thirdOauthBindAndLogin with the shared AppEntity from AppClient and returns the
 * token under "token". It reuses the "userInfo" key that the register operations also use, but
 * here the stored value must be a LoginInfo.
 */
package com.nd.up91.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.biz.common.UP91NetApiClient;
import com.nd.up91.biz.data.dto.LoginInfo;
import com.nd.up91.core.rest.OperationRegistry;
import com.up91.common.android.helper.L;
import com.nd.up91.data.connect.AppClient;

public class ThirdOauthBindAndLoginOperation implements BaseOperation{

    private final String TAG = ThirdOauthBindAndLoginOperation.class.getSimpleName();
    static {
           // Class initialization, triggered by createRequest, registers
           // THIRDOAUTH__BIND_AND_LOGIN so that getTypeByClass can resolve this class.
           OperationRegistry.registerOperation(THIRDOAUTH__BIND_AND_LOGIN, ThirdOauthBindAndLoginOperation.class);
    }

    public static Request createRequest(LoginInfo info) {
        Request request = new Request(OperationRegistry.getTypeByClass(ThirdOauthBindAndLoginOperation.class));
        request.setMemoryCacheEnabled(true);
        if(info!=null)
        {
            request.put("userInfo", info);
        }
        return request;
    }
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        // If createRequest got a null info, the key is absent, and the value passed to the client
        // is whatever Request returns for that missing entry.
        LoginInfo info = (LoginInfo) request.getSerializable("userInfo");
       String token = UP91NetApiClient.getInstance().thirdOauthBindAndLogin(context, AppClient.getInstance().getAppEntity(), info);
       L.d(TAG, "token received");
            Bundle resultData = new Bundle();
        resultData.putString("token", token);
        return resultData;
    }

}
