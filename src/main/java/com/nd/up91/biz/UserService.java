/*
 * Fetches a user's detailed info by running a NiceUser unit with the stored user id and access
 * token, returning null instead of throwing when anything fails.
 */
package com.nd.up91.biz;

import android.content.Context;

import com.nd.up91.biz.data.model.UserExactInfo;
import com.nd.up91.biz.login.NiceUser;

public class UserService {
	private Context context;
	private Long userId;
	private String userAccessToken;
	
	public UserService(Context context, Long userId, String userAccessToken){
		this.context = context;
		this.userId = userId;
		this.userAccessToken = userAccessToken;
	}
	
	/*获取用户详细信息*/
	public UserExactInfo getUserByUserId() {
		NiceUser user = null;
		try {
			// Uses the application context rather than the one passed in.
			user = new NiceUser(context.getApplicationContext(), userId, userAccessToken);
			user.execute();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return user.getUser();
		
	}
	
	
}
