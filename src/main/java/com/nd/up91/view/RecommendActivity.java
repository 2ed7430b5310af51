/*
 * Shows a web page from the KEY_URL extra with JavaScript enabled and a "platform" bridge. Through
 * the bridge the page can send "ready", "download" with JSON carrying a url, or "exit". Until
 * "ready" arrives, back closes the activity; after that, back is passed to the page's
 * sendMessage('back').
 */
package com.nd.up91.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.up91.common.android.helper.L;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends BaseActivity22 {
	public final static String KEY_URL = "key_url";
	private WebView mWebView;
	private boolean mHasLoadFinished;
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog,
                        boolean isUserGesture, Message resultMsg) {

                    String rUrl = view.getUrl();
                    String originUrl = view.getOriginalUrl();

                    return super.onCreateWindow(view, isDialog, isUserGesture,
                        resultMsg);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                	super.onProgressChanged(view, newProgress);		
                	// WebView progress runs from 0 to 100, while the window progress bar runs from
                	// 0 to 10000. For example, 50 becomes 5000.
                	RecommendActivity.this.setProgress(newProgress * 100);
                }

            };

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		// The progress feature has to be requested before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.recommend);
	}

	@Override
	protected void initViews() {
		mWebView = (WebView)findViewById(R.id.wb_recommend);
		mHasLoadFinished = false;
		//1. javascript 支持
		mWebView.getSettings().setJavaScriptEnabled(true);
		//2. js打开新窗口
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		//3. 同样是js打开新窗口
		mWebView.getSettings().setSupportMultipleWindows(true);
		//4. Bridge: js called java
		mWebView.addJavascriptInterface(new Platform(), "platform");
		mWebView.setWebChromeClient(mWebChromeClient);
		
		if(getIntent() != null){
			String urlString = getIntent().getStringExtra(KEY_URL);
			L.i("devlog", "recommend url:" + urlString);
			mWebView.loadUrl(urlString); 
			mWebView.requestFocus();
		}
	}
	
	public class Platform {
		@JavascriptInterface
		public void receiveMessage(String msg, String extend) {
			RecommendActivity.this.receiveMessage(msg, extend);
		}
	}

	//js called java
	public void receiveMessage(String msg, String extend) { 
		if("ready".equals(msg)){ 
			mHasLoadFinished = true; 
		}else if("download".equals(msg)){ 
			
			try{
				// The extend argument must be JSON with a "url" string, which is opened with a
				// browsable VIEW intent. Malformed JSON is only printed, and nothing opens.
				JSONObject obj = new JSONObject(extend);
				Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(obj.getString("url")));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(intent);
			}catch(JSONException e){
				e.printStackTrace();
			}  
		}else if("exit".equals(msg)){
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){ 
			if(!mHasLoadFinished){
				finish();
			}else{
				mWebView.loadUrl("javascript:sendMessage('back');"); 
			}
                        // Back is consumed in both branches, so the default back handling never
                        // runs for this key.
                        return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
