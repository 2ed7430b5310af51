/*
 * Shows a course's paged user comments in a ListView whose header holds a subclass-supplied head
 * fragment and whose footer holds a "more" link and a loading view. onCreateView builds the
 * header, then the footer, then the list, and starts a CommentCourseGetTask for page 0. Each task
 * fetches one page of ten comments off the UI thread and stores the server total in mCommentCount.
 * Back on the UI thread it either installs a new adapter for page 0 or appends later pages.
 * mCommentCourseGetTask tracks the current task so that onPause can cancel it and onResume can
 * restart the same page.
 */
package com.nd.up91.view.courseinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.courseinfo.domain.CommentCourseItem;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.course.Course2;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.connect.NetStateManager;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.Page;
import com.up91.common.android.view.adapter.SimplePageListAdapter;

public abstract class BaseShowCourseInfoFragment extends Fragment implements
		View.OnClickListener,
		BaseShowCourseInfoLVHeadFragment.ReloadCourseComment {

	private View mAreaMainShow;
	public View mAreaHead;
	private TextView mTVClickMoreComment;

	/**
	 * Incremented before a "more" load and rolled back by onHandleError, so a failed page is
	 * requested again on the next click.
	 */
	private int mPageIndex = 0; // 当前页由0开始
	private final static int PAGE_SIZE = 10;
	private CommentCourseGetTask mCommentCourseGetTask;
	private boolean mRestartLoadOnResume = false;
	private ListView mLVCourseComment;
	private UserCommentsAdapter mAdapterUserComment;

	private View mAreaFooter;
	private int mCourseId;
	/**
	 * Written on the background thread in onLoad and read on the UI thread by the click handler
	 * and onUI.
	 */
	public int mCommentCount;
	private View mFooterLoading;
	/**
	 * The subclass must assign this in initAreaHead, because the listener is registered on it
	 * straight afterwards.
	 */
	public BaseShowCourseInfoLVHeadFragment mCourseInfoHeadFrg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAreaMainShow = inflater.inflate(R.layout.showcourseinfo_frg, null);

		// The header and footer views must exist before initCourseInfo adds them to the list.
		initAreaHeadLayout(); // 初始化

		initAreaFooter();

		initCourseInfo();

		// The host activity must implement ILoading, or this cast throws ClassCastException.
		mCommentCourseGetTask = new CommentCourseGetTask(
				(ILoading) this.getActivity());
		mCommentCourseGetTask.execute();

		return mAreaMainShow;
	}

	private void initAreaHeadLayout() {
		// 初始化课程信息
		mAreaHead = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.showcourseinfo_list_head, null);

		FragmentTransaction ft = this.getFragmentManager().beginTransaction();
		initAreaHead(); // 子类初始化
		mCourseInfoHeadFrg.registerReloadCommentListener(this);
		ft.replace(R.id.show_courseinfo_head_frg, mCourseInfoHeadFrg);
		ft.commit();
	}

	private void initAreaFooter() {
		mAreaFooter = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.showcourseinfo_list_footer, null);
		mTVClickMoreComment = (TextView) mAreaFooter
				.findViewById(R.id.tv_click_morecomments);
		mTVClickMoreComment.setOnClickListener(this);

		mFooterLoading = mAreaFooter
				.findViewById(R.id.area_footer_loading);

		mFooterLoading.setVisibility(View.GONE);
	}

	private void initCourseInfo() {

		Course2 ci = (Course2) this
				.getActivity()
				.getIntent()
				.getSerializableExtra("CourseInfo");

		mCourseId = ci.getId();

		// 中间评论列表
		mLVCourseComment = (ListView) mAreaMainShow
				.findViewById(R.id.list_coursecomment);
		
		mLVCourseComment.setDivider(null);
		
		mLVCourseComment.addHeaderView(mAreaHead);
		// Starts with a null page; the first loaded page installs a fresh adapter in onUI.
		mAdapterUserComment = new UserCommentsAdapter(this.getActivity(), null);
		mLVCourseComment.setAdapter(mAdapterUserComment);
		mLVCourseComment.addFooterView(mAreaFooter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_click_morecomments: // 点击显示更多用户
			MobclickAgent.onEvent(getActivity(),
					"SELECT_CENTER_EVALUATE_MORE");
			clickMoreComments();
			break;
		default:
			break;
		}
	}

	private void clickMoreComments() {

		if (!NetStateManager.onNet()) {
			ToastHelper.toast(R.string.no_net_avil);
			return;
		}
		// With exactly ten comments everything already fits on page 0, so the code shows a toast
		// and starts no request.
		if (mCommentCount == PAGE_SIZE) {
			ToastHelper.toast("仅有10条记录。");
		} else {
			// Example: with 25 comments and mPageIndex 2, (2+1)*10 = 30 > 25, so no page is left
			// and the footer is removed.
			if ((mPageIndex + 1) * PAGE_SIZE > mCommentCount) {
				mLVCourseComment.removeFooterView(mAreaFooter);
				ToastHelper.toast("已经全部显示出来了。");
				return;
			}
			mPageIndex++;

			mCommentCourseGetTask = new CommentCourseGetTask(
					(ILoading) this.getActivity());
			mCommentCourseGetTask.execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Interrupts an in-flight page load; onResume starts it again.
		if (mCommentCourseGetTask != null) {
			mCommentCourseGetTask.cancel(true);
			mCommentCourseGetTask = null;
			// Set only when a task was running, so onResume restarts loading only if something was
			// interrupted.
			mRestartLoadOnResume = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mRestartLoadOnResume) {
			mRestartLoadOnResume = false;
			// Reuses the current mPageIndex, so the page that was interrupted is requested again.
			mCommentCourseGetTask = new CommentCourseGetTask(
					(ILoading) this.getActivity());
			mCommentCourseGetTask.execute();
		}
	}

	/**
	 * 分页加载课程评论
	 */
	private class CommentCourseGetTask extends
			SimpleAsyncTask<Void, Void, Void> {
		private final static String COURSE_COMMENT_COUNT = "%d人评价";

		/**
		 * Set in onLoad on the background thread and read later in onUI.
		 */
		private Page<CommentCourseItem> loadpage;

		public CommentCourseGetTask(ILoading loading) {
			super(loading);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mTVClickMoreComment.setVisibility(View.GONE);
			mFooterLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void onLoad(Void... params) throws Exception {

			// Fetches page mPageIndex with PAGE_SIZE items; a null result leaves mCommentCount
			// unchanged.
			loadpage = CommentCourseItem.getCoursesCommentlist(mCourseId,
					mPageIndex, PAGE_SIZE);
			
			if (loadpage != null) {
				mCommentCount = loadpage.getTotalCount();
				L.i("xc","评论总数="+mCommentCount);
			}

			return null;
		}

		@Override
		protected void onUI(Void result) {
			// The task clears the field only if it is still the current task, so a newer task
			// started by a reload is not lost.
			if (mCommentCourseGetTask == this)
				mCommentCourseGetTask = null;
			if(mCommentCount==0){
				mLVCourseComment.removeFooterView(mAreaFooter);
				ToastHelper.toast("暂时没有评论");
			}else{
				if (loadpage != null) {

					mCourseInfoHeadFrg.showTVCommentNumber(String.format(
							COURSE_COMMENT_COUNT, mCommentCount));
					// Page 0, including after a reload, replaces the adapter; any later page is
					// appended to the existing one.
					if (mPageIndex == 0) {
						mAdapterUserComment = new UserCommentsAdapter(
								BaseShowCourseInfoFragment.this.getActivity(),
								loadpage);
						
						mLVCourseComment.setAdapter(mAdapterUserComment);
					} else {
						mAdapterUserComment.appendPage(loadpage);
					}

					mAdapterUserComment.notifyDataSetChanged();

					// Example: with 25 comments the footer stays after page 1 because 20 < 25, and
					// is removed after page 2 because 30 >= 25.
					if ((mPageIndex + 1) * PAGE_SIZE >= mCommentCount) {
						mLVCourseComment.removeFooterView(mAreaFooter);
					}

					mFooterLoading.setVisibility(View.GONE);
					mTVClickMoreComment.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onHandleError(String errorMsg) {
			super.onHandleError(errorMsg);
			if (mCommentCourseGetTask == this)
				mCommentCourseGetTask = null;
			// Page 0 is never decremented, so the index cannot go negative.
			if (mPageIndex > 0) {
				mPageIndex--;
			}

			mFooterLoading.setVisibility(View.GONE);
			mTVClickMoreComment.setVisibility(View.VISIBLE);
		}
	}

	class UserCommentsAdapter extends SimplePageListAdapter<CommentCourseItem> {

		public UserCommentsAdapter(Context context,
				Page<CommentCourseItem> page) {
			super(context, page);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentCourseItem cci = this.getPage().getItems().get(position);

			ShowComCourseInfo showComCourseInfo;
			// A new row inflates its views and builds a holder; a recycled row takes the holder
			// back from its tag.
			if (convertView == null) {
				convertView = this.getInflater().inflate(
						R.layout.showcourseinfo_list_item, null);

				// 开始加载组件并且绑定在一起
				TextView commentcourse_content = (TextView) convertView
						.findViewById(R.id.commentcourse_content);
				TextView commentcourse_nickname = (TextView) convertView
						.findViewById(R.id.commentcourse_nickname);
				TextView commentcourse_createtime = (TextView) convertView
						.findViewById(R.id.commentcourse_createtime);
				RatingBar rb = (RatingBar) convertView
						.findViewById(R.id.rb_score);
				showComCourseInfo = new ShowComCourseInfo(commentcourse_content,
						commentcourse_nickname, commentcourse_createtime, rb);

			} else {
				showComCourseInfo = (ShowComCourseInfo) convertView.getTag();
			}

			showComCourseInfo.tv_content.setText(cci.getContent());
			showComCourseInfo.tv_nickname.setText(cci.getNickName());
			showComCourseInfo.tv_createtime.setText(cci.getCreateTime());
			showComCourseInfo.rb.setRating(cci.getScore());

			convertView.setTag(showComCourseInfo);
			return convertView;
		}
	}

	class ShowComCourseInfo {
		TextView tv_content;
		TextView tv_nickname;
		TextView tv_createtime;
		RatingBar rb;
		public ShowComCourseInfo(TextView tvContent, TextView tvNickname,
				TextView tvCreateTime, RatingBar rb) {
			this.tv_content = tvContent;
			this.tv_nickname = tvNickname;
			this.tv_createtime = tvCreateTime;
			this.rb = rb;
		}
	}

	@Override
	public void reloadComment() { // 供添加评论后回调，重新加载评论列表
		this.reloadCommentAfterSelfComment();
	}

	/** 当前用户提交评论之后，需要显示更多评论 */
	private void reloadCommentAfterSelfComment() {
		
		mTVClickMoreComment.setVisibility(View.VISIBLE);
		// Removing first means the footer is attached exactly once, whether or not an earlier load
		// had already removed it.
		mLVCourseComment.removeFooterView(mAreaFooter);	//让footer还原出现
		mLVCourseComment.addFooterView(mAreaFooter); 
		// The old task is cancelled before mPageIndex resets, and the new task replaces it as the
		// current one.
		if (mCommentCourseGetTask != null)
			mCommentCourseGetTask.cancel(true);
		mPageIndex = 0;

		mCommentCourseGetTask = new CommentCourseGetTask(
				(ILoading) this.getActivity());
		mCommentCourseGetTask.execute();
	} 

	/**
	 * Implementations must create mCourseInfoHeadFrg here.
	 */
	protected abstract void initAreaHead();
}
