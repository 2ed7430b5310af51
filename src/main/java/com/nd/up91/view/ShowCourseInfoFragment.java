/*
 * A course-info screen whose list header is a ShowCourseInfoLVHeadFragment, created in
 * initAreaHead.
 */
package com.nd.up91.view;

import com.nd.up91.view.courseinfo.BaseShowCourseInfoFragment;

public class ShowCourseInfoFragment extends BaseShowCourseInfoFragment {

    @Override
    public void initAreaHead() {
        mCourseInfoHeadFrg = new ShowCourseInfoLVHeadFragment();
    }

}
