/*
 * Third-party login task whose own step opens registration with the third-party account type, the
 * nickname and the stored source and key, then closes the current screen.
 */
package com.nd.up91.view.task;

import android.content.Intent;
import android.os.Bundle;

import com.nd.up91.common.LoginAccountType;
import com.nd.up91.task.BaseThirdOauthLoginTask22;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.RegisterActivity;
import com.up91.android.domain.User;
import com.up91.common.android.async.ILoading;

/**
 * 第三方登录
 *
 */
public class ThirdOauthLoginTask extends BaseThirdOauthLoginTask22 {

	public ThirdOauthLoginTask(ILoading loading, boolean showLoading,
			TaskCallBack callback) {
		super(loading, showLoading, callback);
		
	}

    /**
     * 跳转到注册页面
     * 条件是mNickName不为空
     */
	@Override
	protected void navi2Register() {
        // With a null nickname nothing happens and the current activity stays open.
        if (mNickName != null) {
            Intent intent = new Intent();
            intent.setClass(mActivity, RegisterActivity.class);
            Bundle bundle = new Bundle();
            //表明通过第三方帐号登录
            intent.putExtra("login_account_type", LoginAccountType.THIRD_PARTY_LOGIN);
            bundle.putString("nick_name", mNickName);
            // The stored source and key, as LoginActivity hands them on, make RegisterActivity
            // register and bind the third-party account.
            User.UserInfo userInfo = User.UserInfo.loadThidOauthInfos(mActivity);
            bundle.putInt("userMapping", userInfo.source);
            bundle.putString("userKey", userInfo.userKey);
            // putExtras merges the bundle in, so the account type set directly on the intent is
            // kept next to the bundle keys.
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
            // Finishing removes the current activity, so going back from registration does not
            // return to it.
            mActivity.finish();
        }
	}
}
