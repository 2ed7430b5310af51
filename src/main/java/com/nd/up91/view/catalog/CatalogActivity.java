/*
 * Hosts a catalog browser in which a first-level list and deeper level lists replace one another
 * in the content container, each deeper level pushed onto the back stack so Back returns to the
 * previous one. Level fragments report their titles through onCenterTextChanged, which is
 * forwarded to the header fragment. A catalog passed in the launching intent opens a deeper level
 * directly on top of the first list. A result returning with RESULT_OK makes whichever level list
 * is showing reload its data.
 */
package com.nd.up91.view.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.domain.Catalog;

public class CatalogActivity extends BaseActivity22 implements View.OnClickListener, CatalogLevelsFragment.OnLevelFragmentChangedListener {

	/**
	 * 目录Activity最多可打开级数
	 */
	public static final int DEPTHEST_PERMIT_LEVEL = 3;
	
	private CustomHeaderFragment mFgHeader;
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.catalog);
		initFgView(savedInstanceState);
	}

	@Override
	protected void initViews() {
	}

	/**
	 * 初始化声明的fragment
	 */
	private void initFgView(Bundle savedInstanceState) {
		// Only on a fresh start; after recreation the fragment manager restores the fragments and
		// back stack itself, so adding them here would stack duplicates.
		if(savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			
			initHeader(fragmentManager);
			// 初始化第一个目录Fragment
			CatalogFirstLevelFragment rCatalogFragment = CatalogFirstLevelFragment.newInstance(this);
			// The first level is committed without a back stack entry, so Back from it leaves the
			// activity.
			fragmentManager.beginTransaction().replace(R.id.content, rCatalogFragment).commit();
			// 直接获取二级目录
			Catalog curCatalog = (Catalog) getIntent().getSerializableExtra("catalog");
			if(curCatalog != null) {
				// Without a "catalog_level" extra the opened list is treated as depth 2, the level
				// just below the first list.
				int curDepth = getIntent().getIntExtra("catalog_level", 2);
				move2NextLevel(curCatalog, curDepth);
			}
		}
	}

	/**
	 * Each call pushes one new level; popping the back stack restores the replaced fragment.
	 */
	public void move2NextLevel(Catalog curCatalog, int curDepth) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		CatalogLevelsFragment catalogLevelsFragment = CatalogLevelsFragment.newInstance(curCatalog, this, curDepth); 
		fragmentTransaction.replace(R.id.content, catalogLevelsFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	private void initHeader(FragmentManager fragmentManager) {
		// Looked up by id rather than created here, so the header must already exist in the layout
		// set in onBaseCreate.
		mFgHeader = ((CustomHeaderFragment)fragmentManager.findFragmentById(R.id.header));
		mFgHeader.setRightView(R.layout.header_right_home);
		mFgHeader.getRightView().findViewById(R.id.header_right_home).setOnClickListener(this);
	}
	
	private void changeHeaderTitle(String str) {
		// mFgHeader stays null after recreation because initHeader only runs on a fresh start, so
		// title changes are then dropped.
		if(mFgHeader != null) {
			mFgHeader.setCenterText(str);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_right_home:
			finish();
			break;
		}
	}

	@Override
	public void onCenterTextChanged(String centerText) {
		changeHeaderTitle(centerText);
	}
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(RESULT_OK == resultCode) {
			// A missing extra counts as true, so the list reloads unless the caller explicitly
			// passes false.
			if(data.getBooleanExtra("catalog_refresh", true)) {
				Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.content);
				if(curFragment instanceof CatalogLevelsFragment) {
					((CatalogLevelsFragment)curFragment).refresh();
				}
			}
		}
	}
}
