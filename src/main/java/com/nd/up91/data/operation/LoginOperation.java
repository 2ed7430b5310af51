/*
 * Turns a user name and password into a DataDroid Request. When the request service runs it, the
 * operation logs in through UP91NetApiClient with the app identity from AppClient and returns the
 * token under "token". createRequest and execute share the "username" and "password" keys, so
 * renaming one side breaks the other.
 */
package com.nd.up91.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.biz.common.UP91NetApiClient;
import com.nd.up91.biz.data.entity.AppEntity;
import com.nd.up91.core.rest.OperationRegistry;
import com.up91.common.android.helper.L;
import com.nd.up91.data.connect.AppClient;

public final class LoginOperation implements BaseOperation {

    private final String TAG = LoginOperation.class.getSimpleName();
    static {
        // Runs when the class is first initialized, so calling createRequest registers LOGIN
        // before getTypeByClass looks the class up.
        OperationRegistry.registerOperation(LOGIN, LoginOperation.class);
    }
    
    public static Request createRequest(String loginName,String password) {
        Request request = new Request(OperationRegistry.getTypeByClass(LoginOperation.class));
        request.put("username", loginName);
        request.put("password", password);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        Bundle resultData = new Bundle();
        String loginName = request.getString("username");
        String password = request.getString("password");
        AppEntity appEntity = AppClient.getInstance().getAppEntity();
        String loginResult = UP91NetApiClient.getInstance().login(context, loginName, password, appEntity);
        // Only a fixed message is logged; the token itself stays out of the log.
        L.d(TAG, "token received");
        resultData.putString("token", loginResult);
        return resultData;
    }
}
