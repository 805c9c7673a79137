// Stand-in for zxing's Android client (com.google.zxing.client.android, not served): the camera's
// preview frames are decoded with zxing core (com.google.zxing:core) until one yields a barcode,
// whose text is returned as the extra "code".
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.fy8848.express.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera FoCamera = null;
	private SurfaceHolder FoHolder = null;
	private boolean FbSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_capture);
		FoHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		FoHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FoCamera = Camera.open();
		FoCamera.setPreviewCallback(this);
		if (FbSurface)
			startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FoCamera.setPreviewCallback(null);
		FoCamera.release();
	}

	public void onPreviewFrame(byte[] aData, Camera oCamera) {
		Camera.Size oSize = FoCamera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource oSource = new PlanarYUVLuminanceSource(aData, oSize.width, oSize.height, 0, 0, oSize.width, oSize.height, false);
		try {
			Result oResult = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(oSource)));
			FoCamera.setPreviewCallback(null);
			setResult(RESULT_OK, new Intent().putExtra("code", oResult.getText()));
			finish();
		} catch (NotFoundException e) {
			// no barcode in this frame: wait for the next one
		}
	}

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
		FbSurface = false;
	}
}
