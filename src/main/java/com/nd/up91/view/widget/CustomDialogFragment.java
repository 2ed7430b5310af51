package com.nd.up91.view.widget;

import android.os.Bundle;

import com.nd.up91.core.ui.dialog.SimpleDialogFragment;
import com.nd.up91.p11.R;

/**
 * The app's confirmation dialogs: a SimpleDialogFragment in the custom_dlg look, with no title
 * bar. Subclasses inflate their own content (mostly dlg_with_btns).
 */
public class CustomDialogFragment extends SimpleDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.custom_dlg);
    }
}
