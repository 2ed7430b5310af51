/*
 * Lets a user tap an image inside HTML text to view it in a dialog. ClickableImageSpan holds the
 * ImageSpan it covers. On a tap it opens ImgLightBoxFragment, but only for images at least as wide
 * as the screen. The fragment keeps the image source in its arguments, loads it through
 * ImageGetterAsyncTask when its view is built, and puts the result in its ImageView.
 */
package com.up91.common.android.html;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.up91.common.android.R;
import com.up91.common.android.widget.ImageGetterAsyncTask;
import com.up91.common.android.widget.URLDrawable;

public class ClickableImageSpan extends ClickableSpan
{
    private ImageSpan      mImageSpan;
    private FragmentActivity mActivity;

    public ClickableImageSpan()
    {
    }

    /**
     * onClick needs both fields; the no-argument constructor leaves them null.
     */
    public ClickableImageSpan(ImageSpan span, FragmentActivity activity)
    {
        mImageSpan = span;
        mActivity = activity;
    }

    @Override
    public void onClick(View widget)
    {
        DisplayMetrics displayMetrics = mActivity.getResources()
                .getDisplayMetrics();
        Drawable d = mImageSpan.getDrawable();
        System.out.println(d.getIntrinsicWidth() + "  "
                + displayMetrics.widthPixels);
        // Widths are compared in pixels. On a 1080-pixel-wide screen, a 1200-pixel image opens the
        // dialog and a 500-pixel one does nothing.
        if(d.getIntrinsicWidth() >= displayMetrics.widthPixels)
        {
            ImgLightBoxFragment
                    .newInstance(mImageSpan)
                    .show(mActivity.getSupportFragmentManager(),
                            "ImgLightBoxFragment");
        }
    }

    public static class ImgLightBoxFragment extends DialogFragment implements ImageGetterAsyncTask.OnDrawableLoadedCallBack
    {

        private static final String SOURCE = "source";
        private ImageSpan  mImageSpan;
        private ImageView   mIVLightBox;

        /**
         * The source goes into the arguments so it survives re-creation of the fragment; the span
         * itself is kept only in a field.
         */
        public static ImgLightBoxFragment newInstance(ImageSpan span)
        {
            ImgLightBoxFragment fragment = new ImgLightBoxFragment(span);
            Bundle args = new Bundle();
            args.putString(SOURCE, span.getSource());
            fragment.setArguments(args);
            return fragment;
        }



        public ImgLightBoxFragment(ImageSpan span)
        {
            mImageSpan = span;
        }
        public ImgLightBoxFragment()
        {

        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.imagespan_lightbox,
                            container, false);
            mIVLightBox = (ImageView) view.findViewById(R.id.iv_image_span_lightbox);
            // mIVLightBox is assigned first because the load callback writes into it.
            setDrawable();
            return view;
        }

        private void setDrawable()
        {
            // The span's drawable must be a URLDrawable, which holds when the text came from
            // URLImageParser; otherwise this cast throws. Made again by the system, the fragment
            // has no span, and the image loads into a drawable of its own.
            ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(
                    mImageSpan != null ? (URLDrawable) mImageSpan.getDrawable() : new URLDrawable());
            asyncTask.setOnDrawableLoaded(this);
            // getArguments must not be null here, which holds for fragments made by newInstance.
            asyncTask.execute(getArguments().getString(SOURCE));
        }

        @Override
        public void onDrawableLoaded(Drawable d)
        {
            mIVLightBox.setImageDrawable(d);
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Theme 0 keeps the default dialog theme; only the title bar is dropped.
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState)
        {
            super.onActivityCreated(savedInstanceState);

            Dialog dialog = getDialog();
            // A tap outside the image closes the dialog.
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
