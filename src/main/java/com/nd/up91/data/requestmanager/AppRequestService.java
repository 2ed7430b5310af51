/*
 * Runs DataDroid request operations. Each numeric request type is looked up in OperationRegistry,
 * and a fresh operation instance is created for it. At most three requests are processed at once.
 * A custom request exception is turned into a result bundle that carries an error code and
 * message.
 */
package com.nd.up91.data.requestmanager;

import android.os.Bundle;

import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.core.rest.OperationRegistry;

public final class AppRequestService extends RequestService {

    // Number of simultaneous threads to process the requests
	@Override
    protected int getMaximumNumberOfThreads() {
	    return 3;
    }

    @Override
    public Operation getOperationForType(int requestType) {
	    Class<? extends Operation> operationClass = OperationRegistry
	            .getOperationClass(requestType);
		if (operationClass != null) {
			try {
				// Each call creates a new instance through the no-argument constructor; if that
				// fails, the exception is printed and the method falls through to return null.
				return operationClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// Null is returned both for a type with no registered class and for a class that could not
		// be instantiated.
		return null;
	}

    @Override
    protected Bundle onCustomRequestException(Request request,
            CustomRequestException exception) {
        Bundle resultBundle = new Bundle();
        // -1 is the code left in place when the exception is not a BizException; the message then
        // comes from the exception itself.
        int errCode = -1;
        String errMsg = exception.getMessage();
        if (exception instanceof BizException) {
            BizException exp = (BizException) exception;
            errCode = exp.getCode();
            errMsg = exp.getMessage();
        }
        // The error reaches the receiver under the keys "code" and "message".
        resultBundle.putInt("code", errCode);
        resultBundle.putString("message", errMsg);
        return resultBundle;
    }
}
