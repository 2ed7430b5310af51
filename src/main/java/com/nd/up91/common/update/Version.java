/*
 * Describes the newest build reported by the update service. Gson fills it from the JSON keys
 * named in each annotation and reads dates with MSStyleDateSerializer. checkLastestVersion fetches
 * it through getLastestVersionInfo and keeps it only when its code is higher than the installed
 * build's code.
 */
package com.nd.up91.common.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.up91.android.domain.config.Config22;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.connect.UpHttpClientHelper;
import com.up91.common.android.exception.SysException;
import com.nd.up91.core.util.MSStyleDateSerializer;

import java.util.Date;
import java.util.List;

public class Version
{
	@SerializedName("Version")
	private String versionName;
	@SerializedName("Url")
	private List<String> downloadURL;
	@SerializedName("Explain")
	private String changelog;
	@SerializedName("Name")
	private String appName;
	@SerializedName("Code")
	private int versionCode;
	@SerializedName("Time")
	private Date time;
	
	public String getDownloadURL()
	{
		// Only the first listed URL is used.
		return downloadURL.get(0);
	}
	public String getVersionName()
	{
		return versionName;
	}
	public String getChangelog()
	{
		return changelog;
	}
	public String getAppName()
	{
		return appName;
	}
	
	public boolean isEnforced()
	{
		// Get enforced?
		int mod = versionCode % 10;
		// The last decimal digit marks an enforced update: code 231 is enforced, while 230 or 232
		// is not.
		if(1 == mod)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public Date getTime()
	{
		return time;
	}
	public static Version checkLastestVersion(Context context)
	{
		// Get last version.
		Version version;
		// If the package lookup fails, the current code stays 0, so any positive server code
		// counts as newer.
		int currVersionCode = 0;
		try
		{
			version = getLastestVersionInfo();
		}
		catch (Exception e)
		{
			// Any failure to fetch or parse the reply surfaces as SysException.
			throw new SysException("获取最新版本失败", e);
		}
		
		//Get current version
		try
		{
			currVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		//Not exist new version or exist an old version
		if(version == null || version.versionCode <= currVersionCode)
		{
			// Example: installed 230 and server 230 return null, while server 231 returns the
			// version.
			version = null;
		}
		
		return version;
	}
	
	private static Version getLastestVersionInfo()
	{
		UpHttpClientHelper upHttpClientHelper = new DefaultUpHttpClientHelperImpl();
		Params params = new Params();
		params.put(Protocol22.Fields.APP_ID, Config22.APP_ID);
		params.put(Protocol22.Fields.SOURCE_TERMINAL, Config22.ORIGIN);
		// The helper's listener has already reduced the reply to its Data field, which Gson reads
		// below.
		String jsonData = upHttpClientHelper.doGet(Protocol22.Commands.CHECK_UPDATE, params);
		
		Gson gson = new GsonBuilder()
		.registerTypeAdapter(Date.class, new MSStyleDateSerializer())
		.create();
		
		Version version = gson.fromJson(jsonData, Version.class);
		return version;
	}
}
