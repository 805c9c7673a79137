package com.fy8848.express;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: the app's network work answers on other threads. */
public class Wait {
	public static void until(Callable<Boolean> oCond) throws Exception {
		long lEnd = System.currentTimeMillis() + 20000;
		while (!oCond.call()) {
			if (System.currentTimeMillis() > lEnd)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
