package com.up91.android.connect;

/**
 * Values of the per-call header params "Category" and "Action".
 */
public class HeaderParams {

    public enum Category {
        login, register, course, note, answer
    }

    public enum Action {
        login, _continue, register, open, use, save;

        /**
         * The name on the wire; "_continue" is "continue", a Java keyword.
         */
        @Override
        public String toString() {
            return name().startsWith("_") ? name().substring(1) : name();
        }
    }
}
