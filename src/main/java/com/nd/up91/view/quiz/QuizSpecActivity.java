/*
 * A timed quiz activity whose timer starts from zero at the first question. Clicking the
 * chronometer calls quit(false). The quit dialog is a QuizStatisticsFragment wired to the
 * navigator and the timer, and also to the policy and the body when the policy allows mode
 * changes.
 */
package com.nd.up91.view.quiz;

import android.view.View;

import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;

public class QuizSpecActivity extends QuizWithTimerActivity<QuizTimerFragment> {

    @Override
    protected void onInitHeaderRight(CustomHeaderFragment fgHeader) {
    }

    @Override
    protected long getInitTime() {
        return 0;
    }

    @Override
    protected int getInitIndex() {
        return 0;
    }

    @Override
    protected QuizTimerFragment initTimer() {
        QuizTimerFragment timer = QuizTimerFragment.newInstance(this.getPresentPolicy());
        timer.setChronometerOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit(false);
            }
        });

        // getInitTime() returns 0, so the chronometer base is zero.
        long timeLength = getInitTime();
        timer.setBase(timeLength);

        return timer;
    }

    @Override
    protected SimpleDialogFragment onRenderQuitDialog(boolean shouldQuit) {
        // The total passed in is the size of the navigator's quiz-id list. The dialog uses it for
        // the remaining count and the continue decision.
        QuizStatisticsFragment fg = QuizStatisticsFragment.newInstance(this.getNavi().getQuizIds().size(), shouldQuit, this.getPresentPolicy());
        // The navigator receives the wrong-question ids when "redo wrong" is chosen.
        fg.registerOnQuizIdsLoadedListener(this.getNavi());
        registerTimer2Dialog(fg);

        // The policy and the body follow a mode change only when the policy permits it.
        if (this.getPresentPolicy().canModeChange()) {
            fg.registerOnModeChangedListener(this.getPresentPolicy());
            fg.registerOnModeChangedListener(this.getBody());
        }
        //不论何时都是恒等的
        fg.registerOnModeChangedListener(this.getTimer());

        return fg;
    }
}
