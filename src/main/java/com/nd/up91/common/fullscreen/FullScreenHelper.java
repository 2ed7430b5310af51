/*
 * Switches a window between full-screen and forced non-full-screen, and can store the chosen state
 * in a preferences file named "fullscreen" so that restoreFullScreen can apply it again later. The
 * single enum constant serves as the shared instance. Toggling reads the current flag, flips it,
 * and optionally stores the new value under one key.
 */
package com.nd.up91.common.fullscreen;

import android.view.Window;
import android.view.WindowManager;

import com.nd.up91.core.util.SPrefHelper;

/** 
 * 用于设置窗口全屏或非全屏
 */public enum FullScreenHelper
{
	Instance;
	
	private static final String FULL_SCREEN = "fullscreen";
	private static final String LAST_FULL_SCREEN_STATE = "lastFullScreenState";
	
	public boolean isCurrWindowFullScreen(Window window)
	{
		WindowManager.LayoutParams lp = window.getAttributes();
		// True only when the FLAG_FULLSCREEN bit is set in the window's current attributes.
		return (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
	}
	
	public boolean toggleFullScreenState(Window window, boolean needRemember)
	{
		boolean isCurrWindowFullScreen = isCurrWindowFullScreen(window);
		
		//screen on or off
		setFullScreen(window, !isCurrWindowFullScreen);
		
		//save the changed state
		if(needRemember){
			SPrefHelper pref = new SPrefHelper(window.getContext(), FULL_SCREEN);
			pref.put(LAST_FULL_SCREEN_STATE, !isCurrWindowFullScreen);
		}
		
		// Returns the new state: true when the window has just become full screen.
		return isCurrWindowFullScreen ? false : true;
	}
	
	public boolean toggleFullScreenStateThenRemember(Window window)
	{
		return toggleFullScreenState(window, true);
	}
	
	private void setFullScreen(Window window, boolean isFullScreen)
	{
		// Each branch sets one flag and clears the opposite one, so the two flags never sit on the
		// window together.
		if (isFullScreen)
		{
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		else
		{
			window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

	}

	public void restoreFullScreen(Window window)
	{
		SPrefHelper pref = new SPrefHelper(window.getContext(), FULL_SCREEN);
		
		boolean lastFullScreenState = pref.getBoolean(LAST_FULL_SCREEN_STATE);
		setFullScreen(window, lastFullScreenState);
	}
}
