package com.nd.up91.common.brightness;

import android.view.Window;
import android.view.WindowManager;

import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.App;

/**
 * 用于设置窗口的日间或夜间亮度，夜间模式的选择会被记住
 */
public enum BrightnessHelper
{
	Instance;

	private static final String BRIGHTNESS = "brightness";
	private static final String IS_NIGHT = "isNight";
	/** 夜间模式的窗口亮度 */
	private static final float NIGHT_BRIGHTNESS = 0.2f;

	public boolean isNight()
	{
		return new SPrefHelper(App.getApplication(), BRIGHTNESS).getBoolean(IS_NIGHT);
	}

	/**
	 * Saves the chosen mode, then applies it to the window.
	 */
	public void adjustBrightnessToDayOrNight(Window window, boolean toNight)
	{
		new SPrefHelper(App.getApplication(), BRIGHTNESS).put(IS_NIGHT, toNight);
		setBrightness(window, toNight);
	}

	/**
	 * Applies the saved mode: the system brightness by day, the dim one by night.
	 */
	public void restoreBrightness(Window window)
	{
		setBrightness(window, isNight());
	}

	private void setBrightness(Window window, boolean night)
	{
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness = night ? NIGHT_BRIGHTNESS
				: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		window.setAttributes(lp);
	}
}
