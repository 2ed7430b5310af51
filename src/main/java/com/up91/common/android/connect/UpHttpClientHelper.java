/*
 * Each do* method wraps its arguments in a ReqWrapper of the matching kind, and
 * doRequest(ReqWrapper) drives it through prepareRequest and sendRequest on a client made for that
 * one call. The listeners and the timeout are plain fields read on every request, so a setter
 * affects only requests started after it. Subclasses supply getApiUrl and may override
 * initHttpClient, prepareRequest or isCheckStatusCodeOrNot to change how clients are built, how
 * requests are decorated, or whether a non-200 status fails.
 */
package com.up91.common.android.connect;

import com.nd.up91.core.rest.Params;
import com.up91.common.android.connect.req.FormPostReqWrapper;
import com.up91.common.android.connect.req.GetReqWrapper;
import com.up91.common.android.connect.req.JsonPostReqWrapper;
import com.up91.common.android.connect.req.ReqWrapper;
import com.up91.common.android.exception.NetworkException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * HTTP client of a server: the URL of a command comes from getApiUrl. Each request goes through
 * the hooks in this order: header params, prepare (e.g. adding the access token), before, the call,
 * after, and the response listener, whose result the caller gets. A failed call, a timeout or a
 * status other than 200 throws NetworkException.
 */
public abstract class UpHttpClientHelper {

	/**
	 * Runs after the header-params hook and before BeforeRequest, and gets the same client the
	 * call will use; addParam, replaceParam and addHeader on req still count, because genRequest
	 * reads them only at send time.
	 */
	public interface OnPrepareRequestListener {
		void onPrepareRequest(HttpClient httpClient, ReqWrapper req);
	}

	/**
	 * Its return value replaces the body as the caller's result; the helper, client and request it
	 * receives are enough to call sendRequest again on the still-open client.
	 */
	public interface OnResponseEntityObtainedListener {
		String onResponseEntityObtained(String response, UpHttpClientHelper helper, HttpClient httpClient, ReqWrapper lastReq);
	}

	public interface OnHandleHeaderParamsListener {
		void onHandleHeaderParams(ReqWrapper request, Params header);
	}

	public interface BeforeRequest {
		void beforeRequest(ReqWrapper req);
	}

	/**
	 * Runs in a finally block, on success and on failure, and before the status check; isTimeOut
	 * is true only when execute threw an InterruptedIOException.
	 */
	public interface AfterRequest {
		void afterRequest(ReqWrapper req, boolean isTimeOut);
	}

	private OnPrepareRequestListener mOnPrepareRequestListener;
	private OnResponseEntityObtainedListener mOnResponseEntityObtainedListener;
	private OnHandleHeaderParamsListener mOnHandleHeaderParamsListener;
	private BeforeRequest mBeforeRequest;
	private AfterRequest mAfterRequest;
	/**
	 * Left at 0 unless setDefaultConnTimeout is called.
	 */
	private int mConnTimeout;

	protected abstract String getApiUrl(String command);

	public void setOnPrepareRequestListener(OnPrepareRequestListener listener) {
		mOnPrepareRequestListener = listener;
	}

	public void setOnResponseEntityObtainedListener(OnResponseEntityObtainedListener listener) {
		mOnResponseEntityObtainedListener = listener;
	}

	public void setOnHandleHeaderParamsListener(OnHandleHeaderParamsListener listener) {
		mOnHandleHeaderParamsListener = listener;
	}

	public void setBeforeRequestListener(BeforeRequest listener) {
		mBeforeRequest = listener;
	}

	public void setAfterRequestListener(AfterRequest listener) {
		mAfterRequest = listener;
	}

	/**
	 * Connect timeout in ms; 0 waits without limit.
	 */
	public void setDefaultConnTimeout(int connTimeout) {
		mConnTimeout = connTimeout;
	}

	public String doGet(String command, Params params) {
		return doGet(command, params, null);
	}

