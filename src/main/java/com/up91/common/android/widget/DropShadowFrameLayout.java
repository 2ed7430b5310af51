/*
 * A FrameLayout that paints shadow bitmaps over chosen edges after drawing its children. The
 * constructor reads from XML which of the four sides are on and which drawable each uses. Every
 * draw pass then decodes each enabled bitmap and stretches it into a strip along that edge.
 * clearShadow() turns all sides off and redraws.
 */
package com.up91.common.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.up91.common.android.R;

public class DropShadowFrameLayout extends FrameLayout {
    /**
     * Resource ids of the edge bitmaps, -1 when the attribute is absent.
     */
    private int     mDropShadowLeftId;
    private int     mDropShadowTopId;
    private int     mDropShadowRightId;
    private int     mDropShadowBottomId;
    /**
     * Whether each edge gets a shadow; false by default.
     */
    private boolean mDropShadowLeft;

    private boolean mDropShadowTop;
    private boolean mDropShadowRight;
    private boolean mDropShadowBottom;
    private Canvas  mCanvas;

    private static final int LOC_LEFT   = 0;
    private static final int LOC_TOP    = 1;
    private static final int LOC_RIGHT  = 2;
    private static final int LOC_BOTTOM = 3;

    public DropShadowFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
       
        // Attributes are read by index in the DropShadowListView styleable. Indices 0, 2, 4 and 6
        // are the left, right, top and bottom switches, and 1, 3, 5 and 7 are the matching
        // drawables.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.DropShadowListView);
        mDropShadowRightId = typedArray.getResourceId(3, -1);
        mDropShadowLeftId = typedArray.getResourceId(1, -1);
        mDropShadowTopId = typedArray.getResourceId(5, -1);
        mDropShadowBottomId = typedArray.getResourceId(7, -1);
        mDropShadowRight = typedArray.getBoolean(2, false);
        mDropShadowLeft = typedArray.getBoolean(0, false);
        mDropShadowTop = typedArray.getBoolean(4, false);
        mDropShadowBottom = typedArray.getBoolean(6, false);

        typedArray.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children are drawn first, so the shadows lie on top of them.
        super.dispatchDraw(canvas);
        // Kept from the last draw; null until the first one.
        mCanvas = canvas;
        dropShadow(canvas);
    }

    /**
     * Sides are painted right, left, top, bottom, so where strips meet in a corner the later one
     * covers the earlier. Each bitmap is decoded again on every pass.
     */
    private void dropShadow(Canvas canvas)
    {
        Bitmap bm;
        Rect rect;
        if (mDropShadowRight)
        {
            bm = getBitmap(mDropShadowRightId);
            rect = getDropShadowArea(LOC_RIGHT, canvas, bm);
            // With a null source rectangle the whole bitmap is scaled to fill the strip.
            canvas.drawBitmap(bm, null, rect, null);
        }
        if (mDropShadowLeft)
        {
            bm = getBitmap(mDropShadowLeftId);
            rect = getDropShadowArea(LOC_LEFT, canvas, bm);
            canvas.drawBitmap(bm, null, rect, null);
        }
        if (mDropShadowTop)
        {
            bm = getBitmap(mDropShadowTopId);
            rect = getDropShadowArea(LOC_TOP, canvas, bm);
            canvas.drawBitmap(bm, null, rect, null);
        }

        if (mDropShadowBottom)
        {
            bm = getBitmap(mDropShadowBottomId);
            rect = getDropShadowArea(LOC_BOTTOM, canvas, bm);
            canvas.drawBitmap(bm, null, rect, null);
        }
    }

    private void clearShadow(Canvas canvas)
    {
        Bitmap bm;
        Rect rect;
        if (mDropShadowRight)
        {
            bm = getBitmap(mDropShadowRightId);
            rect = getDropShadowArea(LOC_RIGHT, canvas, bm);
            canvas.drawBitmap(null, null, rect, null);
        }
        if (mDropShadowLeft)
        {
            bm = getBitmap(mDropShadowLeftId);
            rect = getDropShadowArea(LOC_LEFT, canvas, bm);
            canvas.drawBitmap(null, null, rect, null);
        }
        if (mDropShadowTop)
        {
            bm = getBitmap(mDropShadowTopId);
            rect = getDropShadowArea(LOC_TOP, canvas, bm);
            canvas.drawBitmap(null, null, rect, null);
        }

        if (mDropShadowBottom)
        {
            bm = getBitmap(mDropShadowBottomId);
            rect = getDropShadowArea(LOC_BOTTOM, canvas, bm);
            canvas.drawBitmap(null, null, rect, null);
        }
    }

    private Bitmap getBitmap(int id)
    {
        return BitmapFactory.decodeResource(getContext().getResources(), id);
    }

    private Rect getDropShadowArea(int loc, Canvas canvas, Bitmap bm)
    {
        Rect rtn;
        // The right, top and bottom strips use the clip bounds, and the left strip uses the full
        // canvas height. With clip bounds 0,0,400,300 and a 10 by 10 bitmap, right gives
        // 390,0,400,300 and bottom gives 0,290,400,300.
        Rect rect = canvas.getClipBounds();
        switch (loc)
        {
        case LOC_LEFT:
            rtn = new Rect(0, 0, bm.getWidth(), canvas.getHeight());
            break;
        case LOC_RIGHT:
            rtn = new Rect(rect.right - bm.getWidth(), 0, rect.right,
                    rect.bottom);
            break;
        case LOC_TOP:
            rtn = new Rect(0, 0, rect.right, bm.getHeight());
            break;
        case LOC_BOTTOM:
            rtn = new Rect(0, rect.bottom - bm.getHeight(), rect.right,
                    rect.bottom);
            break;
        // Not reached by the callers here, which pass only the four location constants.
        default:
            rtn = null;
            break;
        }

        return rtn;
    }

    public void clearShadow()
    {
        // A canvas serves only its own draw pass, so the sides are turned off and the next pass
        // draws none.
        mDropShadowLeft = mDropShadowTop = mDropShadowRight = mDropShadowBottom = false;
        invalidate();
    }
}
