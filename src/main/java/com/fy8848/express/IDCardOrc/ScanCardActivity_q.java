/*
 * Reads an ID number from the live camera preview. Each frame that is taken is converted from NV21
 * to a bitmap on a worker thread and passed to Tesseract. The recognised text is searched for an
 * 18-character number that IDCardUtils accepts. The UI thread then either clears the busy flag so
 * a later frame is tried, or stores the frame in the static bitmap, returns the number as a
 * CardInfo and finishes.
 */
package com.fy8848.express.IDCardOrc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.fy8848.express.R;
import com.fy8848.express.camera.PreviewActivity;
import com.fy8848.express.server.IDCardUtils;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证扫描：相机预览帧交给 OCR（number.traineddata，在 fy8848/tessdata），直到读出一个通过
 * IDCardUtils 校验的18位号码；bitmap 保存该帧的图片，结果带 "card"。
 */
public class ScanCardActivity_q extends PreviewActivity implements Camera.PreviewCallback {
	/**
	 * Set just before the result is returned; it holds the frame the number was read from.
	 */
	public static Bitmap bitmap;

	/**
	 * True from the moment a frame is taken until the UI-thread step handles its outcome; frames
	 * that arrive in the meantime are dropped.
	 */
	private boolean FbBusy = false;
	private TessBaseAPI FoTess = new TessBaseAPI();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_camera);
		showPreviewIn(R.id.surfaceViwe);
		// A failed init finishes the screen inside onCreate, so onResume never registers the
		// preview callback.
		if (!FoTess.init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fy8848/", "number")) {
			Toast.makeText(this, "缺少识别数据", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		FoCamera.setPreviewCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FoTess.end();
	}

	// 识别较慢：一次只处理一帧，在后台线程里做
	public void onPreviewFrame(final byte[] aData, Camera oCamera) {
		if (FbBusy)
			return;
		FbBusy = true;
		// The frame buffer carries no size, so the preview size is read to know its width and
		// height.
		final Camera.Size oSize = FoCamera.getParameters().getPreviewSize();
		new Thread() {
			public void run() {
				final Bitmap oBmp = toBitmap(aData, oSize.width, oSize.height);
				FoTess.setImage(oBmp);
				final String sNo = findNo(FoTess.getUTF8Text());
				runOnUiThread(new Runnable() {
					public void run() {
						if (sNo == null || isFinishing()) {
							FbBusy = false;
							return;
						}
						bitmap = oBmp;
						setResult(RESULT_OK, new Intent().putExtra("card", new CardInfo(sNo)));
						finish();
					}
				});
			}
		}.start();
	}

	// NV21 预览帧转成彩色图片
	private static Bitmap toBitmap(byte[] aData, int iW, int iH) {
		int[] aPix = new int[iW * iH];
		for (int y = 0; y < iH; y++)
			for (int x = 0; x < iW; x++) {
				int iY = aData[y * iW + x] & 0xff;
				// NV21 stores iW*iH luma bytes, then one V,U pair for each 2x2 block. Example with
				// iW 640 and iH 480: pixel (3,5) reads its pair at 307200 + 2*640 + 2 = 308482.
				int iUV = iW * iH + (y / 2) * iW + (x & ~1);
				int iV = (aData[iUV] & 0xff) - 128, iU = (aData[iUV + 1] & 0xff) - 128;
				aPix[y * iW + x] = Color.rgb(clip(iY + 1.402 * iV), clip(iY - 0.344 * iU - 0.714 * iV), clip(iY + 1.772 * iU));
			}
		return Bitmap.createBitmap(aPix, iW, iH, Bitmap.Config.ARGB_8888);
	}

	private static int clip(double d) {
		return (int) Math.max(0, Math.min(255, d));
	}

	private static String findNo(String sText) {
		// The first candidate that passes validation wins. A lower-case x does not match. Because
		// find resumes after a match, a longer run of digits is tried only at its first 18
		// characters.
		Matcher oMatch = Pattern.compile("[0-9]{17}[0-9X]").matcher(sText.replace(" ", ""));
		while (oMatch.find())
			if (IDCardUtils.IDCardValidate(oMatch.group()).equals(""))
				return oMatch.group();
		return null;
	}
}
