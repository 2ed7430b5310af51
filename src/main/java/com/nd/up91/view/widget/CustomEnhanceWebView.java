/*
 * Shows HTML in a single child chosen per call. Content with an image tag goes to a web view with
 * a fixed background style prepended, and other content goes to a text view that renders the HTML.
 * Each call inflates the chosen layout anew after removing the previous child.
 */
package com.nd.up91.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.WebViewHelper;
import com.up91.common.android.helper.HtmlTextHelper;

public class CustomEnhanceWebView extends FrameLayout {

	private static final int CUSTOM_TEXTVIEW = R.layout.custom_textview;
	private static final int CUSTOM_WEBVIEW = R.layout.custom_webview;
	private static final String ImgTag = "<img";
    private static final String STYLES = "<style>body{background:#f7f7f7;}</style>";
	private LayoutInflater inflater;
	private Context context;

	private void setView(int layoutId) {
		this.removeAllViews();
		inflater.inflate(layoutId, this);
	}

	public CustomEnhanceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setText(String content) {
		// The match is literal and case-sensitive, and content must not be null.
		if (content.contains(ImgTag)) {
			setView(CUSTOM_WEBVIEW);
			CustomWebView wv = (CustomWebView) this.getChildAt(0);
			WebViewHelper.setContentAsClickable(wv, STYLES+content, context);
		} else {
			setView(CUSTOM_TEXTVIEW);
			TextView tv = (TextView) this.getChildAt(0);
			HtmlTextHelper.setHtmlText(tv, content);
		}
	}
}
