/*
 * Contract for any source that returns a list of Course2 objects.
 */
package com.up91.android.dao;

import com.up91.android.domain.course.Course2;

import java.util.List;

public interface Course2Dao {
    List<Course2> list();
}
