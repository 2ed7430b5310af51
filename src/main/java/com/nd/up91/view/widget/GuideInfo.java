/*
 * Lists the one-time guide screens, each pairing a preference key with its picture. shouldShow
 * reads a boolean seen flag under that key from the guide_info preferences and returns its
 * opposite.
 */
package com.nd.up91.view.widget;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.nd.up91.core.util.SPrefHelper;

public enum GuideInfo {
	PaperList("PaperList", R.drawable.guide_view_paper_list),
	PaperPracticePrepare("paperPracticePrepare", R.drawable.guide_view_paper_practice_prepare),
	QuizCatalogScopeWrong("QuizCatalogScopeWrong", R.drawable.guide_view_quiz_scope_wrong),
	SingleChoice("PaperSingleChoice", R.drawable.guide_view_single_choice),
	/**
	 * Keeps its key apart from PaperPracticePrepare, so each guide is marked as seen on its own.
	 */
	SubjectiveTopic("SubjectiveTopic", R.drawable.guide_view_subjective_topic);
	
	/**
	 * Used as the preference key, so constants sharing a key share one flag.
	 */
	private String mGuideClient;
	private int mPicSrc;
	private static final String GUIDE_INFO = "guide_info";
	GuideInfo(String guideClient, int picSrc){
		this.mGuideClient = guideClient;
		this.mPicSrc = picSrc;
	}
	public int getPicSrc(){
		return mPicSrc;
	}
	
	public boolean shouldShow(){
		SPrefHelper prefHelper = new SPrefHelper(UPApp.getApplication(), GUIDE_INFO);
		return !prefHelper.getBoolean(mGuideClient);
	}
	
	/**
	 * Despite the name, true marks the guide seen, so shouldShow then returns false.
	 */
	public void changShow(boolean isShow){
		SPrefHelper prefHelper = new SPrefHelper(UPApp.getApplication(), GUIDE_INFO);
		prefHelper.put(mGuideClient, isShow);
	}
}
