/*
 * Robolectric tests of the delivery screen. They cover typing the certificate number on its own
 * key view, filling the waybill, phone, photo and location, the XML written after confirming, the
 * refusals for bad input, and how getDataID numbers records. The helpers fake what the camera,
 * scanner and location service would return and read values back out of the written file.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.fy8848.express.KeyBoard.MyKeyboardView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliverTest {
	/**
	 * A number the screen accepts and writes in full; it ends in X, so typing it needs the X key.
	 */
	static final String ID = "11010519491231002X";

	// A screen behind the licence: the settings a granted licence stores.
	static <T extends BaseActivity> T open(Class<T> c) {
		// Setup runs first and the settings are written afterwards, so they reach code that reads
		// them later, not onCreate.
		T o = Robolectric.buildActivity(c).setup().get();
		o.writeConfig(new String[] { "right", "user", "username", "userorder", "spot", "spotname" },
				new String[] { "R1", "kd01", "张三", "001", "61010000001", "网点" });
		return o;
	}

	static void set(Activity o, int iId, String s) {
		((TextView) o.findViewById(iId)).setText(s);
	}

	static String text(Activity o, int iId) {
		return ((TextView) o.findViewById(iId)).getText().toString();
	}

	// The camera leaves photo.jpg and returns; the scanner returns "code".
	static Bitmap photo(Activity o, int iId) throws Exception {
		o.findViewById(iId).performClick();
		// Writes a 40x30 JPEG as photo.jpg, the file CameraActivity would leave, then reports
		// RESULT_OK for the intent that the tap started.
		Bitmap oBmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		FileOutputStream oOut = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.jpg"));
		oBmp.compress(Bitmap.CompressFormat.JPEG, 90, oOut);
		oOut.close();
		shadowOf(o).receiveResult(shadowOf(o).getNextStartedActivity(), Activity.RESULT_OK, null);
		return ((BitmapDrawable) ((ImageView) o.findViewById(iId)).getDrawable()).getBitmap();
	}

	static void scan(Activity o, int iId, String sCode) {
		o.findViewById(iId).performClick();
		shadowOf(o).receiveResult(shadowOf(o).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("code", sCode));
	}

	static AMapLocation place(String sAddr) {
		AMapLocation oLoc = new AMapLocation("");
		oLoc.setAddress(sAddr);
		oLoc.setLongitude(108.5);
		oLoc.setLatitude(34.25);
		return oLoc;
	}

	static void confirm() {
		// Idling the main looper after the positive click runs any work it posted before the
		// assertions read the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The written file ending so, or null.
	static String file(Activity o, String sEnd) throws Exception {
		// Returns the file name followed directly by its UTF-8 text, so one string carries both
		// the name and the XML, and returns null when no name ends with sEnd.
		for (File oFile : o.getFilesDir().listFiles())
			if (oFile.getName().endsWith(sEnd))
				return oFile.getName() + new String(Files.readAllBytes(oFile.toPath()), "UTF-8");
		return null;
	}

	static String el(String sXml, String sTag) {
		// Captures the text of the first element with that tag up to the next '<', allowing
		// attributes. For example, <ydh>YT1</ydh> gives YT1, and a missing tag gives null.
		Matcher m = Pattern.compile("<" + sTag + "[^>]*>([^<]*)<").matcher(sXml);
		return m.find() ? m.group(1) : null;
	}

	static int jpegWidth(String s64) {
		byte[] a = Base64.decode(s64, 0);
		return BitmapFactory.decodeByteArray(a, 0, a.length).getWidth();
	}

	// Taps the certificate field, the keys, then the waybill field.
	private static void typeCert(DeliverActivity o, String sKeys) {
		keys(o, sKeys);
		o.findViewById(R.id.editText2).requestFocus();
		assertEquals(View.GONE, ((MyKeyboardView) o.findViewById(R.id.customKeyboard)).getVisibility());
	}

	private static void keys(DeliverActivity o, String sKeys) {
		o.findViewById(R.id.editText1).requestFocus();
		MyKeyboardView oView = o.findViewById(R.id.customKeyboard);
		assertEquals(View.VISIBLE, oView.getVisibility());
		// Labels are separated by spaces, and each matching key gets a down and an up touch at its
		// centre.
		for (String sKey : sKeys.split(" "))
			for (Keyboard.Key k : oView.getKeyboard().getKeys())
				if (k.label.toString().equals(sKey))
					for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
						oView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), a,
								k.x + k.width / 2, k.y + k.height / 2, 0));
	}

	@Test
	public void deliveryTypedOnTheKeyboardIsWrittenWithPhotoScanAndPlace() throws Exception {
		DeliverActivity o = open(DeliverActivity.class);
		// Eighteen digits ending in 1, then the delete key and X, leave a number ending in 2X, the
		// same as ID.
		typeCert(o, "1 1 0 1 0 5 1 9 4 9 1 2 3 1 0 0 2 1 删除 X");
		assertEquals("110105**********2X", text(o, R.id.editText1));
		scan(o, R.id.btnpostnoscan, "YT123");
		set(o, R.id.ettelephone, "13800000000");
		assertTrue(photo(o, R.id.imageView3).sameAs(ProcUnit.drawText(o.FoCertPhoto, o.getString(R.string.photoword))));
		// The address is split: the leading country name is dropped, the province and city go to
		// one field, and the rest goes to the other.
		o.mLocationListener.onLocationChanged(place("中国陕西省西安市雁塔区长安路1号"));
		assertEquals("陕西省西安市", text(o, R.id.editText3));
		assertEquals("雁塔区长安路1号", text(o, R.id.editText4));

		o.findViewById(R.id.buttonok).performClick();
		confirm();
		String x = file(o, "jdwld.xml");
		// The name is spot, user order, today's yyyyMMdd and counter 0001, then jdwld.xml, with
		// the XML text following straight after it.
		assertTrue(x.startsWith("61010000001001" + ProcUnit.getTimeStr("yyyyMMdd") + "0001jdwld.xml<?xml"));
		// Pairs of tag and expected text: ifid is A01 followed by the spot setting, and the
		// longitude and latitude come from place.
		String[] aWant = { "sjrsfz", ID, "ifid", "A0161010000001", "ydh", "YT123", "sjrdh", "13800000000",
				"sjdz", "陕西省西安市雁塔区长安路1号", "jd", "108.5", "wd", "34.25", "kyqk", "0", "zjlx", "11",
				"kdygh", "kd01", "tdlx", "本人签收" };
		for (int i = 0; i < aWant.length; i += 2)
			assertEquals(aWant[i], aWant[i + 1], el(x, aWant[i]));
		assertEquals(40, jpegWidth(el(x, "sfzzp")));
	}

	@Test
	public void badEntriesAreRefusedAndProxyDeliverySkipsTheIdCheck() throws Exception {
		DeliverActivity o = open(DeliverActivity.class);
		typeCert(o, ID.replace("", " ").trim());
		// Triples of waybill, phone and expected toast: no waybill, no phone, then a 16-digit
		// phone.
		String[] aCase = { "", "", "请输入运单编号！", "YT1", "", "请输入收件人联系电话！", "YT1",
				"1380000000000000", "收件人联系电话错误！" };
		for (int i = 0; i < aCase.length; i += 3) {
			set(o, R.id.editText2, aCase[i]);
			set(o, R.id.ettelephone, aCase[i + 1]);
			o.findViewById(R.id.buttonok).performClick();
			assertEquals(aCase[i + 2], ShadowToast.getTextOfLatestToast());
		}
		set(o, R.id.ettelephone, "138");
		// With 1 as the 18th character instead of X, the number is refused with the invalid-number
		// toast, no confirm dialog opens and no file is written.
		typeCert(o, "1 1 0 1 0 5 1 9 4 9 1 2 3 1 0 0 2 1");
		o.findViewById(R.id.buttonok).performClick();
		assertEquals("身份证无效，不是合法的身份证号码。", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(file(o, "jdwld.xml"));

		((RadioButton) o.findViewById(R.id.rdother)).setChecked(true);
		// With the other-recipient option checked, a long press writes the file despite the
		// refused number, with kyqk 1 instead of 0.
		o.findViewById(R.id.buttonok).performLongClick();
		confirm();
		String x = file(o, "jdwld.xml");
		assertEquals("代收", el(x, "tdlx"));
		assertEquals("1", el(x, "kyqk"));
	}

	@Test
	public void numberTypedWhileTheFieldKeepsFocusIsWritten() throws Exception {
		DeliverActivity o = open(DeliverActivity.class);
		set(o, R.id.editText2, "YT1");
		set(o, R.id.ettelephone, "138");
		keys(o, ID.replace("", " ").trim());
		o.findViewById(R.id.buttonok).performClick();
		confirm();
		assertEquals(ID, el(file(o, "jdwld.xml"), "sjrsfz"));
	}

	@Test
	public void dataIdContinuesTheDayAndRestartsOnAnother() {
		DeliverActivity o = open(DeliverActivity.class);
		// Record ids are spot, user order, today's yyyyMMdd and a four-digit counter.
		String sDay = "61010000001001" + ProcUnit.getTimeStr("yyyyMMdd");
		o.writeConfig("deliverid", sDay + "0041");
		assertEquals(sDay + "0042", o.getDataID("deliverid"));
		// An id stored on another day restarts the counter at 0001.
		o.writeConfig("deliverid", "61010000001001200001010041");
		assertEquals(sDay + "0001", o.getDataID("deliverid"));
		// With FbBack set, the counter starts at 5001 instead.
		o.FbBack = true;
		assertEquals(sDay + "5001", o.getDataID("deliverid"));
		o.writeConfig("spot", "A0161010000001");
		o.writeConfig("deliverid", "A01" + sDay + "0009");
		assertEquals("A01" + sDay + "0010", o.getDataID("deliverid"));
		// With no spot setting, no id is made and the result is empty.
		o.writeConfig("spot", "");
		assertEquals("", o.getDataID("deliverid"));
	}
}
