/*
 * Plain holder linking a user and a course, with a last-use time and the status stored as
 * CourseStatus's int code.
 */
package com.up91.android.domain.course;

public class UserCourse {

    private long id;

    // user ID.
    public long userId;

    // course ID.
    public int courseId;

    // Last use time of the course.
    public long lasterUseTime;

    // status.
    public int status;

    public UserCourse() {}

    public UserCourse(long userId, int courseId, CourseStatus status) {
        this(userId, courseId);
        // A null status stores 0, which matches none of CourseStatus's codes.
        this.status = (status != null) ? status.numOfStatus() : 0;
    }

    public UserCourse(long userId, int courseId) {
        this();
        this.userId = userId;
        this.courseId = courseId;
    }

    public UserCourse(long userId, int courseId, long lasterUseTime, CourseStatus status) {
        this.userId = userId;
        this.courseId = courseId;
        this.lasterUseTime = lasterUseTime;
        // Unlike the three-argument constructor, a null status here throws NullPointerException.
        this.status = status.numOfStatus();
    }
}
