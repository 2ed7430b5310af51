/*
 * Three callbacks tied to a DataDroid Request; the failure and success callbacks also receive the
 * result Bundle.
 */
package com.nd.up91.core.view;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;

public interface RequestResultListener {
    public void beforeRequestEnd(Request request);
    public void onRequestFailure(Request request, Bundle resultData);
    public void onRequestSuccess(Request request, Bundle resultData);
}
