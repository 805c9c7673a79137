/*
 * Keeps a camera preview on the SurfaceView chosen in showPreviewIn, opening the camera in each
 * onResume and releasing it in each onPause. FbSurface records whether the surface exists.
 * onResume starts the preview only when the surface is already there, and surfaceCreated starts it
 * when the surface arrives.
 */
package com.fy8848.express.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

/**
 * 相机预览：onResume 打开相机，预览画面有了就开始预览，onPause 释放相机。
 */
public class PreviewActivity extends Activity implements SurfaceHolder.Callback {
	protected Camera FoCamera = null;
	private SurfaceHolder FoHolder = null;
	private boolean FbSurface = false;

	// Called from onCreate, after setContentView, with the layout's SurfaceView.
	protected void showPreviewIn(int iSurface) {
		FoHolder = ((SurfaceView) findViewById(iSurface)).getHolder();
		FoHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FoCamera = Camera.open();
		if (FbSurface)
			startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FoCamera.setPreviewCallback(null);
		FoCamera.release();
	}

	/**
	 * Errors from setPreviewDisplay or startPreview are shown as a long toast instead of being
	 * thrown.
	 */
	private void startPreview() {
		try {
			FoCamera.setPreviewDisplay(FoHolder);
			FoCamera.startPreview();
		} catch (Exception e) {
			Toast.makeText(this, "打开相机失败" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		FbSurface = true;
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume leaves starting the preview to surfaceCreated.
		FbSurface = false;
	}
}
