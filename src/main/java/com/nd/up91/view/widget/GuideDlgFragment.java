/*
 * Full-screen dialog showing one guide picture, closed by tapping it. guide shows it only for an
 * unseen guide or a new app version, and marks the guide seen before showing it. The picture
 * resource ID goes in the arguments and also in a static field shared by all instances.
 */
package com.nd.up91.view.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.up91.p11.R;
import com.nd.up91.view.helper.VersionChecker;

public class GuideDlgFragment extends DialogFragment{
		
	private ImageView mGuideView;
	private int mTargetViewId;
	/**
	 * Holds the last ID set by guide or onCreate; onCreate falls back to it when the arguments
	 * lack the key.
	 */
	private static int mPicSrc;
	private static final String ARG_PIC_SRC = "pic_src";

	public static GuideDlgFragment newInstance() {
		GuideDlgFragment dlgFragment = new GuideDlgFragment();
		return dlgFragment;	
	}
	
	public static void guide(FragmentManager fm ,GuideInfo info){
		if(info.shouldShow() || VersionChecker.isNewVersion()){
			mPicSrc = info.getPicSrc();
			// The guide is marked seen when shown, not when dismissed.
			info.changShow(true);
			GuideDlgFragment fragment = new GuideDlgFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_PIC_SRC, mPicSrc);
			fragment.setArguments(args);
			fragment.show(fm, null);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.custom_dlg);
		if (getArguments() != null) {
			mPicSrc = getArguments().getInt(ARG_PIC_SRC, mPicSrc);
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.guide_element, container, false);
		mGuideView = (ImageView)v.findViewById(R.id.iv_guide_element);
		//大图占满屏幕
		DisplayMetrics dm = new DisplayMetrics();   
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		Bitmap sourceBitMap = BitmapFactory.decodeResource(getResources(), mPicSrc);
		Matrix matrix = new Matrix();
		// The axes scale separately, so the picture fills the screen exactly and may be stretched:
		// a 480 by 800 image on a 720 by 1280 screen scales by 1.5 and 1.6.
		matrix.postScale((float)dm.widthPixels/sourceBitMap.getWidth(), 
				(float)dm.heightPixels/sourceBitMap.getHeight());
		System.out.println((float)dm.heightPixels/sourceBitMap.getHeight());
		Bitmap adjustMap = Bitmap.createBitmap(sourceBitMap, 0, 0, 
				sourceBitMap.getWidth(),
				sourceBitMap.getHeight(),
				matrix, true);
		mGuideView.setImageBitmap(adjustMap);
		mGuideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return v;
	}
}
