/*
 * A spinner view that draws a bitmap rotated 45 degrees further every 50 ms around the bitmap's
 * centre. The first onDraw starts the refresh loop, with isInLoading guarding against starting it
 * twice. refresh advances the angle, invalidates, and reschedules itself while the view is shown.
 * Otherwise it clears the flag, so the next onDraw starts the loop again.
 */
package com.nd.up91.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.up91.up91commonsupport.R;

public class LoadingView extends View {

	private Bitmap mImgLoading;

	private boolean isInLoading;
	
	private int mDegree = 0;
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
		// Uses the launcher icon when the styleable's first attribute is not set.
		int resid = typedArr.getResourceId(0, com.nd.up91.p11.R.drawable.ic_launcher);
		typedArr.recycle();
		mImgLoading = BitmapFactory.decodeResource(getResources(), resid);
		// Views skip onDraw by default when they have no background, and the animation depends on
		// onDraw running.
		setWillNotDraw(false);
	}
	
	public void setLoadingRes(int resid) {
		mImgLoading = BitmapFactory.decodeResource(getResources(), resid);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		Matrix matrix = new Matrix();
		// The pivot is half the bitmap's size; a 48×48 bitmap rotates about (24, 24).
		matrix.preRotate(mDegree, mImgLoading.getWidth() >> 1, mImgLoading.getHeight() >> 1);
		canvas.drawBitmap(mImgLoading, matrix, paint);
		if (!isInLoading) {
			isInLoading = true;
			postDelayed(refresh, 50);
		}
	}
	
	private Runnable refresh = new Runnable() {
		public void run() {
			mDegree += 45;
			// The angle runs 0, 45, …, 315 and then wraps to 0, so one full turn takes 8 frames,
			// about 400 ms.
			if (mDegree == 360) {
				mDegree = 0;
			}
			invalidate();
			if (getVisibility() == View.VISIBLE && isShown()) {
				postDelayed(this, 50);
			} else {
				isInLoading = false;
			}
		}
	};
}
