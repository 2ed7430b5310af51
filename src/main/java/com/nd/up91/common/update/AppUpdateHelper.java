/*
 * Asks a remote service whether a newer app build exists and lets the user start its download.
 * update(true) runs a silent check at most once per CHECK_INTERVAL, while update(false) runs an
 * explicit check with toasts and a "no new version" dialog. Both go through getLatestVersion,
 * which starts a CheckLatestVerTask whose result comes back to showResult. The pending task and
 * the current activity are state on one static instance, and the time of the last check is kept in
 * the "UPDATE_INFO" preferences.
 */
package com.nd.up91.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.up91.common.android.App;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.helper.ToastHelper;

public class AppUpdateHelper
{
	private boolean mIsSetInterval;
	private boolean mIsExplicit;
	private Activity mCurrActivity;
	private CheckLatestVerTask mGetVersionMsgTask;
	private static AppUpdateHelper sSingleTon;
	private AppUpdateHelper(Activity activity)
	{
		mCurrActivity = activity;
	}
	
	/**
	 * Keeps one instance per process but always swaps in the latest activity, so dialogs attach to
	 * the screen that asked last.
	 */
	public static AppUpdateHelper getInstance(Activity activity)
	{
		if(sSingleTon == null)
		{
			sSingleTon = new AppUpdateHelper(activity);
		}
		else
		{
			sSingleTon.mCurrActivity = activity;
		}
		
		return sSingleTon;
	}
	
	public void update(boolean isAuto)
	{
		if(isAuto)
		{
			mIsSetInterval = true;
			mIsExplicit = false;
		}
		else
		{
			mIsSetInterval = false;
			mIsExplicit = true;
		}
		getLatestVersion();
	}
	
	private void getLatestVersion()
	{
		//Not exceed check interval yet --> return
		if(mIsSetInterval && !hasExceedCheckInterval())
		{
			return;
		}
		
		// Only one check runs at a time; a second request while a task is pending shows a waiting
		// toast when explicit and is otherwise dropped.
		if(mGetVersionMsgTask == null)
		{
			if(mIsExplicit)ToastHelper.toast(R.string.update_app_begining);
			// The activity must implement ILoading, because it is cast here for the async task.
			mGetVersionMsgTask = new CheckLatestVerTask((ILoading)mCurrActivity);
			mGetVersionMsgTask.execute();
		}
		else if(mIsExplicit)
		{
			ToastHelper.toast(R.string.update_app_waiting);
		}
	}
	
	private void showResult(Version version)
	{
		if(version != null)
		{
			showUpdateDialog(version);
		}
		else if(mIsExplicit)//No new version exist --> Inform
		{
			showNoNewVersionDialog();
		}
		else
		{
			// A silent check that found nothing still records the time, so the next silent check
			// waits a full interval.
			saveLastUpdateTime();
		}
	}
	
	private void showNoNewVersionDialog()
	{
		saveLastUpdateTime();
		
		if(mCurrActivity != null && !mCurrActivity.isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mCurrActivity);
			builder.setTitle(R.string.update_app_dlg_title2);
			builder.setMessage(R.string.update_app_dlg_msg2);
			builder.setPositiveButton(R.string.update_app_dlg_btn_p, null);
			builder.create().show();
		}
	}
	
	private void showUpdateDialog(final Version version)
	{
		final String content = App.getApplication().getString(R.string.update_app_dlg_msg1, version.getAppName(), version.getChangelog());
		final boolean isEnforced = version.isEnforced();
		if(mCurrActivity != null && !mCurrActivity.isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mCurrActivity);
			builder.setTitle(R.string.update_app_dlg_title1);
			builder.setMessage(Html.fromHtml(content));
			builder.setNeutralButton(R.string.update_app_dlg_btn_update, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Intent intent = new Intent(mCurrActivity, AppUpdateService.class);
			        intent.putExtra("APK_PATH", version.getDownloadURL());
			        mCurrActivity.startService(intent);
			        // For an enforced update the app exits right after the download service has
			        // been started.
			        if(isEnforced)UPApp.getInstance().exit();
				}
			});
			builder.setNegativeButton(isEnforced ? R.string.update_app_dlg_btn_exit : R.string.update_app_dlg_btn_n,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(isEnforced)
								UPApp.getInstance().exit();
						}
					});
			// An enforced update cannot be dismissed with back; only the update or exit button
			// closes the dialog.
			builder.setCancelable(!isEnforced);
			builder.create().show();
		}
		
		//Only a non-enforced update resets the check interval.
		if(!isEnforced)
			saveLastUpdateTime();
	}
	
	private void saveLastUpdateTime()
	{
		SPrefHelper sPrefHelper = new SPrefHelper(App.getApplication(), "UPDATE_INFO");
		sPrefHelper.put("SYSCFG_LASTUPDATETIME", System.currentTimeMillis());
	}
	
	private boolean hasExceedCheckInterval()
	{
		boolean hasExceedCheckInterval = false;
		SPrefHelper sPrefHelper = new SPrefHelper(App.getApplication(), "UPDATE_INFO");
		long lastUpdateTime = sPrefHelper.getLong("SYSCFG_LASTUPDATETIME");
		// Example: with the last time saved at T, a silent check goes ahead only once the current
		// time is past T + 86,400,000 ms.
		if(lastUpdateTime + Protocol22.CHECK_INTERVAL < System.currentTimeMillis())
		{
			hasExceedCheckInterval = true;
		}
		return hasExceedCheckInterval;
	}
	
	private class CheckLatestVerTask extends SimpleAsyncTask<Void, Void, Version>
	{

		public CheckLatestVerTask(ILoading activity)
		{
			super(activity);
		}

		@Override
		protected Version onLoad(Void... params) throws Exception
		{
			return Version.checkLastestVersion(getContext());
		}

		@Override
		protected void onUI(Version result)
		{
			showResult(result);
			
			//Reset task
			mGetVersionMsgTask = null;
		}

		@Override
		protected void onHandleError(String errorMsg)
		{
			// Errors are shown only for explicit checks; the task field is cleared either way, so
			// a later update call can start a new check.
			if(mIsExplicit)super.onHandleError(errorMsg);
			
			//Reset task
			mGetVersionMsgTask = null;
		}
		
	}
}
