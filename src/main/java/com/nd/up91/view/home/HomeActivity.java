/*
 * Hosts the home screen, where a front content layer slides sideways to reveal a course selector
 * behind it. Header clicks, the back key and the course fragment set a target offset (0 for
 * closed, mMaxScrollToLength for open), then post a runnable that steps mMoveLengthX toward that
 * target every 30 ms and scrolls the front layer to match. When the offset reaches the target it
 * is recorded as the resting point, which the next header click reads to decide whether to open or
 * close.
 */
package com.nd.up91.view.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.common.update.AppUpdateHelper;
import com.nd.up91.p11.R;
import com.nd.up91.view.task.LoadCourseTask;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.umeng.analytics.MobclickAgent;
import com.up91.common.android.connect.NetStateManager;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.TimeDuration;
import com.up91.common.android.helper.ToastHelper;

public class HomeActivity extends BaseActivity22 implements View.OnClickListener {

	private RecentRecFragment mFgRecentRec;
	private HomeFragment mFgHome;
	private HomeCourseSelectFragment mFgCourseSelector;
	private CustomHeaderFragment mFgHeader;
	private TextView mTVHeadLeft;
	private View mAreaBack;
	private LayoutFront mAreaFront;

	// 当前手指落下去的mMoveLengthX
	private int mDownMoveLengthX;
	// 当前移动mMoveLengthX
	public int mMoveLengthX;
	// 手指抬起时,最终需要停留的位置
	private int mUpMoveLengthX;
	// 默认回复位置
	private int mDefaultRecoveryLength;
	// 移动视频和移动课程最大mMoveLengthX
	public int mMaxScrollToLength;
	// 定时更新mMoveLengthX线程
	private Handler mHUpdateView;
	private Runnable mRecoveryLengthRunnable = new Runnable() {
		@Override
		public void run() {
			recoveryLenght();
		}
	};

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.test_new_home);
	}

	@Override
	protected void initViews() {

		// mFgRecentRec
		mFgRecentRec = (RecentRecFragment) getSupportFragmentManager()
				.findFragmentById(R.id.area_dashboard_recentrec);
		// mFgHome
		mFgHome = (HomeFragment) getSupportFragmentManager().findFragmentById(
				R.id.area_home);

		// Course selector, inside of Dashboard
		mFgCourseSelector = (HomeCourseSelectFragment) getSupportFragmentManager()
				.findFragmentById(R.id.home_courseselect_frg);
		// Course selections are reported to the recent-records fragment; this must be set before
		// the selector first selects a course, since it calls the listener without a null check.
		mFgCourseSelector.registerItemChangeListener(mFgRecentRec);
		TimeDuration.onEventEnd(this, "AUTO_LOGIN");
		TimeDuration.onEventEnd(this, "GUEST_LOGIN");
		TimeDuration.onEventEnd(this, "BUTTON_LOGIN");

		mFgHeader = (CustomHeaderFragment) getSupportFragmentManager()
				.findFragmentById(R.id.header);

		// custom right header
		mFgHeader.setRightView(R.layout.test_new_home_header_right);
		View viewRight = mFgHeader.getRightView();

		View areaRightInfo = viewRight.findViewById(R.id.home_header_rightinfo);
		areaRightInfo.setOnClickListener(this);

		// ---------------------------------------------------
		// custom left header
		mFgHeader.setLeftView(R.layout.test_new_home_header_left);
		// left header
		View viewLeft = mFgHeader.getLeftView();
		mTVHeadLeft = (TextView) viewLeft.findViewById(R.id.home_header_lefttv);
		mTVHeadLeft.setOnClickListener(this);

		// ---------------------------------------------------
		// set back and front
		mAreaBack = findViewById(R.id.area_main_back);
		mAreaFront = (LayoutFront) findViewById(R.id.area_main_front);
		mAreaFront.setmHomeActivity(this);

		// set default recovery length
		mDefaultRecoveryLength = dip2px(getApplication(), 4);

		mHUpdateView = new Handler();

		// 计算滚动的最大范围
		mTVHeadLeft.post(new Runnable() {
			@Override
			public void run() {
				// The open offset leaves a strip as wide as the header text uncovered, e.g. a 720
				// px screen and 120 px text give 600.
				mMaxScrollToLength = getWindowManager().getDefaultDisplay()
						.getWidth() - mTVHeadLeft.getWidth();
			}

		});
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceStat) {
		// 检察客户端版本
		AppUpdateHelper.getInstance(this).update(true);
		// 获取课程分类接口
		LoadCourseTask.doLoad(new LoadCourseTask());
	}

	// 设置当前记载的课程标题
	public void setHomeTitle(String title) {
		mFgHeader.setCenterText(title);
	}

	// 使用新课程Id,请求试卷类型
	public void doQueryBankType(boolean isShowLoading,
			boolean isDirectLoadFromRemote) {
		mFgHome.doQueryBankType(isShowLoading, isDirectLoadFromRemote);
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	 public static int dip2px(Context context, float dpValue) {
	        final float scale = context.getResources().getDisplayMetrics().density;
	        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g.
	        // 4 dp at density 1.5 gives 6.5, stored as 6.
	        return (int) (dpValue * scale + 0.5f);
	    }

	@Override
	public void onClick(View v) {
		L.i("xc", "onClick home header onClick ... ");
		switch (v.getId()) {
		case R.id.home_header_lefttv:
			// 课程
			clickLeftTv();
			break;
		case R.id.home_header_rightinfo:
			// onclick course info page
			if (NetStateManager.onNet()) {
				mFgCourseSelector.goShowCourseInfo();
			} else {
				ToastHelper.toast(getString(R.string.no_net_avil));
			}
			break;
		}
	}

	/**
	 * 点击上标题
	 */
	public void clickLeftTv() {
		// Only the two resting offsets toggle the panel; if a slide is mid-way the target stays as
		// it was and the runnable below just continues toward it.
		if (mDownMoveLengthX == 0) {
			// 打开课程
			courseOpen();
		} else if (mDownMoveLengthX == mMaxScrollToLength) {
			// 关掉课程
			courseClose();
		}

		// Shows the back area before sliding open so the selector is visible while the front
		// moves; hiding it after closing is left to setAreaBackVisibility once the slide ends.
		if (mUpMoveLengthX > 0) {
			mAreaBack.setVisibility(View.VISIBLE);
		}

		// 执行回复位置
		mHUpdateView.post(mRecoveryLengthRunnable);
	}

	/**
	 * 展开课程选择区域
	 */
	public void resetShowExpand() {
		courseOpen();
		mHUpdateView.post(mRecoveryLengthRunnable);
	}

	/**
	 * 展示首页主内容
	 */
	public void resetShowMainContent() {
		courseClose();
		// 执行回复位置
		mHUpdateView.post(mRecoveryLengthRunnable);
	}

	/**
	 * 关掉别的课程界面
	 */
	private void courseClose() {
		MobclickAgent.onEvent(getApplicationContext(), "MAIN_COURSE_CLOSE");
		// 展示首页的时候,点击左上角文字显示首页主内容界面.
		mUpMoveLengthX = 0;
	}

	/**
	 * 打开别的课程界面
	 */
	private void courseOpen() {
		mUpMoveLengthX = mMaxScrollToLength;
		MobclickAgent.onEvent(getApplicationContext(), "MAIN_COURSE_OPEN");
	}

	/**
	 * 手指抬起时,把前面的区域慢慢回退到最终需要停留的位置。
	 */
	private void recoveryLenght() {
		// 如果当前手指的mMoveLengthX不等于最终需要移动到的mMoveLengthX，则需要开始移动。
		if (mMoveLengthX != mUpMoveLengthX) {
			// Each tick covers a sixth of the remaining distance, but at least
			// mDefaultRecoveryLength. With target 600, start 0 and minimum 8, the offset goes 100,
			// 183, 252 and so on; once the gap is 8 px or less it snaps to 600, and the next tick
			// finds them equal and stops.
			int length = mUpMoveLengthX - mMoveLengthX;
			int recoverylength = length / 6;
			// 如果计算出的每次的递减mMoveLengthX小于默认的最小递减mMoveLengthX，则把递减mMoveLengthX值赋值为默认的最小递减mMoveLengthX
			if (Math.abs(recoverylength) <= mDefaultRecoveryLength) {
				recoverylength = length > 0 ? mDefaultRecoveryLength
						: -mDefaultRecoveryLength;
			}
			// 计算当前需要移动到的mMoveLengthX值
			// 如果计算出来的当前mMoveLengthX需要移动的mMoveLengthX值小于默认的最小移动mMoveLengthX值，则把当前mMoveLengthX值赋值为需要移动到的位置，并且就位。
			if (Math.abs(length) <= mDefaultRecoveryLength) {
				mMoveLengthX = mUpMoveLengthX;
			} else {
				mMoveLengthX += recoverylength;
			}
			// 移动前面区域
			frontAreaMove();
			// 延迟30ms再次运行
			mHUpdateView.postDelayed(mRecoveryLengthRunnable, 30);
		} else {
			// 当前mMoveLengthX就位之后记录当前手指落下去的mMoveLengthX点。
			mDownMoveLengthX = mMoveLengthX;
			// 设置背后区域显示和隐藏
			setAreaBackVisibility();
			// 移除任务
			mHUpdateView.removeCallbacks(mRecoveryLengthRunnable);
		}
	}

	/**
	 * 设置背后区域显示和隐藏。
	 */
	private void setAreaBackVisibility() {
		if (mMoveLengthX == 0) {
			mAreaBack.setVisibility(View.INVISIBLE);
		} else {
			mAreaBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 移动前面的区域。
	 */
	private void frontAreaMove() {
		// scrollTo with a negative x shifts the content right, so a positive mMoveLengthX uncovers
		// that many pixels of the area behind it.
		mAreaFront.scrollTo(-mMoveLengthX, 0);
	}

	/**
	 * 首页主内容是否显示中
	 * 
	 * @return
	 */
	public boolean isShowMainContent() {
		return mMoveLengthX == 0;
	}

	@Override
	public void onBackPressed() {
		// Only a fully open panel is closed by Back; any other offset, including mid-slide, opens
		// the quit dialog.
		if (mMoveLengthX == mMaxScrollToLength) {
			// 显示首页主内容
			resetShowMainContent();
		} else {
			// 显示退出页面
			HomeQuitConfirmDialog.newInstance().show(getSupportFragmentManager(), null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// mAreaFront is null until initViews runs; posting defers the course load until the view's
		// message queue runs it.
		if (mAreaFront != null) {
			mAreaFront.post(new Runnable() {
				@Override
				public void run() {
					// 载入课程列表
					mFgCourseSelector.startLoadCourse();
				}
			});
		}
	}

}
