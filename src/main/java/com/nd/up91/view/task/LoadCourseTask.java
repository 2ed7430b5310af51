/*
 * Loads the course package in the background step; the course list it returns is not kept.
 */
package com.nd.up91.view.task;

import com.nd.up91.task.BaseLoadCourseTask;

/**
 * 加载课程列表数据
 *
 */
public class LoadCourseTask extends BaseLoadCourseTask {

    @Override
    protected void loadCourseInBackGroud() {
        //加载课程包并获取其课程
        com.up91.android.domain.Package.load(true).getCourses();
   }
}
