/*
 * Opens LoginActivity from the prompt; unlike the other screens, it does not finish the hosting
 * activity.
 */
package com.nd.up91.view;

import android.content.Intent;

import com.nd.up91.view.common.BasePromptLoginDlgFragment;

public class PromptLoginDlgFragment extends BasePromptLoginDlgFragment {
    @Override
    protected void move2Login(){
        Intent intent = new Intent(getActivity(),LoginActivity.class);
        startActivity(intent);
    }
}