	public String doGet(String command, Params params, Params headerParams) {
		// getApiUrl is called when the request is built, before any hook runs.
		return doRequest(new GetReqWrapper.Builder().url(getApiUrl(command)).params(params).header(headerParams).build());
	}

	public String doPost(String command, Params params) {
		return doPost(command, params, null);
	}

	public String doPost(String command, Params params, Params headerParams) {
		return doRequest(new FormPostReqWrapper.Builder().url(getApiUrl(command)).params(params).header(headerParams).build());
	}

	public String doPostJson(String command, String json) {
		return doPostJson(command, json, null);
	}

	public String doPostJson(String command, String json, Params headerParams) {
		return doRequest(new JsonPostReqWrapper.Builder().json(json).url(getApiUrl(command)).header(headerParams).build());
	}

	/**
	 * Sends to baseUrl + command rather than to getApiUrl(command).
	 */
	public String doRequest(Verb verb, String baseUrl, String command, Params params, Params headerParams) {
		// Any verb other than GET, including a null verb, is sent as a form POST.
		ReqWrapper.Builder builder = Verb.GET == verb ? new GetReqWrapper.Builder() : new FormPostReqWrapper.Builder();
		return doRequest(builder.url(baseUrl + command).params(params).header(headerParams).build());
	}

	public String doRequest(ReqWrapper req) {
		// A new client is made for every call; the finally block closes it even when sendRequest
		// throws, provided the client is Closeable.
		HttpClient httpClient = initHttpClient();
		try {
			return sendRequest(httpClient, prepareRequest(httpClient, req));
		} finally {
			if (httpClient instanceof Closeable) {
				try {
					((Closeable) httpClient).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A client for plain http: the servers' URLs are http, and the platform's own org.apache.http.conn.ssl
	 * classes stand in the way of httpclient's SSL socket factory.
	 */
	protected HttpClient initHttpClient() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(mConnTimeout).build();
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(registry))
				.setDefaultRequestConfig(config).build();
	}

	protected ReqWrapper prepareRequest(HttpClient httpClient, ReqWrapper req) {
		if (mOnHandleHeaderParamsListener != null) {
			// The header params may be null when the caller passed none, and the listener then
			// receives null.
			mOnHandleHeaderParamsListener.onHandleHeaderParams(req, req.getHeaderParams());
		}
		if (mOnPrepareRequestListener != null) {
			mOnPrepareRequestListener.onPrepareRequest(httpClient, req);
		}
		return req;
	}

	protected boolean isCheckStatusCodeOrNot() {
		return true;
	}

	/**
	 * Sends a prepared request and hands the body to the response listener.
	 */
	public String sendRequest(HttpClient httpClient, ReqWrapper req) {
		if (mBeforeRequest != null) {
			mBeforeRequest.beforeRequest(req);
		}
		String body;
		int statusCode;
		boolean isTimeOut = false;
		try {
			// genRequest runs here, after every hook, so the params and headers the hooks added
			// are part of the request sent.
			HttpResponse response = httpClient.execute(req.genRequest());
			statusCode = response.getStatusLine().getStatusCode();
			// A response with no entity yields an empty body rather than null.
			body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (InterruptedIOException e) {
			isTimeOut = true;
			throw new NetworkException(e);
		} catch (IOException e) {
			throw new NetworkException(e);
		} finally {
			if (mAfterRequest != null) {
				mAfterRequest.afterRequest(req, isTimeOut);
			}
		}
		// statusCode is always assigned here, because both catch branches throw. A 404, for
		// example, throws NetworkException with its default message unless a subclass returns
		// false from isCheckStatusCodeOrNot.
		if (isCheckStatusCodeOrNot() && 200 != statusCode) {
			throw new NetworkException();
		}
		if (mOnResponseEntityObtainedListener != null) {
			return mOnResponseEntityObtainedListener.onResponseEntityObtained(body, this, httpClient, req);
		}
		return body;
	}
}
