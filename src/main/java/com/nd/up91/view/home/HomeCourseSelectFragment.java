/*
 * Lists the courses of the user's package in a ListView, keeps the selected row and course, and
 * pushes selection changes to HomeActivity and a registered listener. A background task loads the
 * list into mListCourse, then its UI step fills the adapter, re-selects the stored current course
 * and asks the activity to query bank types. Picking another row saves it as the current course,
 * directly for guests or through an activation task for signed-in users, then updates the title,
 * slides the main content back and notifies the listener. The host activity must be a HomeActivity
 * implementing ILoading, as both casts are unchecked.
 */
package com.nd.up91.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.nd.up91.p11.R;
import com.nd.up91.view.CourseInfoActivity;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.course.Course2;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.exception.BizException;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 首页课程选择Fragment
 */
public class HomeCourseSelectFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private ListView mLVCourseSelect;
	private CourseSelectAdapter mAdapterData;
	private int mPosition;
	private Course mCourse;
	private FragmentManager mFragmentManager;
	private List<Course> mListCourse;
	private boolean isFirst;
	private OnClickItemChangedListener mItemChangeListener;
	private LoadCourseSelect mLoadCourseSelectTask;
	private boolean mFirstLoginFlag;
	private boolean mFirstLoadPacket;

	public interface OnClickItemChangedListener {
		// 当List Item被点击后的监听事件
		public void onItemClickChange();
	}

	public void registerItemChangeListener(OnClickItemChangedListener listener) {
		mItemChangeListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_new_home_under_frg, null);
		mLVCourseSelect = (ListView) view.findViewById(R.id.test_home_lv);
		mLVCourseSelect.setItemsCanFocus(false);
		mLVCourseSelect.setOnItemClickListener(this);
		// mListCourse may still be null here; the list is filled later through setData in the load
		// task's UI step.
		mAdapterData = new CourseSelectAdapter(getActivity(), mListCourse);
		mLVCourseSelect.setAdapter(mAdapterData);
		mFragmentManager = getActivity().getSupportFragmentManager();
		return view;
	}

	// 获取数据
	public void startLoadCourse() {
		mLoadCourseSelectTask = new LoadCourseSelect((ILoading) getActivity());
		mLoadCourseSelectTask.executeParallelly();

	}

	private class LoadCourseSelect extends SimpleAsyncTask<Void, Void, Void> {
		private int tempCourseId;

		public LoadCourseSelect(ILoading loading) {
			super(loading, true);
		}

		@Override
		protected Void onLoad(Void... params) throws Exception {
			// The stored course id is captured before loading so onUI can tell a first login (id
			// 0) from a returning one.
			tempCourseId = Course.getCurrID();
			// mListCourse is written on the background thread and read by onUI and setSelectPre on
			// the UI thread.
			mListCourse = com.up91.android.domain.Package.load(false).getCourses();
			return null;
		}

		@Override
		protected void onUI(Void result) {
			// First-login sequence: with no stored course, clickLeftTv opens the selector panel
			// and the flag is set; setSelectPre then reaches setSelectItem, which sees the flag,
			// skips closing the panel and clears it, so the user is left on the course list.
			if (tempCourseId == 0 && !mFirstLoginFlag) {
				// 这里是第一次登录的时候
				((HomeActivity) getActivity()).clickLeftTv();
				mFirstLoginFlag = true;
			}
			mAdapterData.setData(mListCourse);
			mAdapterData.notifyDataSetChanged();
			setSelectPre();
			startQueryType(true, false);
		}

	}

	private class CourseSelectAdapter extends SimpleListAdapter<Course> {
		public CourseSelectAdapter(Context context, List<Course> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (null == convertView) {
				convertView = mInflater.inflate(
						R.layout.test_new_home_under_frg_item, null);
				holder.tvTitle = (CheckedTextView) convertView
						.findViewById(R.id.tv_course_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Course course = (Course) getItem(position);
			holder.tvTitle.setText(course.getTitle());
			return convertView;
		}

		private class ViewHolder {
			CheckedTextView tvTitle;
		}
	}

	/**
	 * 展开和收起的监听事件
	 */
	public interface OnExpandChangedListener {
		void onExpand();

		void onShrink();
	}

	private void setSelectPre() {
		// Selects the row of the stored course id; if no row matches, the loop ends on the last
		// course, which is then saved as current. With no stored id the first course is taken, and
		// an empty or null list leaves the selection unchanged.
		if (mListCourse != null && mListCourse.size() > 0) {
			int courseId = Course.getCurrID();
			// 获取原来的班级，如果有
			if (courseId != 0) {
				int n = mListCourse.size();
				for (int i = 0; i < n; i++) {
					mCourse = mListCourse.get(i);
					mPosition = i;
					if (mCourse.getId() == courseId) {
						break;
					}
				}
			} else {// 如果是第一次登录，没有缓存班级信息
				mCourse = mListCourse.get(0);
				mPosition = 0;
			}
			Course.saveCurrentCourse(mCourse.getId(), mCourse.getTitle(),
					mCourse.getOrganTitle());
			setSelectItem(mCourse.getTitle(), mCourse);
		}
	}

	// 触发点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(getActivity(), "MAIN_SELECT_COURSE");
		Course course = (Course) parent.getItemAtPosition(position);
		// Tapping the already selected row only repeats the selection UI; nothing is saved or
		// activated.
		if (position == mPosition) {
			// 选中同一个直接进入
			setSelectItem(course.getTitle(), course);
		} else {
			// 选中不同,要分登录、游客两种
			if (User.isGuest()) {
				// 游客
				guestChoose(course, position);
			} else {
				// 登录用户
				loginUserChoose(course, position);
			}
		}
	}

	// 非游客的课程选择
	private void loginUserChoose(Course course, int position) {
		// 非游客
		mPosition = position;
		setSelectItem(course.getTitle(), course);
		new ActivateAndSelectCourseTask((ILoading) getActivity(), true)
				.execute(course);

		MobclickAgent.onEvent(getActivity(), "USER_SELECT_SWITCH");
	}

	// 游客的课程选择
	private void guestChoose(Course course, int position) {
		// Guests skip activation: the course is saved and the bank-type query forced straight from
		// the server.
		Course.saveCurrentCourse(course.getId(), course.getTitle(),
				course.getOrganTitle());
		mPosition = position;
		setSelectItem(course.getTitle(), course);

		((HomeActivity) getActivity()).doQueryBankType(true, true);
	}

	private void setSelectItem(String title, Course course) {
		mCourse = course;
		mLVCourseSelect.setItemChecked(mPosition, true);
		HomeActivity mActivity = (HomeActivity) getActivity();
		mActivity.setHomeTitle(title);
		// The flag is true only right after the first-login opening in onUI; that one call keeps
		// the panel open and clears the flag, and every other call slides back to the main
		// content.
		if (mFirstLoginFlag == false) {
			mActivity.resetShowMainContent();
			// 选择科目，显示首页内容
		} else {
			mFirstLoginFlag = false;
		}
		// 设置RecentRecFragment点击事件
		mItemChangeListener.onItemClickChange();
	}

	// 查询专供fragment使用
	public void startQueryType(boolean isShowLoading,
			boolean isDirectLoadFromRemote) {
		// With no current course there is nothing to query, so the activity call is skipped.
		if (Course.getCurrID() != 0) {
			((HomeActivity) getActivity()).doQueryBankType(isShowLoading,
					isDirectLoadFromRemote);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mLoadCourseSelectTask != null) {
			// Cancelling with interruption stops a pending list load when the fragment pauses; the
			// activity's onResume starts a new one.
			mLoadCourseSelectTask.cancel(true);
		}
	}

	// 激活和选择班级
	// 有些用户买的班级试卷版的班级，要先激活，
	// 有可能激活的班级不成功
	// 激活课程
	private class ActivateAndSelectCourseTask extends
			SimpleAsyncTask<Course, Void, Void> {

		private Course course;

		public ActivateAndSelectCourseTask(ILoading loading, boolean show) {
			super(loading, show);
		}

		@Override
		protected Void onLoad(Course... params) throws Exception {
			// Only the first argument is used; the course is saved as current before activation,
			// so it stays stored even if activation throws.
			course = params[0];
			Course.saveCurrentCourse(course.getId(), course.getTitle(),
					course.getOrganTitle());
			try {
				// Not-joined courses go through autoAcitvate; a BizException from either call
				// falls back to the course's own activateCourse.
				if (!Course.checkJoinStatus(course.getId())) {
					Course.autoAcitvate();
				}
			} catch (BizException e) {
				course.activateCourse();
			}
			return null;
		}

		@Override
		protected void onUI(Void result) {
			// setSelectPre re-reads the saved id, so mPosition and mCourse are realigned with what
			// was stored.
			setSelectPre();
			startQueryType(true, false);
		}

		@Override
		protected void onHandleError(String errorMsg) {
			super.onHandleError(errorMsg);
		}

	}

	public void goShowCourseInfo() {
		// 构造跳转到课程详细页面的参数
		// start course introduce activity
		if (mCourse != null) {
			Course2 mc2 = new Course2();
			mc2.setId(mCourse.getId());
			mc2.setTitle(mCourse.getTitle());
			mc2.setOrganTitle(mCourse.getOrganTitle());
			mc2.setLogoUrl(mCourse.getLogoAddress());
			mc2.setDisPrice(mCourse.getDisPrice());
			mc2.setSourcePrice(mCourse.getSourcePrice());
			Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
			intent.putExtra("CourseInfo", mc2);
			intent.putExtra("fromSingleSubject", true);
			startActivity(intent);
		} else {
			ToastHelper.toast(getString(R.string.no_net_avil));
		}

	}
}
