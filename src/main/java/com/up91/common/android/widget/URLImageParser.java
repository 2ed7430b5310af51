/*
 * Supplies Html.fromHtml with drawables for img tags. Each starts empty and is filled by a
 * background ImageGetterAsyncTask; when one loads, the TextView is resized and redrawn.
 */
package com.up91.common.android.widget;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class URLImageParser implements Html.ImageGetter,
        ImageGetterAsyncTask.OnDrawableLoadedCallBack
{
    private TextView mContainer;

    public URLImageParser(TextView textView)
    {
        this.mContainer = textView;
    }

    @Override
    public Drawable getDrawable(String source)
    {
        URLDrawable urlDrawable = new URLDrawable();

        // get the actual source
        ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
                urlDrawable);
        asyncTask.setOnDrawableLoaded(this);

        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool is named
        // to load several images in parallel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            asyncTask.execute(source);
        else
            asyncTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, source);
        // return reference to URLDrawable where I will change
        // with actual image from
        // the src tag
        return urlDrawable;
    }

    @Override
    public void onDrawableLoaded(Drawable d)
    {
        mContainer.invalidate();
        // The height limit grows by the new image's height: 200 measured plus a 150-pixel image
        // allows 350.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            mContainer.setMaxHeight(mContainer.getMeasuredHeight()
                    + d.getIntrinsicHeight());
        else
            mContainer.setEllipsize(null);
        mContainer.invalidate();
    }
}
