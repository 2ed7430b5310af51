/*
 * Square answer-sheet cell that draws a centred text label over its image. Its side is a seventh
 * of the screen width, fixed when built and applied both as list layout params and in onMeasure.
 * Colour and size come from styled attributes, with resource defaults.
 */
package com.nd.up91.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.up91.android.practise.R;

public class CustomAnswerSheetItem extends ImageView {
	private String text;
	private int mFontColor;
	private float mFontSize;
	private int mWidth;

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	public CustomAnswerSheetItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CustomAnswerSheetItem);
		// 属性下标 0：字体颜色，1：字体大小
		mFontColor = ta.getColor(
				0,
				getResources().getColor(com.nd.up91.p11.R.color.answer_sheet_font));
		mFontSize = ta
				.getDimension(
						1,
						getResources().getDimension(com.nd.up91.p11.R.dimen.h3));
		ta.recycle();

		// The context must be an Activity, since the width comes from its window manager.
		@SuppressWarnings("deprecation")
		int windowsWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// Integer division drops the remainder: a 720-pixel screen gives 102-pixel cells.
		mWidth = getWidth(windowsWidth);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(mWidth, mWidth);
		setLayoutParams(layoutParams);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(mFontColor);
		paint.setTextSize(mFontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Moving the baseline by minus half of ascent plus descent centres the glyphs vertically;
		// ascent -30 and descent 8 put it 11 pixels below the middle.
		float dy = -(fontMetrics.ascent + fontMetrics.descent) / 2;
		canvas.drawText(text, getWidth() / 2, getHeight() / 2 + dy, paint);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(mWidth, mWidth);
		// The parent's specs are ignored, so the view stays mWidth square in any layout.
		setMeasuredDimension(mWidth, mWidth);
	}

	public static int getWidth(int windowsWidth) {
		return windowsWidth / 7;
	}
}
