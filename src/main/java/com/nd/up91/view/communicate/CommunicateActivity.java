/*
 * Deprecated feedback screen that places the feedback form fragment into its container below a
 * titled header. The form is added only on first creation; after a restore, the fragment manager
 * brings back whatever fragment was there.
 */
package com.nd.up91.view.communicate;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;

/**
 * 建议反馈
 */
@Deprecated
public class CommunicateActivity extends BaseActivity22
{
    private FragmentManager mFManager;
    private CustomHeaderFragment mFgHeader;
    private CommunicateSubmitFragment mFgCommunicateSubmit;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        // 内容
        setContentView(R.layout.communicate);

        // On recreation the restored fragment is already in the container, so adding again would
        // stack a second form.
        if (savedInstanceState == null)
        {
            // 设置submitfragmnet，并提交
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.lv_communicate_fragment_container, getCommunicateSubmitFragment(), CommunicateSubmitFragment.FRAGMENT_TAG);
            ft.commit();
        }
    }

    @Override
    protected void initViews()
    {
        mFManager = getSupportFragmentManager();
        mFgHeader = (CustomHeaderFragment) mFManager.findFragmentById(R.id.fg_communicate_header);
        mFgHeader.setCenterText(R.string.communicate_title);
    }

    /**
     * 获取提交fragment
     */
    private CommunicateSubmitFragment getCommunicateSubmitFragment()
    {
        // Created lazily and cached, so repeated calls return the same instance.
        if (mFgCommunicateSubmit == null)
            mFgCommunicateSubmit = new CommunicateSubmitFragment();
        return mFgCommunicateSubmit;
    }
}
