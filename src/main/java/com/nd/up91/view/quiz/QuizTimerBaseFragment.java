/*
 * Binds the timer contract to a support Fragment so activities can host it.
 */
package com.nd.up91.view.quiz;

import android.support.v4.app.Fragment;

public abstract class QuizTimerBaseFragment extends Fragment implements QuizTimer {

}
