/*
 * Fetches an HTML page, extracts the first form's action and each input's name and value by regex,
 * and can post those pairs back. load requests the page through a private helper server and parses
 * it in the constructor. submitForm posts the stored pairs to server_url joined with the action.
 * On any exception both network methods print the stack trace and return null.
 */
package com.up91.android.domain;

import com.nd.up91.core.rest.Params;
import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.connect.req.FormPostReqWrapper;
import com.up91.common.android.helper.L;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValues {

	/**
	 * Stays null when no form tag with a double-quoted action is found.
	 */
	private String action;
	private Map<String, String> values;
	
	public FormValues(String html) {
		values = new HashMap<String, String>();
		parseAction(html);
		parseValues(html);
	}
	
	private static class SimpleServer extends UpHttpClientHelper {
		@Override
		protected String getApiUrl(String relativeUrl) {
			return null;// we need return directly
		}
	}
	private static SimpleServer sserver = new SimpleServer();
	
	public String getAction() {
		return action;
	}
	
	public Map<String, String> getValues() {
		return values;
	}
	
	public static FormValues load(String form_url) {
		String result;
		try {
			result = sserver.doRequest(new FormPostReqWrapper.Builder().url(form_url).build());
			return new FormValues(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Params createParamsFromValues() {
		// Copies each parsed name and value into request parameters.
		Params params = new Params();
		Set<String> keys = values.keySet();
		for (String key : keys) {
			params.put(key, values.get(key));
		}
		return params;
	}
	
	public String submitForm(String server_url) {
		String result;
		try {
			result = sserver.doRequest(new FormPostReqWrapper.Builder()
					.url(server_url + action)
					.params(createParamsFromValues()).build());
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	private void parseAction(String html) {
		// Only the first matching form counts, and the greedy [^>]* takes the last action in that
		// tag; for example <form method="post" action="/login"> gives "/login".
		String regEx = "<form\\s([^>]*)action=\"([^\"]*)\"";  
	    Pattern p = Pattern.compile(regEx);  
	    Matcher m = p.matcher(html);
	    if (m.find()) {
	    	action = m.group(2);
	    	L.i("form Action:", action);
	    }
	}

	private void parseValues(String html) {
		// Matches only inputs whose double-quoted name comes before a double-quoted value, with
		// whitespace after the name; <input type="hidden" name="t" value="9"> stores t=9. A
		// repeated name keeps the later value.
		String regEx = "<input\\s([^>]*)name=\"([^\"]*)\"\\s([^>]*)value=\"([^\"]*)\"";
	    Pattern p = Pattern.compile(regEx);
	    Matcher m = p.matcher(html);
	    while (m.find()) {
	    	String name = m.group(2);
	    	String val = m.group(4);
	    	values.put(name, val);
	    	L.i("form value:", (name + " = " + val));
	    }
	}
}
