/*
 * Request wrapper whose body is the raw byte array built by a DataBuilder. configConnection sets
 * the headers and that array as the output data, logging it as hex first, and sends no form
 * parameters.
 */
package com.nd.up91.core.rest;

import android.util.Log;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.nd.up91.core.rest.bytedata.DataBuilder;

public class BytesPostReqWrapper extends ReqWrapper {
    private static final String TAG = BytesPostReqWrapper.class.getSimpleName();
    private DataBuilder dataBuilder;

    public BytesPostReqWrapper(DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public DataBuilder getDataBuilder() {
        return dataBuilder;
    }

    private void logData(byte[] data)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < data.length; ++i)
        {
            // Masking with 0xFF avoids sign extension, so byte -1 prints as ff and 10 prints as a,
            // with no zero padding.
            sb.append(Integer.toHexString(data[i]&0XFF)).append(" ");
        }
        Log.d(TAG, "request data:" + sb.toString());
    }

    @Override
    protected void configConnection(NetworkConnection mConn) {
        mConn.setHeaderList(getHeaders());
        byte[] data = dataBuilder.getBytes();
        // DataBuilder returns null when it has no fields, and a null array leaves the body unset.
        if(data != null)
        {
            logData(data);
            mConn.setOutputStreamData(data);
        }
        else
        {
            Log.d(TAG, "no data");
        }
    }

}
