/*
 * Starts one background image fetch per call. An ImageGetterAsyncTask is built around a fresh
 * URLDrawable, its callback puts the loaded drawable into the given ImageView, and execute starts
 * it with the url. A single shared instance serves every caller and keeps no state between calls.
 */
package com.nd.up91.view.courseinfo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.up91.common.android.widget.ImageGetterAsyncTask;
import com.up91.common.android.widget.URLDrawable;

/**
 * Loads a course logo in the background and shows it in an ImageView once it arrives.
 */
public class ImageViewLoadPicHelper {
    private static final ImageViewLoadPicHelper sInstance = new ImageViewLoadPicHelper();

    public static ImageViewLoadPicHelper getInstance() {
        return sInstance;
    }

    public void beginGetImages(final ImageView imageView, String url, Activity activity) {
        // A null or empty url returns before any task exists, so the ImageView keeps whatever
        // image it already shows.
        if (url == null || url.length() == 0) {
            return;
        }
        ImageGetterAsyncTask task = new ImageGetterAsyncTask(new URLDrawable());
        task.setOnDrawableLoaded(new ImageGetterAsyncTask.OnDrawableLoadedCallBack() {
            @Override
            public void onDrawableLoaded(Drawable d) {
                imageView.setImageDrawable(d);
            }
        });
        task.execute(url);
    }
}
