/*
 * Abstract About screen: it inflates the about layout, points both header actions back at this
 * activity, and shows the installed package's version name with a "v" prefix. Every click it
 * listens for is passed unchanged to the subclass through onClickButton, so the subclass decides
 * what the header buttons do.
 */
package com.nd.up91.view.common;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;

/**
 * 关于
 */
public abstract class BaseAboutActivity extends BaseActivity22 implements View.OnClickListener {
    private CustomHeaderFragment mFgHeader;
    private TextView mTVCopyRight;
    private TextView mTVContact;
    private TextView mTVVersion;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState){
        setContentView(R.layout.about);
    }
    
    @Override
    protected void onAfterCreate(Bundle savedInstanceStat) {

    }

    @Override
    protected void initViews() {
        mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.about_header);
        mFgHeader.setCenterText(R.string.setting_about);
        mFgHeader.setRightText(R.string.setting_home);
        mFgHeader.setDefaultRightListener(this);
        mFgHeader.setDefaultLeftListener(this);
        mTVCopyRight = (TextView) findViewById(R.id.txt_about_coptright);
        mTVContact = (TextView) findViewById(R.id.txt_about_contact);
		mTVVersion = (TextView) findViewById(R.id.tv_about_version);

        PackageManager pm = getPackageManager();
        String pkName = this.getPackageName();
        // Stays empty when the package lookup throws, so the label then shows only "v".
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTVVersion.setText("v" + versionName);
    }


	@Override
	public void onClick(View v) {
		// Both header actions arrive here and go straight to the subclass.
		onClickButton(v);	
	}
	
	protected abstract void onClickButton(View v);
}
