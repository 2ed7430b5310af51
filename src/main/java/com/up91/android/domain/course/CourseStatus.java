/*
 * Course package states, each holding its integer code.
 */
package com.up91.android.domain.course;

/**
 * 课程包状态枚举
 */
public enum CourseStatus {

    Initialize(10), Authentic(11), Normal(20), Fail(30);

    private final int num;
    private CourseStatus(int num) {
        this.num = num;
    }

    public int numOfStatus() {
        return this.num;
    }

    public static CourseStatus get(final int num) {
        for (CourseStatus s : CourseStatus.values()) {
            if (s.num == num) return s;
        }
        // An unknown code such as 99 maps to Initialize, never to null.
        return Initialize;
    }

}
