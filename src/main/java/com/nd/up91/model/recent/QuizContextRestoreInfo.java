package com.nd.up91.model.recent;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * Restores what a recorded quiz needs set before it is launched again. False stops the launch.
 */
public interface QuizContextRestoreInfo extends Serializable {
    boolean apply(Fragment fragment);
}
