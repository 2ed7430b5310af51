package com.nd.up91.core.view;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * Sends requests through a RequestManager and hands each end to a RequestResultListener:
 * beforeRequestEnd first, then onRequestSuccess, or onRequestFailure with the service's error
 * Bundle for a custom error and with null when no usable reply came.
 */
public class RequestProxy implements RequestManager.RequestListener {
    private final RequestManager mRequestManager;
    private final RequestResultListener mListener;

    public RequestProxy(RequestManager requestManager, RequestResultListener listener) {
        mRequestManager = requestManager;
        mListener = listener;
    }

    public void execute(Request request) {
        mRequestManager.execute(request, this);
    }

    /**
     * Stops the callbacks, for a listener that is going away.
     */
    public void detach() {
        mRequestManager.removeRequestListener(this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        mListener.beforeRequestEnd(request);
        mListener.onRequestSuccess(request, resultData);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        mListener.beforeRequestEnd(request);
        mListener.onRequestFailure(request, null);
    }

    @Override
    public void onRequestDataError(Request request) {
        mListener.beforeRequestEnd(request);
        mListener.onRequestFailure(request, null);
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        mListener.beforeRequestEnd(request);
        mListener.onRequestFailure(request, resultData);
    }
}
