/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP POST over HttpURLConnection, the only method the app uses. It sends, first that is set: the
 * raw bytes (setOutputStreamData), the text (setPostText), or the parameters form-encoded in UTF-8. A
 * reply whose status is not 2xx throws a ConnectionException with that status.
 */
public final class NetworkConnection {

    public enum Method {
        /**
         * Only POST exists here, whereas DataDroid's Method also offers GET, PUT and DELETE.
         */
        POST
    }

    /**
     * The reply: its body as text and the same body as bytes.
     */
    public static final class ConnectionResult {
        public final String body;
        /**
         * DataDroid's ConnectionResult holds the reply's header map with the body; this one holds
         * the body's bytes instead and no headers.
         */
        public final byte[] data;

        public ConnectionResult(String body, byte[] data) {
            this.body = body;
            this.data = data;
        }
    }

    private static final String UTF8 = "UTF-8";

    private final String mUrl;
    private Method mMethod;
    private HashMap<String, String> mHeaders;
    private ArrayList<BasicNameValuePair> mParameters;
    private String mPostText;
    private String mPostContentType;
    private byte[] mOutputStreamData;

    public NetworkConnection(Context context, String url) {
        mUrl = url;
    }

    public void setMethod(Method method) {
        mMethod = method;
    }

    /** Extra request headers; null sends none. */
    public void setHeaderList(HashMap<String, String> headers) {
        mHeaders = headers;
    }

    public void setParameters(ArrayList<BasicNameValuePair> parameters) {
        mParameters = parameters;
    }

    public void setPostText(String postText) {
        mPostText = postText;
    }

    /** The content type of the text a POST sends. */
    public void setPostContentType(String contentType) {
        mPostContentType = contentType;
    }

    public void setOutputStreamData(byte[] data) {
        mOutputStreamData = data;
    }

    public ConnectionResult execute() throws ConnectionException {
        HttpURLConnection conn = null;
        try {
            byte[] body;
            String contentType;
            if (mOutputStreamData != null) {
                body = mOutputStreamData;
                contentType = "application/octet-stream";
            } else if (mPostText != null) {
                body = mPostText.getBytes(UTF8);
                contentType = mPostContentType;
            } else {
                body = encodeParameters().getBytes(UTF8);
                contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            }

            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            // mMethod has no default here, so setMethod must be called before execute or
            // mMethod.name() throws a NullPointerException; DataDroid's NetworkConnection starts
            // with GET.
            conn.setRequestMethod(mMethod.name());
            if (mHeaders != null) {
                for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new ConnectionException("HTTP " + status + " from " + mUrl, status);
            }
            byte[] data = readAll(conn.getInputStream());
            return new ConnectionResult(new String(data, charsetOf(conn.getContentType())), data);
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String encodeParameters() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (mParameters != null) {
            for (BasicNameValuePair pair : mParameters) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(pair.getName(), UTF8)).append('=');
                if (pair.getValue() != null) sb.append(URLEncoder.encode(pair.getValue(), UTF8));
            }
        }
        return sb.toString();
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName(UTF8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
