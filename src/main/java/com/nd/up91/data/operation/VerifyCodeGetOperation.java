/*
 * Carries an optional session id in a DataDroid Request. On execution it fetches a VerifyImgEntity
 * from UP91NetApiClient using AppClient's AppEntity and that id, and returns the entity as a
 * Serializable under "verifyEntity". Callers must read the result by that key.
 */
package com.nd.up91.data.operation;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.nd.up91.biz.common.UP91NetApiClient;
import com.nd.up91.biz.data.entity.VerifyImgEntity;
import com.nd.up91.core.rest.OperationRegistry;
import com.nd.up91.data.connect.AppClient;

public class VerifyCodeGetOperation implements BaseOperation {
    static {
    	// Runs on class initialization, which createRequest triggers, so VERIFY_CODE is registered
    	// before getTypeByClass resolves it.
    	OperationRegistry.registerOperation(VERIFY_CODE, VerifyCodeGetOperation.class);
	}

    public static Request createRequest(String sessionId) {
    	Request request = new Request(OperationRegistry.getTypeByClass(VerifyCodeGetOperation.class));
        request.setMemoryCacheEnabled(true);
        // A null session id leaves the key unset instead of storing null.
        if(sessionId!=null)
        {
            request.put("sessionId", sessionId);
        }
        return request;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String sessionId = request.getString("sessionId");
        VerifyImgEntity entity = UP91NetApiClient.getInstance().getVerifyCodeBase64Str(context, AppClient.getInstance()
                .getAppEntity(), sessionId);
            Bundle resultData = new Bundle();
        resultData.putSerializable("verifyEntity", entity);
        return resultData;
    }

}
