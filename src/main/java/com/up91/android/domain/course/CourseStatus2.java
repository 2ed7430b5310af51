/*
 * Wraps a result code in Record's code field; isSucc is computed once in the constructor and is
 * true only for codes 6 and 7.
 */
package com.up91.android.domain.course;

import com.up91.android.domain.Record;

public class CourseStatus2 extends Record {

    private boolean isSucc;

    public CourseStatus2(int code) {
        this.code = code;
        isSucc = 6 == code || 7 == code;
    }

    public boolean isSucc() {
        return isSucc;
    }

    @Override
    public String getMsg() {
        throw new RuntimeException("unimplemented");
    }

}
