/*
 * Header bar fragment on a base header that supplies left, centre, right and bottom areas.
 * onCreateView sets the background, adds a bottom line, puts a back button on the left and gives
 * the right area a minimum width. The centre title and right text views are created on first use,
 * and only while the fragment is attached. Setting the title later caps its width so it clears the
 * wider side.
 */
package com.nd.up91.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.common.android.widget.header.HeaderFragment;

public class CustomHeaderFragment extends HeaderFragment {
    private TextView mTVCenterTitle;
    private TextView mTVRight;
    private ImageView mIVRightDivider;

    /*
     * (non-Javadoc)
     * 
     * @see com.up91.common.android.widget.header.HeaderFragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        //默认标题栏背景
        v.setBackgroundResource(R.drawable.bg_common_header);
        inflater.inflate(R.layout.header_bottom_line, getAreaBottom(), true);
        setDefaultLeftView();
        // This minimum also sets a floor for the right width used by the title cap in
        // setCenterText.
        getRightRoot().setMinimumWidth(inflater.getContext().getResources()
                .getDimensionPixelSize(R.dimen.header_side_min_width));
        return v;
    }

    /**
     * getView is used, so call this only after the view exists.
     */
    public void setBackground(int resId) {
        getView().setBackgroundResource(resId);
    }

    private void setDefaultLeftView() {
        setLeftView(R.layout.customheader_left);
        ImageButton btnLeft = (ImageButton) getLeftRoot().findViewById(R.id.btn_header_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts like the system back key until setDefaultLeftListener replaces the
                // listener.
                getActivity().onBackPressed();
            }
        });

    }

    public void setDefaultLeftListener(View.OnClickListener listener) {
        // The current left view must contain btn_header_left, or the lookup finds nothing.
        getLeftView().findViewById(R.id.btn_header_left).setOnClickListener(listener);
    }

    public void setDefaultRightListener(View.OnClickListener listener) {
        // Creates the default right text on first use; while detached it cannot be created and the
        // listener is dropped.
        if (ensureDefaultRight()) {
            mTVRight.setOnClickListener(listener);
        }
    }

    /**
     * Each area setter clears its area first, so only what this call adds remains; a null view
     * just empties the area.
     */
    public void setLeftView(View view) {
        getLeftRoot().removeAllViews();
        if (view != null) {
            getLeftRoot().addView(view);
        }
    }

    public void setLeftView(int layoutId) {
        getLeftRoot().removeAllViews();
        getLayoutInflater(null).inflate(layoutId, getLeftRoot());
    }

    public View getLeftView() {
        return getLeftRoot().getChildAt(0);
    }

    public void setRightDividerVisible(boolean visible) {

    }

    public void setRightView(View view) {
        getRightRoot().removeAllViews();
        if (view != null) {
            getRightRoot().addView(view);
        }
        setRightDividerVisible(true);
    }

    public void setRightView(int layoutId) {
        getRightRoot().removeAllViews();
        getLayoutInflater(null).inflate(layoutId, getRightRoot());
        setRightDividerVisible(true);
    }

    public View getRightView() {
        return getRightRoot().getChildAt(0);
    }

    public void setCenterView(View view) {
        getCenterRoot().removeAllViews();
        if (view != null) {
            getCenterRoot().addView(view);
        }
    }

    public void setCenterView(int layoutId) {
        getCenterRoot().removeAllViews();
        getLayoutInflater(null).inflate(layoutId, getCenterRoot());
    }

    public View getCenterView() {
        return getCenterRoot().getChildAt(0);
    }

    private boolean ensureDefaultCenter() {
        // Inflating needs the attached fragment's inflater; once created, the same TextView is
        // reused by later calls.
        if (mTVCenterTitle == null && isAdded()) {
            View center = getLayoutInflater(null).inflate(R.layout.customheader_center, null);
            mTVCenterTitle = (TextView) center.findViewById(R.id.tv_header_center);
            setCenterView(center);
        }
        return (mTVCenterTitle != null);
    }

    private boolean ensureDefaultRight() {
        if (mTVRight == null && isAdded()) {
            View right = getLayoutInflater(null).inflate(R.layout.customheader_right, null);
            mTVRight = (TextView) right.findViewById(R.id.tv_header_right);
            setRightView(right);
        }
        return (mTVRight != null);
    }

    public void setCenterText(CharSequence text) {
        if (ensureDefaultCenter()) {
            
            mTVCenterTitle.setText(text);
            // Posted so the side widths are read later from the UI queue rather than now. The
            // wider side is subtracted twice to keep the centred title clear of both: a 720-pixel
            // header with 96 and 120 pixel sides gives a cap of 480.
            mTVCenterTitle.post(new Runnable() {
                @Override
                public void run() {
                    int leftWidth = getLeftRoot().getWidth();
                    int rightWidth = getRightRoot().getWidth();
                    int sideRest = Math.max(leftWidth, rightWidth);
                    mTVCenterTitle.setMaxWidth(getView().getWidth() - sideRest * 2);
                    
                }});
        }
    }

    public void setCenterText(int resId, Object... formatArgs) {
        // Uses getActivity, so the fragment must be attached.
        setCenterText(getActivity().getString(resId, formatArgs));
    }

  
    public void setRightText(CharSequence text) {
        if (ensureDefaultRight()) {
            setRightDividerVisible(true);
            mTVRight.setText(text);
        }
    }

    public void setRightText(int resId, Object... formatArgs) {
        setRightText(getActivity().getString(resId, formatArgs));
    }
}
