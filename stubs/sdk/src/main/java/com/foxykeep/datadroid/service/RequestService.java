/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the operation for each request it is started with, on a pool of getMaximumNumberOfThreads()
 * threads, and sends the outcome to the request's ResultReceiver: the operation's Bundle, or the kind of
 * exception it threw. It stops itself once no request is left.
 */
public abstract class RequestService extends Service {

    private static final String TAG = RequestService.class.getSimpleName();

    public static final String INTENT_EXTRA_REQUEST = "com.foxykeep.datadroid.extra.request";
    public static final String INTENT_EXTRA_RECEIVER = "com.foxykeep.datadroid.extra.receiver";

    /** Result codes sent to the ResultReceiver. */
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = -1;

    /** Keys of the error Bundle. */
    public static final String EXTRA_ERROR_TYPE = "com.foxykeep.datadroid.extra.errorType";
    public static final String EXTRA_CONNECTION_ERROR_STATUS_CODE = "com.foxykeep.datadroid.extra.statusCode";
    public static final int ERROR_TYPE_CONNECTION = 1;
    public static final int ERROR_TYPE_DATA = 2;
    public static final int ERROR_TYPE_CUSTOM = 3;

    /**
     * The work behind one request type.
     */
    public interface Operation {
        Bundle execute(Context context, Request request) throws ConnectionException, DataException,
                CustomRequestException;
    }

    private ThreadPoolExecutor mExecutor;
    private int mPending;
    private int mLastStartId;

    protected int getMaximumNumberOfThreads() {
        return 1;
    }

    /**
     * Returns the operation for the request type, or null when there is none.
     */
    public abstract Operation getOperationForType(int requestType);

    /**
     * Builds the Bundle handed to the caller when an operation throws a CustomRequestException.
     */
    protected Bundle onCustomRequestException(Request request, CustomRequestException exception) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int threads = getMaximumNumberOfThreads();
        mExecutor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads end, so a service that is never destroyed keeps no thread alive.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
        final ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        synchronized (this) {
            mPending++;
            mLastStartId = startId;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    process(request, receiver);
                } finally {
                    finishOne();
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void process(Request request, ResultReceiver receiver) {
        Bundle error = new Bundle();
        try {
            Operation operation = getOperationForType(request.getRequestType());
            if (operation == null) {
                throw new DataException("no operation for request type " + request.getRequestType());
            }
            receiver.send(SUCCESS_CODE, operation.execute(this, request));
            return;
        } catch (ConnectionException e) {
            Log.w(TAG, "connection error in request " + request.getRequestType(), e);
            error.putInt(EXTRA_ERROR_TYPE, ERROR_TYPE_CONNECTION);
            error.putInt(EXTRA_CONNECTION_ERROR_STATUS_CODE, e.getStatusCode());
        } catch (DataException e) {
            Log.w(TAG, "data error in request " + request.getRequestType(), e);
            error.putInt(EXTRA_ERROR_TYPE, ERROR_TYPE_DATA);
        } catch (CustomRequestException e) {
            Log.w(TAG, "custom error in request " + request.getRequestType(), e);
            Bundle custom = onCustomRequestException(request, e);
            if (custom != null) {
                error.putAll(custom);
            }
            error.putInt(EXTRA_ERROR_TYPE, ERROR_TYPE_CUSTOM);
        } catch (RuntimeException e) {
            // An operation that fails unexpectedly is reported as a data error, so the caller is not
            // left waiting.
            Log.e(TAG, "request " + request.getRequestType() + " failed", e);
            error.putInt(EXTRA_ERROR_TYPE, ERROR_TYPE_DATA);
        }
        receiver.send(ERROR_CODE, error);
    }

    private synchronized void finishOne() {
        if (--mPending == 0) {
            stopSelf(mLastStartId);
        }
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
