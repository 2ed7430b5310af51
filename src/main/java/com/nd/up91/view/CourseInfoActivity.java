/*
 * Fills the base class's course info fragment field with a new ShowCourseInfoFragment.
 */
package com.nd.up91.view;

import com.nd.up91.view.courseinfo.BaseCourseInfoActivity;

public class CourseInfoActivity extends BaseCourseInfoActivity {

    @Override
    public void initCourseInfo() {
        mFgShowCourseInfo = new ShowCourseInfoFragment();
    }


}
