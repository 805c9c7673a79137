package com.fy8848.express.IDCardOrc;

import android.app.Activity;
import android.graphics.Bitmap;

public class ScanCardActivity_q extends Activity {
	public static Bitmap bitmap;
}
