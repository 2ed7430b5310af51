package com.up91.common.android.widget.header;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.up91.p11.R;

/**
 * A screen header with left, center and right areas, and an area below them, for subclasses to
 * fill.
 */
public class HeaderFragment extends Fragment {

	private ViewGroup mLeftRoot;
	private ViewGroup mCenterRoot;
	private ViewGroup mRightRoot;
	private ViewGroup mAreaBottom;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.header, container, false);
		mLeftRoot = (ViewGroup) root.findViewById(R.id.area_header_left);
		mCenterRoot = (ViewGroup) root.findViewById(R.id.area_header_center);
		mRightRoot = (ViewGroup) root.findViewById(R.id.area_header_right);
		mAreaBottom = (ViewGroup) root.findViewById(R.id.area_header_bottom);
		return root;
	}

	public ViewGroup getLeftRoot() {
		return mLeftRoot;
	}

	public ViewGroup getCenterRoot() {
		return mCenterRoot;
	}

	public ViewGroup getRightRoot() {
		return mRightRoot;
	}

	public ViewGroup getAreaBottom() {
		return mAreaBottom;
	}
}
