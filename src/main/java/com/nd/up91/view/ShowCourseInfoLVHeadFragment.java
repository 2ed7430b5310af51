/*
 * A course-info list header that leaves course loading and course adding empty and sends comment
 * input to the login screen, using request code START_ACTIVITY_USER_LOGIN.
 */
package com.nd.up91.view;

import android.content.Intent;

import com.nd.up91.view.courseinfo.BaseShowCourseInfoLVHeadFragment;

public class ShowCourseInfoLVHeadFragment extends BaseShowCourseInfoLVHeadFragment {

    @Override
    protected void initCourseInfo() {
    }

    @Override
    protected void clickAddUserCourse() {
    }

    @Override
    protected void goCommentInput() {
        // The login screen is started for a result, so the returned login outcome comes back to
        // this fragment under START_ACTIVITY_USER_LOGIN.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, START_ACTIVITY_USER_LOGIN);
    }
}
