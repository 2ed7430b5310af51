/*
 * Runs the settings screen reached from home. It ends the HOME_2_MORE timing once created, binds
 * the rows and toggle buttons in initViews, and routes taps through onClick to sharing,
 * communication, update checks, the about page, login or logout, night mode, full screen, the
 * market page and the app recommendation page. Guest status from User decides whether the bottom
 * button reads login or logout, and in onStart it also hides the communicate row; an OAP login
 * hides that button entirely. onResume and the toggle methods keep both mode icons in step with
 * BrightnessHelper and FullScreenHelper.
 */
package com.nd.up91.view.common;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.common.UPApp;
import com.nd.up91.common.brightness.BrightnessHelper;
import com.nd.up91.common.fullscreen.FullScreenHelper;
import com.up91.common.android.helper.TimeDuration;
import com.nd.up91.common.update.AppUpdateHelper;
import com.nd.up91.p11.R;
import com.nd.up91.view.communicate.CommunicateWapActivity;
import com.nd.up91.view.home.MoreLogoutConfirmDialog;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;

public abstract class BaseMoreActivity extends BaseActivity22 implements
		View.OnClickListener {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";
	protected TextView mTvRecommend;
	private TextView mTvAndroidMarket;
	private TextView mTvAbout;
	private TextView mTvUpdate;
	private TextView mTvCommunicate;
	protected TextView mTvRecommendApp;
	private Button mBtnLogout;
	private ImageView mImgViewLine;
	private ImageButton mBtnNightMode;
	private ImageButton mBtnFullscreenMode;
	private TextView mTvHelp;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.more);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceStat) {
		TimeDuration.onEventEnd(this, "HOME_2_MORE");
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initViews() {
		mTvRecommend = (TextView) findViewById(R.id.more_setting_recommend);
		mTvRecommendApp = (TextView) findViewById(R.id.more_setting_recommend_app);
		mTvCommunicate = (TextView) findViewById(R.id.tv_setting_communicate);
		mTvAbout = (TextView) findViewById(R.id.tv_setting_about);
		mTvUpdate = (TextView) findViewById(R.id.tv_setting_update);
		mTvAndroidMarket = (TextView) findViewById(R.id.tv_setting_market);
		mBtnNightMode = (ImageButton) findViewById(R.id.btn_setting_night_mode);
		mBtnFullscreenMode = (ImageButton) findViewById(R.id.btn_setting_fullscreen_mode);
		mBtnLogout = (Button) findViewById(R.id.btn_more_logout);
		// Guests get a login label, signed-in users a logout label; onClick reads the same flag to
		// choose between going to login and confirming logout.
		mBtnLogout.setText(User.isGuest() ? R.string.txt_btn_login
				: R.string.setting_logout);
		mImgViewLine = (ImageView) findViewById(R.id.listitem_line);
		CustomHeaderFragment fg_header = (CustomHeaderFragment) getSupportFragmentManager()
				.findFragmentById(R.id.more_header);
		fg_header.setCenterText("更多");

		mTvRecommend.setOnClickListener(this);
		mTvCommunicate.setOnClickListener(this);
		mTvRecommendApp.setOnClickListener(this);
		mTvAbout.setOnClickListener(this);
		mTvUpdate.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
		mBtnNightMode.setOnClickListener(this);
		mBtnFullscreenMode.setOnClickListener(this);
		// changeTvBg runs before the market visibility check, so whatever visibility is in place
		// then decides whether the market row becomes clickable; when that row is visible, the
		// about row switches to the plain list selector background.
		changeTvBg();
		if (mTvAndroidMarket.getVisibility() == View.VISIBLE) {
			mTvAndroidMarket.setOnClickListener(this);
			mTvAbout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_list_selector));
		}
		// Accounts logged in through OAP get no logout button at all.
		if (User.UserInfo.getIsOapLogin()) {
			mBtnLogout.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换界面资源
	 */
	protected abstract void changeTvBg();

	@Override
	protected void onStart() {
		super.onStart();
		// Runs at every start, so a guest always sees the login label, no communicate row or
		// divider, and the update row with the top-corner selector background.
		if (User.isGuest()) {
			mBtnLogout.setText(User.isGuest() ? R.string.txt_btn_login
					: R.string.setting_logout);
			mTvCommunicate.setVisibility(View.GONE);
			mImgViewLine.setVisibility(View.GONE);
			mTvUpdate.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_common_top_conner_press_selector));

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Icons are refreshed on each resume because both states live in shared helpers. Full
		// screen on shows the on drawable and off shows the off drawable, the same mapping the
		// toggle uses despite the inverted test.
		mBtnNightMode
				.setImageResource(BrightnessHelper.Instance.isNight() ? R.drawable.bg_more_night_mode_on
						: R.drawable.bg_more_night_mode_off);
		mBtnFullscreenMode
				.setImageResource(!FullScreenHelper.Instance
						.isCurrWindowFullScreen(getWindow()) ? R.drawable.bg_more_night_mode_off
						: R.drawable.bg_more_night_mode_on);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.more_setting_recommend) {
			share();
		} else if (id == R.id.tv_setting_communicate) {
			communicate();

		}
		else if (id == R.id.tv_setting_update) {
			update();
		} else if (id == R.id.tv_setting_about) {
			move2About();
		} else if (id == R.id.btn_more_logout) {
			// The logout event is logged in both cases; a guest goes straight to login, and anyone
			// else must confirm first.
			MobclickAgent.onEvent(this, "MORE_LOGOUT");
			if (User.isGuest()) {
				move2Login();
			} else {
				confirmLogout();
			}
		} else if (id == R.id.btn_setting_night_mode) {
			toggleNightMode();
		} else if (id == R.id.btn_setting_fullscreen_mode) {
			toggleFullScreenMode();
		}
		else if(id == R.id.tv_setting_market){
			// Opens the market page in whichever app handles the view intent, then closes this
			// screen.
			Uri uri = Uri.parse("http://sc.hiapk.com/Download.aspx?aid=51&sc=1");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(intent);
		    finish(); 
		}else if (id == R.id.more_setting_recommend_app) {
			Intent intent=new Intent(this,CommunicateWapActivity.class);
			startActivity(intent);
		}
	}

	protected abstract void move2About();

	protected abstract void move2Login();

	private void toggleFullScreenMode() {
		// The event name is chosen from the state before the toggle, so it names the new state: a
		// window that is not full screen logs MORE_FULLSCREEN_MODE_ON.
		MobclickAgent.onEvent(
				this,
				!FullScreenHelper.Instance.isCurrWindowFullScreen(getWindow()) ? "MORE_FULLSCREEN_MODE_ON"
						: "MORE_FULLSCREEN_MODE_OFF");
		FullScreenHelper.Instance.toggleFullScreenStateThenRemember(getWindow());
		// The icon reads the state again after the helper has toggled and stored it, so it shows
		// the actual result rather than an assumed one.
		mBtnFullscreenMode
				.setImageResource(FullScreenHelper.Instance
						.isCurrWindowFullScreen(getWindow()) ? R.drawable.bg_more_night_mode_on
						: R.drawable.bg_more_night_mode_off);
	}

	private void toggleNightMode() {
		MobclickAgent
				.onEvent(
						this,
						!BrightnessHelper.Instance.isNight() ? "MORE_NIGHT_MODE_ON"
								: "MORE_NIGHT_MODE_OFF");
		// Requests the opposite of the current brightness mode; as with full screen, the event
		// above is computed first and so names the mode being entered.
		BrightnessHelper.Instance.adjustBrightnessToDayOrNight(getWindow(),
				!BrightnessHelper.Instance.isNight());
		mBtnNightMode
				.setImageResource(BrightnessHelper.Instance.isNight() ? R.drawable.bg_more_night_mode_on
						: R.drawable.bg_more_night_mode_off);
	}

	private void update() {
		MobclickAgent.onEvent(this, "MORE_UPDATE");
		AppUpdateHelper.getInstance(this).update(false);
	}

	private void communicate() {
		MobclickAgent.onEvent(this, "MORE_COMMUNICATE");
		Intent intent = new Intent(this, CommunicateWapActivity.class);
		startActivity(intent);
	}

	private void confirmLogout() {
		// move2Login runs only from the confirm callback, so closing the dialog any other way
		// leaves the screen as it is.
		MoreLogoutConfirmDialog.newInstance(
				new MoreLogoutConfirmDialog.onConfirmListener() {
					@Override
					public void onConfirm() {
						move2Login();
					}
				}).show(getSupportFragmentManager(), null);
	}

	/**
	 * 退出确认
	 */
	private void confirmExit() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("是否退出？")

				.setNeutralButton("是",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								UPApp.getInstance().exit();
							}
						})
				.setNegativeButton("否", null).create();
		dialog.show();
	}

	/**
	 * 创建快捷方式
	 */
	private void createShortCut() {
		// 创建快捷方式的Intent
		Intent subscript = new Intent(ACTION_INSTALL_SHORTCUT);
		subscript.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		//不允许重复创建
		subscript.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);

		/* 点击快捷图片，运行的程序主入口 */
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		String nowClassStr = "com.up91.androidhd.view.SplashActivity";
		it.setComponent(new ComponentName(this.getPackageName(), nowClassStr));
		subscript.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);

		sendBroadcast(subscript);
	}

	private void share() {
		MobclickAgent.onEvent(this, "MORE_RECOMMEND");
		ApplicationInfo appInfo = this.getApplicationInfo();
		// The share text names the app by its launcher label, and falls back to the current course
		// name when no ApplicationInfo is available.
		String shareMsg = "嗨~我正在使用91UP上的 "
				+ (appInfo != null ? appInfo.loadLabel(getPackageManager())
						: Course.getCurrName())
				+ " Android客户端学习，你也在学吗，快来试试吧。 http://t.cn/zlRLy1r";
		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		mIntent.setType("text/plain");
		Intent share = Intent.createChooser(mIntent,
				getString(R.string.choose_share));
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(share);
	}

}
