/*
 * Verifies the current course when one is selected. It logs a start event, tries automatic
 * verification and falls back to activation, loads the course modules and saves the course as
 * current. The result is left in the inherited isVerifySucc field.
 */
package com.nd.up91.view.task;

import com.nd.up91.task.BaseCourseVerifyTask;
import com.nd.up91.task.TaskCallBack;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Course;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.helper.L;

public class CourseVerifyTask extends BaseCourseVerifyTask {
    public CourseVerifyTask(ILoading loading, boolean showLoading, TaskCallBack taskCallBack) {
        super(loading, showLoading, taskCallBack);
    }
    @Override
    protected void sendBootMsg() {
        // 给友盟发送用户启动课程包的统计事件
        MobclickAgent.onEvent(mActivity, "USER_BOOT_PACKAGE");

    }

    @Override
    protected void authAndSaveCourse(Object... objs) {
        //认证
        int currID = Course.getCurrID();
        String currName = Course.getCurrName();
        String currOrganName = Course.getCurrOrganName();
        // With ID 0, isVerifySucc is not assigned, so it keeps its prior value.
        if (currID == 0) {
            //没有当前课程，不做处理
        } else {
            sendBootMsg();
            // Automatic verification is tried first. Activation runs only when that returns false
            // or throws. If it throws, isVerifySucc takes the activation result.
            try {
                isVerifySucc = Course.autoVerify();
                if (!isVerifySucc) {
                    isVerifySucc = Course.activate(currID);
                }
            } catch (Exception e) {
                isVerifySucc = Course.activate(currID);
            }
            //加载模块
            try {
                // Modules load whatever the verification result was; an exception here is only
                // logged, so saving below still runs.
                ModuleLocalDao.loadModules();
            } catch (Exception e) {
                L.w(CourseVerifyTask.class, "load module fail");
            }
            //保存课程ID和名称名字
            if (currName != null) {
                Course.saveCurrentCourse(currID, currName, currOrganName);
            }
        }
    }
}
