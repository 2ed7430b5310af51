/*
 * Shows the feedback page in a WebView with JavaScript turned on, loading the same feedback
 * address the form fragment uses. Progress reports from the page are routed through a Handler to a
 * progress bar, load errors appear as a toast, and back closes the screen.
 */
package com.nd.up91.view.communicate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.connect.OnHandleHeaderParamsListenerImpl;

/**
 * 建议反馈（WEB）
 */
public class CommunicateWapActivity extends BaseActivity22
{
    private CustomHeaderFragment mFgHeader;
    private ProgressBar mProgressBar;
    private WebView mWvCommunicate;

    /**
     * Progress travels in msg.what as 0–100: 45 shows the bar at 45, while 100 hides it.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int progress = msg.what;
            mProgressBar.setProgress(progress);
            mProgressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.communicate_wap);
    }

    @Override
    protected void initViews()
    {
        mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fg_communicate_header);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_communicate);
        mWvCommunicate = (WebView) findViewById(R.id.wv_communicate_container);

        mFgHeader.setCenterText(R.string.communicate_title);

        // 设置webview属性
        initCommunicateWebView();
        // URL
        String communicateListUrl = OnHandleHeaderParamsListenerImpl.initCommunicateUrl();
        mWvCommunicate.loadUrl(communicateListUrl);
    }

    /**
     * 设置WebView属性
     */
    private void initCommunicateWebView()
    {
        mWvCommunicate.getSettings().setJavaScriptEnabled(true);
        // WebChrome
        mWvCommunicate.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Each progress value is posted to the Handler's queue on the thread that created
                // the activity rather than updating the bar here.
                mHandler.sendEmptyMessage(newProgress);
            }
        });
        // WebView
        mWvCommunicate.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The toast uses the base context and appends the WebView's error description.
                Toast.makeText(getBaseContext(), "页面载入失败! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        mWvCommunicate.requestFocus();
    }

    @Override
    public void onBackPressed()
    {
        // Back finishes the activity directly instead of stepping back through pages visited in
        // the WebView.
        finish();
    }
}
