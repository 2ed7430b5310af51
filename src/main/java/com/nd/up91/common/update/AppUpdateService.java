/*
 * Downloads an APK from the URL passed as the "APK_PATH" extra, or from
 * Protocol22.LATEST_VERSION_APK when that extra is empty. It shows progress in a custom
 * notification and opens the package installer when the download finishes. onStart derives the
 * file name and directory, then starts a worker thread that calls getDataSource, which streams the
 * file to external storage or the app's files directory and posts percentages to mainHandler,
 * which redraws the notification. The endFlag field is shared by both threads and stops the loop,
 * and a start request that arrives while the thread is alive is ignored.
 */
package com.nd.up91.common.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AppUpdateService extends Service
{
	private String TAG = getClass().getName();
	private static final String FILE_NAME_SEPARATOR = ".";
	// 存放下载文件的路径
	private String fileDirectory = "";
	// 下载源路径
	private String strURL = "";
	// 文件后缀名
	private String fileExt = "";
	// 文件名
	private String fileName = "";
	// 存放下载文件完整路径
	private String fileURL = "";
	private boolean mHasSdCard;
	// 任务栏显示下载信息
	private NotificationManager mNotificationMgr;
	// 下载状态
	private Notification mNotification = new Notification();
	private RemoteViews contentView;
	private PendingIntent mPendingIntent;
	private Intent mIntent;
	/**
	 * Receives progress messages from the download thread and handles them on the looper of the
	 * thread that built the service.
	 */
	private final Handler mainHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int percent = msg.getData().getInt("Percent");
			showNotification(percent);
		};
	};
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		// A download already in progress wins; the new intent, including its URL, is discarded.
		if(mDownloadThread != null && mDownloadThread.isAlive())
		{
			return;
		}
		if(intent != null)
		{
			mNotificationMgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			contentView = new RemoteViews(getPackageName(), R.layout.download);
			
			// 检查SD卡是否可用
			checkSDCard();
			// icon在通知栏显示的图标
			mNotification.icon = R.drawable.ic_launcher;
			// icon在通知栏拖下时显示的图标
			contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
			// 测试用
			Log.i(TAG, "step1");
			endFlag = false;
			
			String apkPath = intent.getStringExtra("APK_PATH");
			if(TextUtils.isEmpty(apkPath))
			{
				apkPath = Protocol22.LATEST_VERSION_APK;
			}
			strURL = apkPath;
			fileExt = strURL.substring(strURL.lastIndexOf(FILE_NAME_SEPARATOR) + 1, strURL.length()).toLowerCase().trim();
			fileName = strURL.substring(strURL.lastIndexOf(File.separator) + 1, strURL.lastIndexOf(FILE_NAME_SEPARATOR)).trim();
			fileDirectory = getPath();
			// Full target path, such as "<directory>/app.apk"; autoInstall and the notification's
			// install intent both point at it.
			fileURL = fileDirectory + File.separator + fileName + FILE_NAME_SEPARATOR + fileExt;
			createFile();
			mDownloadThread = new Thread()
			{
				public void run()
				{
					// Each pass calls getDataSource again until it or the catch below sets
					// endFlag, so a finished, rejected or failed download ends the loop.
					while (endFlag==false)
					{
						try
						{
							// 下载文件
							getDataSource(strURL);
						}
						catch (Exception e)
						{
							Log.e(TAG + " getDataSource:",String.valueOf(e.getMessage()));
							e.printStackTrace();
							endFlag = true;
							stopSelf();
						}
					}
				}
			};
			mDownloadThread.start();
		}
	}
	
	/**
	 * 获取下载文件存放目录
	 */
	public String getPath()
	{
		if(mHasSdCard)
		{
			// 获取SD卡根目录路径
			File dir = Environment.getExternalStorageDirectory();
			// Rebuilds the external storage path from its parent and name, then appends a
			// "Download" folder.
			String path = dir.getParent() + File.separator + dir.getName();
			path = path + File.separator + "Download";
			return path;
		}
		else
		{
			// Without a mounted card the file goes to the app's own files directory, the same
			// place openFileOutput writes to later.
			return UPApp.getInstance().getFilesDir().getPath();
		}
	}
	/**
	 * 创建文件夹
	 */
	public void createFile()
	{
		try
		{
			File path = new File(fileDirectory);
			if (!path.exists())
				path.mkdirs();
		}
		catch (Exception e)
		{
			Log.e(TAG + " createFile:",e.getStackTrace().toString());
		}
	}
	/**
	 * 检查是否有SD卡
	 */
	private void checkSDCard()
	{
		mHasSdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	boolean endFlag;
	int value;
	private Thread mDownloadThread;
	
	/**
	 * 下载文件
	 */
	private void getDataSource(String strPath) throws Exception
	{
		// Anything that is not an http or https URL ends the download without touching the
		// network.
		if (!URLUtil.isNetworkUrl(strPath))
		{
			Log.w(TAG, "URL error");
			endFlag = true;
		}
		else
		{
			mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.addCategory(Intent.CATEGORY_DEFAULT);
			mIntent.setComponent(new ComponentName("com.android.packageinstaller",
									"com.android.packageinstaller.PackageInstallerActivity"));
			mIntent.setDataAndType(Uri.fromFile(new File(fileURL)), "application/vnd.android.package-archive");
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Clicking the notification opens this file in the system package installer.
			mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
			
			URL mURL = new URL(strPath);
			URLConnection conn = mURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			int totalSize = conn.getContentLength();
			if (is == null)
			{
				throw new RuntimeException("Stream is NULL");
			}
			Log.i("version3",fileDirectory + "/" + fileName + FILE_NAME_SEPARATOR + fileExt);
			File mFile = new File(fileDirectory, fileName + FILE_NAME_SEPARATOR + fileExt);// 输入要下载的文件路径和文件名
			FileOutputStream fos = null;
			try
			{
			
			if(mHasSdCard)
			{
				fos = new FileOutputStream(mFile);// 输出流
			}
			else
			{
				// openFileOutput writes into the app's files directory in world-readable mode,
				// matching the directory getPath returns when there is no card.
				fos = UPApp.getInstance().getApplicationContext().openFileOutput(fileName + FILE_NAME_SEPARATOR + fileExt, Context.MODE_WORLD_READABLE);
			}
			
			int size = 0;
			byte[] buf = new byte[1024];
			
			long lastTime = System.currentTimeMillis();
			while (true)
			{
				int numread = is.read(buf);
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				if (numread > 0)
				{
					size += numread;
					fos.write(buf, 0, numread);
				}
				else
				{
					// A read of zero or fewer bytes counts as the end: a final 100 percent message
					// is posted, and showNotification then starts installation.
					endFlag = true;
					
					data.putInt("Percent", 100);
					msg.setData(data);
					mainHandler.sendMessage(msg);
					try
					{
						fos.close();
						is.close();
					}
					catch (Exception ex)
					{
						Log.e(TAG, "error: " + ex.getMessage(), ex);
					}
					break;
				}
				
				// Example: 512,000 of 2,048,000 bytes gives 25.0.
				Double percent = new Double(
						Double.parseDouble(String.valueOf(size))
								/ Double.parseDouble(String.valueOf(totalSize)))
						* 100;
				
				//发送更新消息
				if(1000 + lastTime < System.currentTimeMillis())
				{
					// Progress is posted at most about once per second, which limits how often the
					// notification is redrawn.
					lastTime = System.currentTimeMillis();
					data.putInt("Percent", (int) Math.floor(percent));
					msg.setData(data);
					mainHandler.sendMessage(msg);
				}
			}
			}
			finally
			{
				try
				{
					if (fos != null)
						fos.close();
				}
				catch (Exception ex)
				{
					Log.e(TAG, "error: " + ex.getMessage(), ex);
				}
				try
				{
					is.close();
				}
				catch (Exception ex)
				{
					Log.e(TAG, "error: " + ex.getMessage(), ex);
				}
			}
		}
		// A finished or rejected download stops the service from the worker thread.
		if (endFlag==true)
		{
			stopSelf();
		}
	}
	
	private void showNotification(double percent)
	{
		value = (int)Math.floor(percent);
		
		contentView.setProgressBar(R.id.pb, 100, value, false);
		contentView.setTextViewText(R.id.tv, value + "%");
		// Label choice: 0 shows the start text, 1 to 99 shows the in-progress text, and 100 shows
		// the finished text and starts the install.
		if (value == 0)
		{
			contentView.setTextViewText(R.id.text, "开始下载");
		}
		else if (value != 100)
		{
			contentView.setTextViewText(R.id.text, "正在下载...");
		}
		else if (value == 100)
		{
			contentView.setTextViewText(R.id.text, "下载完成，请点击安装");
			
			// 自动安装
			autoInstall();
		}
		
		// 点击后自动清除通知
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.contentView = contentView;
		mNotification.contentIntent = mPendingIntent;
		// Id 0 is reused, so every update replaces the same notification.
		mNotificationMgr.notify(0, mNotification);
	}
	
	/**
	 * Opens the downloaded file with ACTION_VIEW as an APK; FLAG_ACTIVITY_NEW_TASK is required to
	 * start an activity from a service.
	 */
	private void autoInstall()
	{
		File file = new File(fileURL);
		String type = "application/vnd.android.package-archive";

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}
}
