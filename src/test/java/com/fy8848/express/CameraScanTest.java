/*
 * Robolectric tests that tap the delivery screen's photo, waybill-scan and ID-scan buttons and
 * open the screen each tap starts. They drive that screen with simulated camera frames and hand
 * its result back to the delivery screen. Each frame is drawn on a white 640x480 bitmap and passed
 * through show.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;

import com.fy8848.express.IDCardOrc.ScanCardActivity_q;
import com.fy8848.express.camera.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScanTest {

	// The screen that o started, opened from its intent.
	static <T extends Activity> T started(Activity o, Class<T> c) {
		Intent oInt = shadowOf(o).getNextStartedActivity();
		// Fails unless the next started intent names class c; the screen is then created from that
		// same intent and run through setup.
		assertEquals(c.getName(), oInt.getComponent().getClassName());
		return Robolectric.buildActivity(c, oInt).setup().get();
	}

	static void back(Activity oFrom, Activity oTo) {
		// Delivers oFrom's result code and data to oTo as the answer to oFrom's intent.
		shadowOf(oTo).receiveResult(oFrom.getIntent(), shadowOf(oFrom).getResultCode(), shadowOf(oFrom).getResultIntent());
	}

	static Bitmap page() {
		Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return b;
	}

	// The picture as a grey NV21 preview frame of the camera's 640x480, fed to the screen's camera.
	static void show(Activity o, Bitmap b) {
		// An NV21 frame is 640*480 luma bytes plus half as many chroma bytes, 460800 in all, and
		// chroma set to 128 keeps the frame grey.
		byte[] a = new byte[640 * 480 * 3 / 2];
		java.util.Arrays.fill(a, (byte) 128);
		// Luma is taken from each pixel's red channel, which is enough for black-and-white pages:
		// white gives 255 and black gives 0.
		for (int i = 0; i < 640 * 480; i++)
			a[i] = (byte) Color.red(b.getPixel(i % 640, i / 640));
		// FoCamera is read by reflection, and the frame is delivered through its shadow's preview
		// callback.
		shadowOf((Camera) ReflectionHelpers.getField(o, "FoCamera")).invokePreviewCallback(a);
	}

	@Test
	public void photoButtonOpensTheCameraWhoseButtonLeavesPhotoJpgAndBackCancels() {
		DeliverActivity o = DeliverTest.open(DeliverActivity.class);
		File oPhoto = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		o.findViewById(R.id.imageView3).performClick();
		CameraActivity oCam = started(o, CameraActivity.class);
		oCam.findViewById(R.id.take_photo).performClick();
		assertTrue(oPhoto.exists());
		assertTrue(oCam.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(oCam).getResultCode());

		SystemClock.sleep(1000);
		o.findViewById(R.id.imageView3).performClick();
		oCam = started(o, CameraActivity.class);
		// By the time the camera screen opens a second time, the earlier photo.jpg is gone.
		assertFalse(oPhoto.exists());
		oCam.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(oCam).getResultCode());
	}

	@Test
	public void scanButtonReadsACode128FrameIntoTheWaybill() throws Exception {
		DeliverActivity o = DeliverTest.open(DeliverActivity.class);
		o.findViewById(R.id.btnpostnoscan).performClick();
		CaptureActivity oScan = started(o, CaptureActivity.class);
		Bitmap b = page();
		show(oScan, b);
		// A blank page holds no code, so the scanner stays open.
		assertFalse(oScan.isFinishing());
		BitMatrix m = new Code128Writer().encode("YT1234567890123", BarcodeFormat.CODE_128, 600, 120);
		// The 600x120 barcode is drawn at x 20, y 180, so it spans x 20 to 619 and y 180 to 299,
		// inside the 640x480 frame.
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++)
				if (m.get(x, y))
					b.setPixel(x + 20, y + 180, Color.BLACK);
		show(oScan, b);
		assertTrue(oScan.isFinishing());
		back(oScan, o);
		assertEquals("YT1234567890123", DeliverTest.text(o, R.id.editText2));
	}

	@Test
	public void idCardScanReadsTheValidNumberMaskedAndSavesItWhole() throws Exception {
		DeliverActivity o = DeliverTest.open(DeliverActivity.class);
		// No trained data yet: the screen says so and closes.
		o.findViewById(R.id.btncertnoscan).performClick();
		assertTrue(started(o, ScanCardActivity_q.class).isFinishing());
		assertEquals("缺少识别数据", ShadowToast.getTextOfLatestToast());

		Robolectric.buildActivity(MainActivity.class).setup(); // copies number.traineddata
		SystemClock.sleep(1000);
		o.findViewById(R.id.btncertnoscan).performClick();
		ScanCardActivity_q oScan = started(o, ScanCardActivity_q.class);
		Bitmap b = page();
		Paint p = new Paint();
		p.setTextSize(30);
		new Canvas(b).drawText("110101199003074253", 20, 200, p); // check digit wrong
		new Canvas(b).drawText("110101199003074258", 20, 300, p);
		show(oScan, b);
		Wait.until(oScan::isFinishing);
		// The bitmap the scanner leaves in its static field is white at (0,0), like the page.
		assertEquals(Color.WHITE, ScanCardActivity_q.bitmap.getPixel(0, 0));
		back(oScan, o);
		// The field shows the first 6 and last 2 characters with 10 stars between them, while the
		// saved XML later holds all 18.
		assertEquals("110101**********58", DeliverTest.text(o, R.id.editText1));
		// The delivery screen keeps the scanner's own bitmap object as its certificate photo.
		assertSame(ScanCardActivity_q.bitmap, o.FoCertPhoto);

		DeliverTest.set(o, R.id.editText2, "YT1");
		DeliverTest.set(o, R.id.ettelephone, "138");
		o.findViewById(R.id.buttonok).performClick();
		DeliverTest.confirm();
		assertEquals("110101199003074258", DeliverTest.el(DeliverTest.file(o, "jdwld.xml"), "sjrsfz"));
	}
}
