/*
 * Holds a token that Gson parses from JSON, and keeps one token per type in a two-level cache
 * under the app's cache directory. The create time and lifetime of the last saved token are also
 * written to SharedPreferences. saveAccessToken2Cache stores a token, and prepareAccessToken later
 * returns it only while both the stored times and the token's own times leave more than five
 * minutes; otherwise it returns null. All times are in seconds. The static block needs
 * App.getApplication() to return the running application when the class first loads.
 */
package com.nd.up91.biz.data.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.nd.up91.biz.config.Protocol;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.ICache;
import com.up91.common.android.App;

import java.io.File;
import java.io.Serializable;

public class AccessToken implements Serializable{
	@SerializedName(Protocol.Fields.ACCESS_TOKEN)
	private String token;
	@SerializedName("expire_in")
	private int expiresIn;
	@SerializedName("create_timestamp")
	private long createTime;
	@SerializedName("refresh_token")
	private String refreshToken;
	@SerializedName("client_id")
	private int clientId;
	@SerializedName("scope")
	private String scope;
	@SerializedName("type")
	private int type;
	@SerializedName("user_id")
	private long userId;
	
	private static final String CACHE_NAME = "AccessToken_";
	private static final TypeToken TYPE_TOKEN;
	private static final ICache<String, AccessToken> sCache;
	private static final String KEY_CREATE_TIME = "create_time";
	private static final String KEY_EXPIRED_TIME = "expired_time";
	
	static{
		TYPE_TOKEN = new TypeToken<AccessToken>(){};
		
		String persistDir = App.getApplication().getCacheDir().getPath() + File.separator;
		sCache = new CacheBuilder<String, AccessToken>()
			.setCacheName(CACHE_NAME)
			.setDiskPath(persistDir)
			.setMemMaxSize(2048)
			.setType(CacheBuilder.CacheType.DEFAULT_L2)
			.create();
	}
	
	public static AccessToken valueOf(String src){
		Gson gson = new Gson();
		AccessToken token = gson.fromJson(src, TYPE_TOKEN.getType());
		return token;
	}
	
	public static void saveAccessToken2Cache(AccessToken token){
		
		if(token != null){
			// Each token type has one cache slot keyed by CACHE_NAME plus the type's name, and the
			// new token replaces whatever was there.
			String key = genCacheKey(token.getType());
			sCache.remove(key);
			sCache.put(key, token);
			
			// The SharedPreferences pair is a single entry shared by all types, so it reflects the
			// most recently saved token whose two times are both nonzero.
			if(token.getExpiresIn() != 0 && 0 != token.getCreateTime()){
				SharedPreferences sp = App.getApplication().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong(KEY_CREATE_TIME, token.getCreateTime());
				editor.putInt(KEY_EXPIRED_TIME, token.getExpiresIn());
				editor.commit();
			}
		}
	}
	
	public static AccessToken prepareAccessToken(TokenType type){
		long nowDate = System.currentTimeMillis() / 1000;
		SharedPreferences sp = App.getApplication().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		long createTime = sp.getLong(KEY_CREATE_TIME, 0);
		int expiredTime = sp.getInt(KEY_EXPIRED_TIME, 0);
		AccessToken token = null;
		
		// Both checks must pass. With create time 1000 and lifetime 7200 the token expires at
		// 8200, so it is returned only while now plus 300 is below 8200, that is before 7900.
		if(valid(createTime, expiredTime)){
			token = sCache.get(genCacheKey(type));
			//加5分钟的冗余，保证使用token的时候不会过期
			if(token != null && (token.getCreateTime() + token.getExpiresIn()) <= (nowDate + 60 * 5))
				token = null;
		}
		
		return token;
	}
	
	public static boolean valid(long createTime, long expiresIn){
		// A zero or negative create time or lifetime, as read when nothing was saved, counts as
		// invalid.
		return ((0 < createTime) && (0 < expiresIn) && ((createTime + expiresIn) > (System.currentTimeMillis() / 1000 + 5 * 60)));
	}
	
	public boolean valid(){
		return valid(this.createTime, this.expiresIn);
	}
	
	private static String genCacheKey(TokenType type){
		return CACHE_NAME + type.getName();
	}

	public String getToken() {
		return token;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public int getClientId() {
		return clientId;
	}

	public String getScope() {
		return scope;
	}

	public long getUserId() {
		return userId;
	}

	public TokenType getType() {
		return TokenType.getType(type);
	}

	public void setType(TokenType type) {
		this.type = type.ordinal();
	}

}
