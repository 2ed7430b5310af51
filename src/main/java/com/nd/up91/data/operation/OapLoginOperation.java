/*
 * Carries a MessageInfo and a LoginInfo through a DataDroid Request. On execution it calls
 * UP91NetApiClient.oapLogin with them and returns the resulting string under the "token" key.
 * Unlike LoginOperation it passes no AppEntity; the client receives only the context, the login
 * info and the message info.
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
import com.nd.up91.biz.login.MessageInfo;
import com.nd.up91.core.rest.OperationRegistry;
import com.up91.common.android.helper.L;

public final class OapLoginOperation implements BaseOperation {

    private final String TAG = OapLoginOperation.class.getSimpleName();

    static {
        // Registration happens during class initialization, which calling createRequest triggers
        // before getTypeByClass runs.
        OperationRegistry.registerOperation(OAPLOGIN, OapLoginOperation.class);
    }

    public static Request createRequest(MessageInfo messageInfo, LoginInfo loginInfo) {
        Request request = new Request(OperationRegistry.getTypeByClass(OapLoginOperation.class));
        request.put("messageInfo", messageInfo);
        request.put("loginInfo", loginInfo);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        Bundle resultData = new Bundle();
        // The casts expect the objects stored by createRequest; a Request built elsewhere with
        // other types under these keys fails here with a ClassCastException.
        MessageInfo messageInfo = (MessageInfo) request.getSerializable("messageInfo");
        LoginInfo loginInfo = (LoginInfo) request.getSerializable("loginInfo");
        String loginResult = UP91NetApiClient.getInstance().oapLogin(context, loginInfo, messageInfo);
        L.d(TAG, "token received");
        resultData.putString("token", loginResult);
        return resultData;
    }
}
