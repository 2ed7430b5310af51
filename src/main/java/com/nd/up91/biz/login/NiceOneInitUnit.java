/*
 * A WorkUnit that runs a binary init handshake with the ND91 login server before the base execute
 * step. It builds a request stamped with offset-corrected time and an MD5 signature, posts it,
 * then reads a reply in fixed order to get a session id, a DES-decrypted key and a validate code.
 * On result 11009 it updates the time offset from the reply's timestamp and repeats the handshake.
 * Any other failure code throws BizException, so execute stops before the base step runs.
 */
package com.nd.up91.biz.login;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.nd.up91.biz.WorkUnit;
import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.core.rest.BytesPostReqWrapper;
import com.nd.up91.core.rest.NetworkUtils;
import com.nd.up91.core.rest.bytedata.DataBuilder;
import com.nd.up91.core.rest.bytedata.IntData;
import com.nd.up91.core.rest.bytedata.ShortData;
import com.nd.up91.core.rest.bytedata.StringData;
import com.nd.up91.core.util.DESCoder;
import com.nd.up91.core.util.HexCoder;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.MD5;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class NiceOneInitUnit extends WorkUnit {
    private final static String TAG = NiceOneInitUnit.class.getSimpleName();
    private String sessionId;
    /**
     * Holds the decrypted key bytes; it stays null until a reply has been parsed.
     */
    private byte[] key;
    private String validateCode;
    private Context mContext;

    public NiceOneInitUnit(Context context) {
        mContext = context;
    }

    public String getSessionId() {
        return sessionId;
    }

    public byte[] getKey() {
        return key;
    }

    /**
     * Needs a parsed reply first. It decodes the key bytes with the platform default charset.
     */
    public String getKeyStr() {
        return new String(key);
    }

    public String getValidateCode() {
        return validateCode;
    }

    private void logData(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i=0;i<data.length;i++) {
            // Masking with 0xFF prints negative bytes as 80–ff. There is no zero padding, so the
            // byte 0x05 prints as "5".
            sb.append(Integer.toHexString(data[i]&0xFF)).append(" ");
        }
        Log.d(TAG, "parse data:" + sb.toString());
    }

    @Override
    public void execute() throws Exception {
        // Init must run first; if it throws, super.execute is never reached.
        doInit();
        super.execute();
    }

    private void doInit() throws Exception {
        final DataBuilder builder = buildRequestData();
        BytesPostReqWrapper requestWrapper = new BytesPostReqWrapper(builder);
        L.d(TAG, "Connect to:" + BizConfig.getND91ServerUrl());
        // Sends the request and waits for the reply.
        NetworkConnection.ConnectionResult result = NetworkUtils.sendRequest(mContext, BizConfig.getND91ServerUrl(), requestWrapper);
        parseResultData(result);
    }

    private DataBuilder buildRequestData() {
        // This one value goes into both the request body and the signature, so the two always
        // carry the same time.
        int currentTime = ND91ServiceTimeManager.computeServiceTime();
        Log.d(TAG, "local time:" + currentTime);
        // The order of the append calls is the wire order: type short, time int, the
        // appendString(8) entry, site flag short, encryption type byte, then the signature string.
        DataBuilder builder = new DataBuilder()
                .appendShort(BizConfig.ND91LoginConfig.DATA_TYPE_INIT)
                .appendInt(currentTime)
                .appendString(8)
                .appendShort(BizConfig.ND91LoginConfig.SITE_FLAT)
                .appendByte(BizConfig.ND91LoginConfig.ENCRYPT_TYPE)
                .appendString(genSginature(currentTime))//signature
                ;
        return builder;
    }

    private String genSginature(int curTime) {
        // Joins the text forms of type, time, site flag, encryption type and the default DES key,
        // then hashes the result with MD5. If any of these request values changes, the same change
        // must be made here.
        String text = new StringBuilder()
                .append(BizConfig.ND91LoginConfig.DATA_TYPE_INIT)
                .append(curTime)
                .append(BizConfig.ND91LoginConfig.SITE_FLAT)
                .append(BizConfig.ND91LoginConfig.ENCRYPT_TYPE)
                .append(BizConfig.ND91LoginConfig.DEFAULT_DES_KEY).toString();
        return MD5.toMd5(text);
    }

    private void parseResultData(NetworkConnection.ConnectionResult result) throws Exception {
        logData(result.data);
        ByteArrayInputStream bais = new ByteArrayInputStream(result.data);
        // Each read consumes the next bytes from the stream, so the reads must stay in the exact
        // order the reply is laid out.
        try {
            ShortData dataType = new ShortData();
            IntData timestamp = new IntData();
            ShortData resultCode = new ShortData();
            // The session code is read with a fixed length of 8.
            StringData sessionCode = new StringData(null, 8);
            ShortData keyLength = new ShortData();
            ShortData validateLength = new ShortData();
            dataType.readFromStream(bais);
            timestamp.readFromStream(bais);
            resultCode.readFromStream(bais);
            sessionCode.readFromStream(bais);
            keyLength.readFromStream(bais);

            Log.d(TAG, "dataType:" + dataType.getData());
            Log.d(TAG, "timestamp:" + timestamp.getData());
            Log.d(TAG, "resultCode:" + resultCode.getData());
            Log.d(TAG, "sessionCode:" + sessionCode.getData());
            Log.d(TAG, "key length:" + keyLength.getData());

            // The key and the validate code are each prefixed by a short length, so each length
            // must be read before its string.
            StringData keyCode = new StringData(null, keyLength.getData());
            keyCode.readFromStream(bais);

            validateLength.readFromStream(bais);
            StringData validateCode = new StringData(null, validateLength.getData());
            validateCode.readFromStream(bais);

            Log.d(TAG, "key code:" + keyCode.getData());

            // The key arrives as hex text. It is decoded to bytes, then decrypted with the default
            // DES key and IV.
            key = DESCoder.decrypt(BizConfig.ND91LoginConfig.DEFAULT_DES_IV.getBytes(), HexCoder.decodeHex(keyCode.getData()), BizConfig.ND91LoginConfig.DEFAULT_DES_KEY.getBytes());

            // These fields are set before the result code is checked, so a failing reply still
            // leaves them assigned.
            sessionId = sessionCode.getData();
            this.validateCode = validateCode.getData();

            Log.d(TAG, "result code:" + resultCode.getData());

            handleResultCode(resultCode.getData(), timestamp.getData());
        } finally {
            if (bais!=null) {
                try {
                    bais.close();
                } catch (IOException e) {e.printStackTrace();}
            }
        }
    }

    /**
     * On 20180 it returns normally. On 11009 it saves the reply timestamp as the new time offset
     * and runs doInit again, which overwrites the fields. 20181, 11007 and 11010 throw
     * BizException with fixed messages, and any other code throws with the code added to the
     * message.
     */
    private void handleResultCode(int code, int serverTimestamp) throws Exception {
        String msg = "91平台登录初始化失败";
        switch (code) {
            case 20180:
                //success
                break;
            case 20181:
                throw new BizException(msg);
            case 11007:
                throw new BizException(msg+"，校验码不正确，请稍候再试");
            case 11010:
                throw new BizException(msg+"，接口超过允许调用的最大次数，请稍候再试");
            case 11009:
                //需要同步服务器时间，然后重新初始化
                ND91ServiceTimeManager.updateServiceTime(serverTimestamp);
                // The retry sends a full new request and handles its own result code through its
                // own call to this method.
                doInit();
                break;
            default:
                throw new BizException(msg+"，错误码："+code);
        }
    }

}
