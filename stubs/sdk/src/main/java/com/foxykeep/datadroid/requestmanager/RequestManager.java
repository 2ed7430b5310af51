/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Starts the app's RequestService with each request and a ResultReceiver, and calls the request's
 * listeners back on the main thread when it ends. A request equal to one still running is not started
 * again: its listener joins the running one. Listeners are held until the request ends or
 * removeRequestListener is called.
 */
public abstract class RequestManager {

    /**
     * Called back on the main thread when a request ends.
     */
    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        /** statusCode is the HTTP status of the reply, or -1 when no reply came. */
        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        /** resultData is the Bundle that RequestService.onCustomRequestException built. */
        void onRequestCustomError(Request request, Bundle resultData);
    }

    private final Context mContext;
    private final Class<? extends RequestService> mRequestService;
    private final HashMap<Request, List<RequestListener>> mRunning = new HashMap<Request, List<RequestListener>>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected RequestManager(Context context, Class<? extends RequestService> requestService) {
        mContext = context.getApplicationContext();
        mRequestService = requestService;
    }

    public void execute(final Request request, RequestListener listener) {
        List<RequestListener> listeners = mRunning.get(request);
        if (listeners == null) {
            listeners = new ArrayList<RequestListener>();
            mRunning.put(request, listeners);
            Intent intent = new Intent(mContext, mRequestService);
            intent.putExtra(RequestService.INTENT_EXTRA_REQUEST, request);
            // The result may arrive on any thread: it is handed to the main thread here.
            intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(request, resultCode, resultData);
                        }
                    });
                }
            });
            mContext.startService(intent);
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRequestListener(RequestListener listener) {
        for (List<RequestListener> listeners : mRunning.values()) {
            listeners.remove(listener);
        }
    }

    private void onResult(Request request, int resultCode, Bundle resultData) {
        List<RequestListener> listeners = mRunning.remove(request);
        if (listeners == null) {
            return;
        }
        int errorType = 0;
        if (resultCode != RequestService.SUCCESS_CODE) {
            errorType = resultData.getInt(RequestService.EXTRA_ERROR_TYPE);
            resultData.remove(RequestService.EXTRA_ERROR_TYPE);
        }
        for (RequestListener listener : listeners) {
            switch (errorType) {
                case 0:
                    listener.onRequestFinished(request, resultData);
                    break;
                case RequestService.ERROR_TYPE_CONNECTION:
                    listener.onRequestConnectionError(request,
                            resultData.getInt(RequestService.EXTRA_CONNECTION_ERROR_STATUS_CODE));
                    break;
                case RequestService.ERROR_TYPE_CUSTOM:
                    listener.onRequestCustomError(request, resultData);
                    break;
                default:
                    listener.onRequestDataError(request);
                    break;
            }
        }
    }
}
