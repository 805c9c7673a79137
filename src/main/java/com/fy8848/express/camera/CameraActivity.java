package com.fy8848.express.camera;

import android.app.Activity;

public class CameraActivity extends Activity {
}
