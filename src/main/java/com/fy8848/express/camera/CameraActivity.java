/*
 * Shows the preview that PreviewActivity sets up. The photo button writes the captured JPEG bytes
 * to photo.jpg in external storage and returns RESULT_OK, and the back key leaves the default
 * cancelled result.
 */
package com.fy8848.express.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.fy8848.express.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照：相机预览和拍照按钮，照片存为外部存储的 photo.jpg 后返回 RESULT_OK；返回键取消。
 */
public class CameraActivity extends PreviewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		showPreviewIn(R.id.surfaceView1);
		findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The button is disabled at once, so a second tap cannot call takePicture again
				// before this capture completes.
				view.setEnabled(false);
				FoCamera.takePicture(null, null, new Camera.PictureCallback() {
					public void onPictureTaken(byte[] aData, Camera oCamera) {
						try {
							FileOutputStream oOut = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.jpg"));
							oOut.write(aData);
							oOut.close();
							setResult(RESULT_OK);
						} catch (Exception e) {
							Toast.makeText(CameraActivity.this, "保存照片失败" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
						// The screen finishes whether or not the save worked; after a failure,
						// RESULT_OK was never set.
						finish();
					}
				});
			}
		});
	}
}
