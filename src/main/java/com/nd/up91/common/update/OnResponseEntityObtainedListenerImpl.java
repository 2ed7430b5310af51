/*
 * Unwraps the update service's JSON envelope. A Code of 0 yields the Data field as a string for
 * the caller to parse. Any other code raises BizException with the Message text, and JSON that
 * cannot be parsed raises NetworkException.
 */
package com.nd.up91.common.update;

import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.connect.req.ReqWrapper;
import com.up91.common.android.exception.BizException;
import com.up91.common.android.exception.NetworkException;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class OnResponseEntityObtainedListenerImpl implements UpHttpClientHelper.OnResponseEntityObtainedListener
{
	private static final int CODE_NORMAL = 0;
	
	@Override
	public String onResponseEntityObtained(String responseEntity, UpHttpClientHelper upHttpClientHelper, HttpClient httpClient,
			ReqWrapper request)
	{
		try
		{
			JSONObject jObj = new JSONObject(responseEntity);
			int code = jObj.getInt("Code");
			switch (code) {
				case 0:
					return jObj.getString("Data");
				default:
					// optString gives an empty string when Message is missing, so the exception is
					// still raised.
					throw new BizException(jObj.optString("Message"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			throw new NetworkException();
		}
	}
}
