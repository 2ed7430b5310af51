/*
 * Downloads an image from the URL given as the task's first parameter and, when the image is wide
 * enough, shows it enlarged in a dialog. fetchDrawable opens the URL once to read only the image
 * bounds and compares the width with minWidth. Only if the width passes does it open the URL again
 * to decode the full bitmap. onPostExecute checks the width of the decoded drawable again and
 * hands it to the shared ImgLightBoxFragment. The display metrics used by minWidth are filled in
 * by fetchDrawable, so minWidth relies on fetchDrawable having run first.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.up91.p11.R;
import com.up91.common.android.helper.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 
 * @category AsyncTask，下载图片并转换为Drawable。
 */
public class ImgGetterAsyncTask extends AsyncTask<String, Void, Drawable> {

    /**
     * Must be a FragmentActivity, because onPostExecute casts it to reach the support fragment
     * manager.
     */
    private Context mContext;
    /**
     * Assigned from mContext's resources inside fetchDrawable and null until then.
     */
    private DisplayMetrics displayMetrics;

    public ImgGetterAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        // Only the first URL is used; any further parameters are ignored.
        String source = params[0];

        return fetchDrawable(source);
    }

    @Override
    protected void onPostExecute(Drawable result) {
        // A null result covers a failed download, a failed decode, and an image rejected as too
        // narrow in fetchDrawable.
        if (result != null && result.getIntrinsicWidth() >= minWidth()) {
            ImgLightBoxFragment fragment = ImgLightBoxFragment.getInstance(result);
            // The fragment is one shared instance, so if it is already added it is not shown a
            // second time.
            if (!fragment.isAdded()) {
                // Running the pending transaction now makes isAdded true at once, so a task that
                // finishes right after this one sees the dialog as added.
                fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                ((FragmentActivity) mContext).getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * 设置图片显示最小宽度为屏幕宽度的5/6。
     */
    private int minWidth() {
        L.d("displayMetrics.densityDpi / 160", "" + displayMetrics.densityDpi / 160);
        // Example: widthPixels 1080 and densityDpi 480 give a factor of 3, so 1080 / 3 * 5 / 6 =
        // 300. At densityDpi 120 the factor 0 is raised to 1 by Math.max, which avoids division by
        // zero, giving 1080 * 5 / 6 = 900.
        return displayMetrics.widthPixels / Math.max(1, displayMetrics.densityDpi / 160) * 5 / 6;
    }

    /**
     * 获取网络图片并转换为Drawable。
     * 先只读取图片尺寸，宽度足够时再重新下载并解码，因此会消耗两次流量。
     */
    public Drawable fetchDrawable(String urlString) {
        InputStream is = null;
        Drawable drawable = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating the bitmap.
            options.inJustDecodeBounds = true;

            is = this.fetch(urlString);
            BitmapFactory.decodeStream(is, null, options);
            int width = options.outWidth;
            // Must be set before the minWidth call just below, and it stays set for onPostExecute.
            displayMetrics = mContext.getResources().getDisplayMetrics();

            // An image narrower than the minimum is never fully downloaded and the method returns
            // null. For example, an outWidth of 200 against a minimum of 300 stops here.
            if (width >= minWidth()) {
                try {
                    if (is != null) {
                        // The bounds pass has consumed the first stream, so it is closed and a
                        // fresh connection is opened for the real decode.
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                is = fetch(urlString);
                // The same options object is reused with bounds-only mode switched off, so
                // decodeStream now returns a real bitmap.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                drawable = new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
        } finally {
            // Closes whichever stream is still open: the second one on the full path, or the first
            // when the width check failed. Exceptions in the try block are swallowed, which leaves
            // drawable null.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * 获取网络图片Stream的方法。
     */
    private InputStream fetch(String urlString) {
        InputStream is = null;

        try {
            URL url = new URL(urlString);
            is = url.openStream();
        } catch (Exception e) {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Returns null on a malformed URL or a failed connection instead of throwing, and
            // fetchDrawable passes that value straight to decodeStream.
            return null;
        }

        return is;
    }

    /**
     * 在对话框中显示图片。
     * 
     */
    public static class ImgLightBoxFragment extends DialogFragment {
        private ImageView mIVLightBox;
        private Drawable mDrawable;
        /**
         * Shared by every task, so an image loaded later replaces the drawable held for an earlier
         * one.
         */
        private static ImgLightBoxFragment instance;

        // 复用同一个实例，每次只替换其中的drawable
        public static ImgLightBoxFragment getInstance(Drawable drawable) {
            if (instance == null) {
                instance = new ImgLightBoxFragment(drawable);
            } else {
                instance.mDrawable = drawable;
            }
            return instance;
        }

        /**
         * The no-argument constructor lets the framework recreate the fragment. An instance made
         * this way has no drawable until getInstance sets one.
         */
        public ImgLightBoxFragment() {
        }

        public ImgLightBoxFragment(Drawable drawable) {
            this.mDrawable = drawable;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Theme 0 keeps the default dialog theme while removing the title bar.
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.imagespan_lightbox, container, false);
            mIVLightBox = (ImageView) view.findViewById(R.id.iv_image_span_lightbox);

            // The ImageView receives mDrawable only here, when the view is built.
            setDrawable(mDrawable);

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The dialog exists by this point, so getDialog can be used. Touching outside the
            // image closes the lightbox.
            getDialog().setCanceledOnTouchOutside(true);
        }

        private void setDrawable(Drawable drawable) {
            mIVLightBox.setImageDrawable(drawable);
        }

    }
}
