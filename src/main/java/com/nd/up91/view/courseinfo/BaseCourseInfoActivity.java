/*
 * Base screen for showing a course. It sets the showcourseinfo layout, reads the Course2 passed as
 * the "CourseInfo" extra and shows its title in the header fragment. It then lets the subclass
 * create the content fragment and adds that fragment to the page.
 */
package com.nd.up91.view.courseinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.domain.course.Course2;

/**
 * 课程信息显示
 */
public abstract class BaseCourseInfoActivity extends BaseActivity22 {

	/**
	 * Must be non-null when initCourseInfo returns, because initViews adds it in a transaction
	 * right afterwards.
	 */
	public BaseShowCourseInfoFragment mFgShowCourseInfo; // 被子类赋值
	private Course2 mCourse2;
	private CustomHeaderFragment mFgHeader;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {

		setContentView(R.layout.showcourseinfo);
	}

	@Override
	protected void initViews() {

		// The content fragment reads the same extra key; without the extra, mCourse2 is null and
		// getTitle throws.
		mCourse2 = (Course2) this.getIntent().getSerializableExtra(
				"CourseInfo");

		mFgHeader = (CustomHeaderFragment) this.getSupportFragmentManager()
				.findFragmentById(R.id.header);
		mFgHeader.setCenterText(mCourse2.getTitle());

		initCourseInfo();

		FragmentTransaction ft = this.getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.area_courseinfo_show_layout, mFgShowCourseInfo);
		ft.commit();
	}

	protected abstract void initCourseInfo();
}
