package com.up91.common.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.up91.common.android.App;
import com.up91.common.android.helper.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image, puts it into a URLDrawable, then tells the callback. A failed download
 * leaves the URLDrawable empty and calls nothing.
 */
public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {

    private static final String TAG = "ImageGetterAsyncTask";

    public interface OnDrawableLoadedCallBack {
        void onDrawableLoaded(Drawable d);
    }

    private final URLDrawable mTarget;

    private OnDrawableLoadedCallBack mCallBack;

    public ImageGetterAsyncTask(URLDrawable target) {
        mTarget = target;
    }

    public void setOnDrawableLoaded(OnDrawableLoadedCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        InputStream is = null;
        try {
            is = new URL(params[0]).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap == null ? null : new BitmapDrawable(App.getApplication().getResources(), bitmap);
        } catch (IOException e) {
            L.w(TAG, params[0] + " " + e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Drawable result) {
        if (result == null) {
            return;
        }
        mTarget.setDrawable(result);
        if (mCallBack != null) {
            mCallBack.onDrawableLoaded(result);
        }
    }
}
