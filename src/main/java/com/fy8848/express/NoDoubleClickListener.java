package com.fy8848.express;

import android.os.SystemClock;
import android.view.View;

/** Calls onNoDoubleClick, dropping a click that comes within a second of the last one taken. */
public abstract class NoDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = -MIN_CLICK_DELAY_TIME;

	@Override
	public void onClick(View v) {
		long now = SystemClock.uptimeMillis();
		if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
