/*
 * A filter panel for year, area and question-bank type. onCreateView builds the views, wires the
 * clicks, then loads the saved FilterCondition and restores each row's label and list position
 * from the simulate module's lists. Tapping a row opens a popup list with "all" at index 0,
 * followed by that row's options, so option i appears at position i+1. Choosing an item updates
 * the row label and the position the condition remembers. Confirm saves the condition and passes
 * it to each registered listener. The host activity is cast to PaperInfosActivity in initViews, so
 * the fragment only works inside that activity.
 */
package com.nd.up91.view.paper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.PopupWindows;
import com.up91.android.domain.module.Simulate;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaperInfosFilterFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	  /**
	   * View tag keys under which each filter row stores its label and arrow views, for
	   * showPopupWindow to read.
	   */
	  public static final int KEY_FILTER_ICON = -1;  
	  public static final int KEY_FILTER_TEXT = -2;  
	
	private GestureDetector mGestureDetector;
	private int mScreenWidth;
	private PaperInfosActivity mPaperInfosActivity;
	/**
	 * A list allows duplicates, so a listener registered twice is notified twice.
	 */
	private List<OnFilterConditionChangeListener> mOnFilterConditionChangeListeners = new ArrayList<OnFilterConditionChangeListener>();
	
	public interface OnFilterConditionChangeListener {
		public void onFilterConditionChanged(FilterCondition filter);
	}

	public void registerFilterConditionChangeListener(OnFilterConditionChangeListener onFilterConditionChangeListener) {
		mOnFilterConditionChangeListeners.add(onFilterConditionChangeListener);
	}
	

	public void unregisterFilterConditionChangeListener(OnFilterConditionChangeListener onFilterConditionChangeListener) {
		mOnFilterConditionChangeListeners.remove(onFilterConditionChangeListener);
	}

	private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A leftward fling hides the panel once it travels more than a third of the screen
			// width (over 360 px on a 1080 px screen); a rightward fling would need to exceed the
			// full width.
			if(e1.getX() - e2.getX() > mScreenWidth/3 || e2.getX()-e1.getX() > mScreenWidth) {
				mPaperInfosActivity.hideFilter();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};

	// 筛选详情
	private View mFilterYear;
	private View mFilterDistric;
	private View mFilterType;
	private View mYearArrow;
	private View mDistrictArrow;
	private View mTypeArrow;
	private TextView mTvType;
	private TextView mTvYear;
	private TextView mTvDistric;
	private View mBtnConfirm;

	// 类型筛选条件List的适配器
	private FilterListAdapter mListAdapter;

	/**
	 * Holds the current selections and positions; it stays null until onCreateView has run.
	 */
	private FilterCondition mFilterCondition;
	private PopupWindows mPopupWindows;
	private Simulate mSimulate;
  
    // 第一次进入时，VIEW还没有加载，所以第一次需要加载完毕后再来设置才有效
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paperinfo_filter, null);
        initViews(view);
        registerListener(view);
        // Must follow initViews, because it uses mPaperInfosActivity and writes to the row labels.
        setValues();
        return view;

    }

    private void setValues() {
    	mSimulate = mPaperInfosActivity.getSimulate();
    	mFilterCondition = new FilterCondition(getActivity(), mSimulate);
    	
    	int filterYear = mFilterCondition.getYear();
    	int filterAreaId = mFilterCondition.getAreaId();
    	int bankTypeId = mFilterCondition.getBankId();
    	
		// Year 0 means nothing was saved, so the label keeps its layout text. Otherwise the stored
		// position is index plus one; for example, a year matching the second entry gives position
		// 2, which lines up with the popup's leading "all" row.
		if(filterYear != 0) {
			List<Integer> filterYears = mSimulate.getFilterYears();
			for(int i = 0; i < filterYears.size(); ++i) {
				// The Integer element is unboxed, so the years are compared by value.
				if(filterYears.get(i) == filterYear) {
					mFilterCondition.setYearPosition(i+1);
					mTvYear.setText(String.valueOf(filterYears.get(i)));
				}
			}
		}
		
		if(filterAreaId != 0) {
			List<Simulate.FilterArea> filterAreas = mSimulate.getFilterAreas();
			for(int i = 0; i < filterAreas.size(); ++i) {
				if(filterAreas.get(i).getId() == filterAreaId) {
					mFilterCondition.setAreaPosition(i+1);
					mTvDistric.setText(filterAreas.get(i).getTitle());
				}
			}
		}
		if(bankTypeId != 0) {
			List<com.up91.android.domain.module.Module.Bank> banks = mSimulate.getBanks();
			for(int i =0; i < banks.size(); ++i) {
				if(banks.get(i).getId() == bankTypeId) {
					mFilterCondition.setBankPosition(i+1);
					mTvType.setText(banks.get(i).getTitle());
				}
			}
		}
	}

	private void initViews(View view) {
		mPaperInfosActivity = (PaperInfosActivity) getActivity();
		mFilterYear = view.findViewById(R.id.filter_year);
		mFilterDistric = view.findViewById(R.id.filter_area);
		mFilterType = view.findViewById(R.id.filter_type);
		mTvYear = (TextView) view.findViewById(R.id.filter_year_text);
		mTvYear.setTag(FilterCondition.FilterType.FILTER_YEAR);
		mTvDistric = (TextView) view.findViewById(R.id.filter_area_text);
		mTvDistric.setTag(FilterCondition.FilterType.FILTER_DISTRICT);
		mTvType = (TextView) view.findViewById(R.id.filter_type_text);
		mTvType.setTag(FilterCondition.FilterType.FILTER_BANK_TYPE);
		mYearArrow = view.findViewById(R.id.filter_year_icon);
		mDistrictArrow = view.findViewById(R.id.filter_area_icon);
		mTypeArrow = view.findViewById(R.id.filter_type_icon);
		mBtnConfirm = view.findViewById(R.id.filter_confirm);
		addTags(mFilterYear, mTvYear, mYearArrow);
		addTags(mFilterDistric, mTvDistric, mDistrictArrow);
		addTags(mFilterType, mTvType, mTypeArrow);
	}
	
	/**
	 * Stored on the row view so that the clicked view alone gives showPopupWindow its label and
	 * anchor icon.
	 */
	private void addTags(View view, TextView tv, View icon) {
		view.setTag(KEY_FILTER_TEXT, tv);
		view.setTag(KEY_FILTER_ICON, icon);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.filter_confirm) {
			// The condition is saved before listeners run, so a listener reading the stored values
			// sees the new selection.
			mFilterCondition.save2Spf();
			if (mOnFilterConditionChangeListeners.size() > 0) {
				for (int i = 0; i < mOnFilterConditionChangeListeners.size(); i++) {
					mOnFilterConditionChangeListeners.get(i).onFilterConditionChanged(mFilterCondition);
				}
			}
		} else {
			// Any other click comes from one of the three filter rows, because only those rows and
			// the confirm button have this listener.
			showPopupWindow(view);
		}
	}

	private void registerListener(View view) {
		mFilterYear.setOnClickListener(this);
		mFilterDistric.setOnClickListener(this);
		mFilterType.setOnClickListener(this); 
		mBtnConfirm.setOnClickListener(this);
		// The screen width is read once here for the fling distance threshold.
		mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}

	private void showPopupWindow(View view) {
		TextView tvFilter = (TextView) view.getTag(KEY_FILTER_TEXT);
		View icon = (View)view.getTag(KEY_FILTER_ICON);
		int key = view.getId();
		int checkedPosition = 0;
		// Each tap builds a new popup and adapter; mPopupWindows keeps the latest one so that
		// onItemClick can dismiss it.
		mPopupWindows = new PopupWindows(getActivity());
		ListView lvPopupList = mPopupWindows.getList();
		final ArrayList<String> arrayList = new ArrayList<String>();
		//add all
		arrayList.add(getString(R.string.paper_all));
		if(key == R.id.filter_year) {
			for (Integer  filterYear : mSimulate.getFilterYears()) {
				arrayList.add(String.valueOf(filterYear));
			}
			checkedPosition = mFilterCondition.getYearPosition();
		} else if(key == R.id.filter_area) {
			for (Simulate.FilterArea filterArea : mSimulate.getFilterAreas()) {
				arrayList.add(filterArea.getTitle());
			}
			checkedPosition = mFilterCondition.getAreaPosition();
		} else if(key == R.id.filter_type) {
			List<com.up91.android.domain.module.Module.Bank> banks = mSimulate.getBanks();
			for ( com.up91.android.domain.module.Module.Bank bank : banks ) {
				arrayList.add(bank.getTitle());
			}
			checkedPosition = mFilterCondition.getBankPosition();
		}
		mListAdapter = new FilterListAdapter(getActivity(), arrayList);
		lvPopupList.setAdapter(mListAdapter);
		// The list carries the target label so onItemClick knows which row to update; that label's
		// own tag holds its FilterType.
		lvPopupList.setTag(tvFilter);
		lvPopupList.setOnItemClickListener(this);
		// Checks the remembered position; 0 is the "all" row.
		lvPopupList.setItemChecked(checkedPosition, true);
		mPopupWindows.show(icon);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// position counts the leading "all" row, matching the offset used in setValues.
		TextView tv = (TextView) adapterView.getTag();
		FilterCondition.FilterType filterType = (FilterCondition.FilterType) tv.getTag();
		tv.setText(filterType.getTextByPosition(mSimulate, position));
		mFilterCondition.rememberPosition(filterType, position);
		mPopupWindows.dismiss();
	}

	/**
	 * Renders each option string in a single-text row, reusing the view's holder the same way as
	 * in ModuleTypeDetailFragment.
	 */
	private static class FilterListAdapter extends SimpleListAdapter<String> {

		public FilterListAdapter(Context context, List<String> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bank_type_list_item, null);

				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_bank_type_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvTitle.setText((String) getItem(position));
			return convertView;
		}

		private class ViewHolder {
			TextView tvTitle;
		}
	}

	/**
	 * Does nothing before onCreateView, while mFilterCondition is still null. Otherwise it clears
	 * and saves the condition and sets every label to "all", without notifying listeners.
	 */
	public void reset() {
		if(mFilterCondition != null) {
			mFilterCondition.reset();
			mFilterCondition.save2Spf();
			mTvYear.setText(R.string.paper_all);
			mTvType.setText(R.string.paper_all);
			mTvDistric.setText(R.string.paper_all);
		}
	}

  
}
