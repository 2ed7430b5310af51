/*
 * Sends update-service requests to Protocol22.API plus the command path and unwraps each response
 * through OnResponseEntityObtainedListenerImpl.
 */
package com.nd.up91.common.update;

import com.up91.common.android.connect.UpHttpClientHelper;

public class DefaultUpHttpClientHelperImpl extends UpHttpClientHelper
{

	@Override
	protected String getApiUrl(String command)
	{
		return Protocol22.API + command;
	}
	
	public DefaultUpHttpClientHelperImpl()
	{
		setOnResponseEntityObtainedListener(new OnResponseEntityObtainedListenerImpl());
	}
}
