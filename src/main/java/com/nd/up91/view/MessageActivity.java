/*
 * Shows a list of messages that arrives as a page in the launching intent, and passes each page
 * fetched later through an optional filter strategy. LoadMsgsTask fetches more pages when the list
 * comes to rest on its last row and mTotalCount says more messages exist. The header refresh
 * button empties the adapter and fetches page 0 again. Tapping a row's operation icon switches its
 * Msg between a collapsed and an expanded layout. The first such tap on an unread message marks it
 * read locally and sends its id through ReadMsgTask. initViews relies on mPage having been read in
 * onBeforeCreate.
 */
package com.nd.up91.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.common.MsgFilterStrategy;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.domain.Msg;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.view.adapter.Page;
import com.up91.common.android.view.adapter.SimplePageListAdapter;

public class MessageActivity extends BaseActivity22 implements 
			View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

	private CustomHeaderFragment mFgHeader;
	private ListView mLvMsg;
	private View mLoadingFootView;
	private View mAreaNoMsg;
	private MsgListAdapter mMsgListAdapter;
	/**
	 * Holds the last load that was started. The scroll listener starts a new append only when this
	 * is null or FINISHED, so appends never overlap.
	 */
	private LoadMsgsTask mLoadMsgsTask;
	private ReadMsgTask mReadMsgTask;
	private Page<Msg> mPage;
	private MsgFilterStrategy mFilterStrategy;
	/**
	 * Total message count from the latest non-empty page. It is compared with the list's row count
	 * to decide whether reaching the bottom should fetch more.
	 */
	private int mTotalCount;
	/**
	 * Serves both as the request size and as the divisor that turns the current row count into the
	 * next page index.
	 */
	private final static int DEFAULT_PAGE_SIZE = 10;
	
	@Override
	protected void onBeforeCreate(Bundle savedInstanceState) {
		// The initial page may be absent. A null mPage leaves mTotalCount at 0 and makes initViews
		// show the no-message area.
		mPage = (Page<Msg>)getIntent().getExtras().getSerializable("msg_page");
		//如果有默认的过滤策略
		if(getIntent().getExtras().get("msg_filter") != null){
			mFilterStrategy = (MsgFilterStrategy)getIntent().getExtras().get("msg_filter");
		}
	
		if(mPage != null){
			mTotalCount = mPage.getTotalCount();
		}else{
			ToastHelper.toast(this, "暂时没有信息");
		}
		
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceStat) {
		
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message);
	} 

	@Override
	protected void initViews() { 
		
		mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.header);
		mFgHeader.setCenterText("消息");
		mFgHeader.setRightView(R.layout.msg_header_refresh);
		mFgHeader.getRightView().findViewById(R.id.msg_header_refresh).setOnClickListener(this);
		
		mLvMsg = (ListView)findViewById(R.id.lv_msg);
		// The adapter is built even when mPage is null, so that later loads can fill it.
		mMsgListAdapter = new MsgListAdapter(this, mPage);
		mLvMsg.setAdapter(mMsgListAdapter);
		mLvMsg.setOnItemClickListener(this);
		mLvMsg.setOnScrollListener(this);
		mLoadingFootView = findViewById(R.id.area_footer_loading);
		mLoadingFootView.setVisibility(View.GONE);
		//List标题空白处用于显示 ‘没有消息’ 字样
		mAreaNoMsg = findViewById(R.id.fl_msg_null);
		if(mPage == null){
			mAreaNoMsg.setVisibility(View.VISIBLE);
		}else{
			mAreaNoMsg.setVisibility(View.GONE);
		}
	}
	
	private void loadMsgPage(int pageIndex, int pageSize){
		// On the refresh path, showLoading is true and the task runs through executeParallelly.
		mLoadMsgsTask = new LoadMsgsTask(this, true);
		mLoadMsgsTask.executeParallelly(pageIndex, pageSize);
	}
	
	private void appendMsgPage(int pageIndex, int pageSize){
		// On the append path, showLoading is false because the footer view made visible by the
		// scroll listener shows the loading state instead.
		mLoadMsgsTask = new LoadMsgsTask(this, false);
		mLoadMsgsTask.execute(pageIndex, pageSize);
	}
	
	private class LoadMsgsTask extends SimpleAsyncTask<Object, Integer, Page<Msg>>{
		
		public LoadMsgsTask(ILoading loading, boolean showLoading){
			super(loading, showLoading);
		}
		
		@Override
		protected Page<Msg> onLoad(Object... params) throws Exception {
			int pageIndex = (Integer)params[0];
			int pageSize = (Integer)params[1];
			Page<Msg> page = Msg.getMsgs(pageIndex, pageSize);
			//如果有过滤策略
			if(mFilterStrategy != null){
				page = mFilterStrategy.doFilter(page);
			}
			return page;
		}

		@Override
		protected void onUI(Page<Msg> result) {
			//返回消息为空
			if(result == null || result.getTotalCount() == 0){ 
				ToastHelper.toast(MessageActivity.this, "暂时没有信息");
				mLoadingFootView.setVisibility(View.GONE);
			}else {
				mAreaNoMsg.setVisibility(View.GONE);
				mTotalCount = result.getTotalCount();
				// An adapter with no rows takes the result through setPage. Otherwise the page is
				// appended after the rows already shown.
				if(mMsgListAdapter.getCount() == 0){
					mMsgListAdapter.setPage(result);
				}else{
					mMsgListAdapter.appendPage(result);
				}
				mMsgListAdapter.notifyDataSetChanged();
				// Hides the footer that onScrollStateChanged showed before starting an append.
				if(mLoadingFootView.getVisibility() == View.VISIBLE){
					mLoadingFootView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private class ReadMsgTask extends SimpleAsyncTask<Object, Integer, Boolean>{
		
		public ReadMsgTask(ILoading loading){
			super(loading);
		}
		
		@Override
		protected Boolean onLoad(Object... params)
				throws Exception {
			// The only param is the message id. The empty onUI ignores whatever Msg.readMsg
			// returns, and the caller has already set the local read flag.
			int msgId = (Integer)params[0];
			return Msg.readMsg(msgId);
		}

		@Override
		protected void onUI(Boolean result) {
		}
	}
	
	/**
	 * Binds each Msg to a row that holds both a single-line preview and a full-text view. Only one
	 * of the two is visible, depending on Msg.isOpen.
	 */
	private class MsgListAdapter extends SimplePageListAdapter<Msg>{
		
		private int img_msg_opened = R.drawable.btn_message_opened;
		private int img_msg_normal = R.drawable.btn_message_normal;
		private int img_msg_shrink = R.drawable.msg_icon_shrink;
		private int img_msg_expand = R.drawable.msg_icon_expand;
		//缓存列表项中的控件
		private class ViewHolder{
			Msg msg;
			TextView tvMsgTitle;
			TextView tvMsgDate;
			TextView tvMsgContent;
			TextView tvContentDetail;
			ImageView ivMsgLogo;
			ImageView ivMsgOperation;
		}
		
		private OnClickListenerImpl mOnClickImpl = new OnClickListenerImpl();
		
		public MsgListAdapter(Context context, Page<Msg> page){
			super(context, page);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = getInflater().inflate(R.layout.msg_content_item, null);
				holder.ivMsgLogo = (ImageView)convertView.findViewById(R.id.iv_msg_logo);
				holder.tvMsgTitle = (TextView)convertView.findViewById(R.id.tv_msg_title);
				holder.tvMsgDate = (TextView)convertView.findViewById(R.id.tv_msg_date);
				holder.tvMsgContent = (TextView)convertView.findViewById(R.id.tv_msg_content);
				holder.tvContentDetail = (TextView)convertView.findViewById(R.id.tv_msg_content_detail);
				holder.ivMsgOperation = (ImageView)convertView.findViewById(R.id.iv_msg_operation);
				// The icon's tag is the holder rather than the Msg. A recycled row can then rebind
				// holder.msg without retagging the icon.
				holder.ivMsgOperation.setTag(holder);
				holder.ivMsgOperation.setOnClickListener(MessageActivity.this);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			Msg msg = (Msg)getItem(position);
			// Set on every bind, because a recycled row's holder may still point at the message it
			// showed before.
			holder.msg = msg;
			holder.tvMsgTitle.setText(msg.getTitle());
			
			// Both text views receive the same converted HTML, and LinkMovementMethod makes the
			// resulting links tappable.
			holder.tvMsgContent.setText(Html.fromHtml(replaceUrl(msg.getContent())));
			holder.tvMsgDate.setText(msg.getCreateTime());
			
			//消息Url链接可以指定。
			holder.tvMsgContent.setMovementMethod(LinkMovementMethod.getInstance());
			holder.tvContentDetail.setText(Html.fromHtml(replaceUrl(msg.getContent())));
			holder.tvContentDetail.setMovementMethod(LinkMovementMethod.getInstance()); 
			
			// The expanded state comes from the Msg rather than the view, so it survives row
			// recycling.
			if(msg.isOpen()){
				holder.ivMsgOperation.setImageResource(img_msg_shrink);
				fitExpandMsgView(holder.tvMsgContent, holder.tvContentDetail, holder.ivMsgOperation);
			}else{
				holder.ivMsgOperation.setImageResource(img_msg_expand);
				fitShrinkMsgView(holder.tvMsgContent, holder.tvContentDetail, holder.ivMsgOperation);
			}
			
			if(!msg.isHasRead()){
				holder.ivMsgLogo.setImageResource(img_msg_normal);
				// Unread rows are drawn bold. The else branch must reset boldness because the
				// paint of a recycled view keeps it.
				holder.tvMsgContent.getPaint().setFakeBoldText(true);
				holder.tvMsgTitle.getPaint().setFakeBoldText(true);
			}else{
				holder.ivMsgLogo.setImageResource(img_msg_opened);
				holder.tvMsgContent.getPaint().setFakeBoldText(false);
				holder.tvMsgTitle.getPaint().setFakeBoldText(false);
			}
			return convertView;
		}
		
		//将 [url=...|name=...] 转换为 html 链接
		private String replaceUrl(String content){
			// For example, "[url=X|name=Y]" becomes "<a href='X'>Y</a>". The URL part may not
			// contain '|' or ']', and the name may not contain ']'.
			return content.replaceAll("\\[url=([^|\\]]*)\\|name=([^\\]]*)\\]", "<a href='$1'>$2</a>");
		
		}
		
		@Deprecated
		private class OnClickListenerImpl implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				// Uses the preview's current line count as its state: exactly one line counts as
				// collapsed and gets expanded, and anything else gets collapsed.
				ViewHolder holder = (ViewHolder)v.getTag();
				Msg msg = holder.msg;
				TextView tvContent = holder.tvMsgContent;
				if(tvContent.getLineCount() == 1){
					tvContent.setSingleLine(false);
					msg.setOpen(true);
				}else {
					tvContent.setSingleLine(true);
					msg.setOpen(false);
				}
				if(!msg.isHasRead()){
					msg.setHasRead(true);
					mMsgListAdapter.notifyDataSetChanged();
					int msgId = msg.getId();
					mReadMsgTask = new ReadMsgTask(MessageActivity.this);
					mReadMsgTask.execute(msgId);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Handles the header refresh button and the operation icon, which getView registers with
		// the activity itself.
		switch (v.getId()) { 
		case R.id.msg_header_refresh:
			refresh();
			break;
		case R.id.iv_msg_operation:
			MsgListAdapter.ViewHolder holder = (MsgListAdapter.ViewHolder)v.getTag();
			Msg msg = holder.msg;
			TextView tvContent = holder.tvMsgContent;
			// The Msg's open flag decides the direction. The layout and the icon image are then
			// updated to match it.
			if(!msg.isOpen()){//闭->开
				msg.setOpen(true);
				fitExpandMsgView(tvContent, holder.tvContentDetail, (ImageView)v);
				((ImageView)v).setImageResource(R.drawable.msg_icon_shrink);
			}else{//开->闭
				msg.setOpen(false);
				((ImageView)v).setImageResource(R.drawable.msg_icon_expand);
				fitShrinkMsgView(tvContent, holder.tvContentDetail, (ImageView)v);
			}
			// Marks the message read only once. The flag is set locally and notifyDataSetChanged
			// redraws the row without bold at once, before ReadMsgTask sends the id.
			if(!msg.isHasRead()){
				msg.setHasRead(true);
				mMsgListAdapter.notifyDataSetChanged();
				int msgId = msg.getId();
				mReadMsgTask = new ReadMsgTask(MessageActivity.this);
				mReadMsgTask.execute(msgId);
			}
			break;
		}
	}
	
	/**
	 * Shows the full text and anchors the icon below it at the bottom right of the row.
	 */
	private void fitExpandMsgView(TextView tvContent, TextView tvContentDetail, ImageView ivButton){
		tvContent.setVisibility(View.GONE);
		tvContentDetail.setVisibility(View.VISIBLE);
		// New LayoutParams on each call drop any earlier rules. The BELOW rule added here
		// therefore does not linger once fitShrinkMsgView runs on the same recycled row.
		RelativeLayout.LayoutParams lp_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp_button.addRule(RelativeLayout.BELOW, R.id.tv_msg_content_detail);
		ivButton.setLayoutParams(lp_button);
	}
	
	private void fitShrinkMsgView(TextView tvContent, TextView tvContentDetail, ImageView ivButton){
		tvContent.setVisibility(View.VISIBLE);
		tvContentDetail.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		ivButton.setLayoutParams(lp_button);
	}
	
	private void refresh(){
		// Empties the adapter before fetching page 0, so the reloaded page is not added after the
		// old rows.
		mMsgListAdapter.setPage(null);
		loadMsgPage(0, DEFAULT_PAGE_SIZE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Toggles the tapped row's preview between one line and several by its current line count,
		// and the open flag follows. The first tap on an unread message marks it read, as in
		// onClick.
		Msg msg = (Msg) mMsgListAdapter.getItem(position);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_msg_content);
		if (tvContent.getLineCount() == 1) {
			tvContent.setSingleLine(false);
			msg.setOpen(true);
		} else {
			tvContent.setSingleLine(true);
			msg.setOpen(false);
		}
		if (!msg.isHasRead()) {
			msg.setHasRead(true);
			mMsgListAdapter.notifyDataSetChanged();
			int msgId = msg.getId();
			mReadMsgTask = new ReadMsgTask(MessageActivity.this);
			mReadMsgTask.execute(msgId);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only once scrolling has stopped and no load is still in progress.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (mLoadMsgsTask == null || mLoadMsgsTask.getStatus() == AsyncTask.Status.FINISHED)) {
			if (view.getLastVisiblePosition() == view.getCount() - 1 
					&& mTotalCount > view.getCount()) {
				// 到达底部
				mLoadingFootView.setVisibility(View.VISIBLE);
				// The next page index is the number of loaded rows divided by the page size. With
				// 20 rows loaded and mTotalCount 35, 20/10 = 2, so page 2 is requested.
				appendMsgPage(mMsgListAdapter.getCount() / DEFAULT_PAGE_SIZE,
						DEFAULT_PAGE_SIZE);
			}
		}
	}

	/**
	 * Required by the interface; nothing happens while scrolling.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

}
