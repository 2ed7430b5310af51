/*
 * A quiz screen for general reading that starts at the first quiz, returns no quit dialog and
 * leaves all three header sections empty.
 */
package com.nd.up91.view.quiz;

import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;

public class QuizGeneralReadingActivity extends QuizActivity {
    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getInitIndex() {
        return 0;
    }

    @Override
    protected SimpleDialogFragment onRenderQuitDialog(boolean shouldQuit) {
        // Returns null for every shouldQuit value, so this screen never supplies a quit dialog.
        return null;
    }

    @Override
    protected void onInitHeaderLeft(CustomHeaderFragment fgHeader) {
    }

    @Override
    protected void onInitHeaderCenter(CustomHeaderFragment fgHeader) {
    }

    @Override
    protected void onInitHeaderRight(CustomHeaderFragment fgHeader) {
    }
}
