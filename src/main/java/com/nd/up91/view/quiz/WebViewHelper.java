/*
 * Loads an HTML string into a WebView with a transparent background, a single-column layout and a
 * default font size of 16. The clickable variant also watches touches: a press that ends without
 * moving beyond the touch slop counts as a tap. A tap on an image opens WebViewLightBoxFragment
 * with the image's URL from the hit test, so the given context must be a FragmentActivity.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

	/**
	 * Shared by both loaders and by the light box, which loads its page with the same MIME type
	 * and encoding.
	 */
	public class WebViewConst {
		public static final int WEB_FONT_SIZE = 16;
		public static final String Encoding = "utf-8";
		public static final String MimeType = "text/html";
	}


	public static void setContentAsDefaultStyle(WebView wv, String content) {
		wv.setBackgroundColor(0);
		final WebSettings settings = wv.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultFontSize(WebViewConst.WEB_FONT_SIZE);

		wv.loadDataWithBaseURL(null, content, WebViewConst.MimeType, WebViewConst.Encoding, null);
	}

    public static void setContentAsClickable(WebView wv, String content, final Context context) {
        wv.setBackgroundColor(0);
        final WebSettings settings = wv.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultFontSize(WebViewConst.WEB_FONT_SIZE);

        wv.loadDataWithBaseURL(null, content, WebViewConst.MimeType, WebViewConst.Encoding, null);

        // tapping an image opens it in a light box
        wv.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The slop is the system distance a finger may drift and still count as a tap.
                final int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    // Each new press resets the drag flag, so one scroll does not block the next
                    // tap.
                    moved = false;
                } else if(event.getAction() == MotionEvent.ACTION_MOVE
                        && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    moved = true;
                }
                if(event.getAction() == MotionEvent.ACTION_UP && !moved)
                {
                    WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
                    if(hr!=null) {
                        Log.i("print", "getExtra = "+hr.getExtra()+"\t\t Type="+hr.getType());
                        switch (hr.getType()) {
                        case WebView.HitTestResult.IMAGE_TYPE:
                            final WebViewLightBoxFragment fragment = WebViewLightBoxFragment.newInstance(hr.getExtra());
                            ((FragmentActivity)context).getSupportFragmentManager().beginTransaction().add(fragment, "WebViewLightBoxFragment").commit();
                            break;
                        default:
                            break;
                        }
                    }
                }
                // Returning false lets the WebView still handle every event, so scrolling keeps
                // working.
                return false;
            }
        });
    }

}
