/*
 * Stand-in for the SlidingMenu library, which no registry serves: only the members that
 * MainActivity and SwipeActivity call. The menu is shown beside the content, or hidden.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

	public static final int SLIDING_CONTENT = 1;

	private View menu;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Puts the activity's content view into this layout, right of the menu.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the library wraps the whole window for SLIDING_WINDOW and only
		// the content for SLIDING_CONTENT.
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = root.getChildAt(0);
		root.removeView(content);
		addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		root.addView(this);
	}

	public void setMenu(int layoutRes) {
		menu = inflate(getContext(), layoutRes, null);
		addView(menu, 0, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 3 / 4, LayoutParams.MATCH_PARENT));
		showContent();
	}

	public void showMenu() {
		// Shown at once, where the library slides it in.
		menu.setVisibility(VISIBLE);
	}

	public void showContent() {
		menu.setVisibility(GONE);
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * The stand-in opens the menu by toggle only: it has no swipe gesture to turn on or off.
	 */
	public void setSlidingEnabled(boolean enabled) {
	}
}
