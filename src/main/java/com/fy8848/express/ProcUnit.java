/*
 * Stateless static helpers: MD5 of text and files, copying an asset to a file, blocking HTTP GETs
 * to the configured server, date formatting, splitting certificate-type entries, and bitmap
 * encoding, rotation, scaling and watermarking. The HTTP helpers block the calling thread until
 * the reply arrives or a timeout hits.
 */
package com.fy8848.express;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;

import com.fy8848.express.server.IDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared helpers of the screens: hashes, the calls to the company's server, dates, the
 * certificate-type entries and the photo work.
 */
public class ProcUnit {

	public static String md5(String sText) {
		// Delegates to NewsActivity.md5.
		return NewsActivity.md5(sText);
	}

	/**
	 * The file is read in 8 KB chunks, so memory use does not grow with its size. Any failure
	 * returns ""; success returns 32 lowercase hex characters.
	 */
	public static String getFileMD5(File oFile) {
		try {
			MessageDigest oDigest = MessageDigest.getInstance("MD5");
			InputStream oIn = new FileInputStream(oFile);
			byte[] aBuf = new byte[8192];
			int iLen;
			while ((iLen = oIn.read(aBuf)) != -1)
				oDigest.update(aBuf, 0, iLen);
			oIn.close();
			return hex(oDigest.digest());
		} catch (Exception e) {
			return "";
		}
	}

	private static String hex(byte[] aData) {
		StringBuilder oStr = new StringBuilder();
		for (byte b : aData)
			oStr.append(String.format("%02x", b & 0xFF));
		return oStr.toString();
	}

	// Copies the asset sName into sDir unless it is there already.
	public static void copyDBToSD(Context oContext, String sDir, String sName) {
		File oFile = new File(sDir, sName);
		// An existing file is never replaced, so a changed asset is copied only when no file
		// exists yet.
		if (oFile.exists())
			return;
		try {
			// The target folder may not exist yet on first run.
			oFile.getParentFile().mkdirs();
			OutputStream oOut = new FileOutputStream(oFile);
			copy(oContext.getAssets().open(sName), oOut);
			oOut.close();
		} catch (Exception e) {
			// A failure is only logged; DBManager still goes on to open the path.
			Log.w("copyDBToSD", sName + ": " + e.getMessage());
		}
	}

	private static String httpGet(String sUrl) throws Exception {
		HttpURLConnection oConn = (HttpURLConnection) new URL(sUrl).openConnection();
		// The connection gets 10 seconds to connect and 30 seconds per read; either timeout
		// throws.
		oConn.setConnectTimeout(10000);
		oConn.setReadTimeout(30000);
		try {
			// Any status other than 200 becomes an exception such as "HTTP 404".
			if (oConn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + oConn.getResponseCode());
			ByteArrayOutputStream oOut = new ByteArrayOutputStream();
			copy(oConn.getInputStream(), oOut);
			// The whole body is buffered, then decoded as UTF-8.
			return oOut.toString("UTF-8");
		} finally {
			oConn.disconnect();
		}
	}

	// Copies oIn to its end into oOut and closes oIn.
	private static void copy(InputStream oIn, OutputStream oOut) throws Exception {
		byte[] aBuf = new byte[8192];
		int iLen;
		while ((iLen = oIn.read(aBuf)) != -1)
			oOut.write(aBuf, 0, iLen);
		// oOut is left open; callers close or discard it.
		oIn.close();
	}

	private static String enc(String s) throws Exception {
		// Spaces become '+', and non-ASCII text becomes UTF-8 percent escapes.
		return URLEncoder.encode(s, "UTF-8");
	}

	// "0" + the body on success, "1" + the reason otherwise.
	public static String httpGetMore(String sUrl) {
		try {
			// Example: a body of "ok" returns "0ok", and a 500 reply returns "1HTTP 500"; an
			// exception with no message gives "1null".
			return "0" + httpGet(sUrl);
		} catch (Exception e) {
			return "1" + e.getMessage();
		}
	}

	// The licence server's answers: "0" + payload when granted, "1" + reason when refused.
	public static String httpGetRight(String sUrl, String sUser, String sCode) throws Exception {
		return httpGet(sUrl + "/getRight.ashx?user=" + enc(sUser) + "&code=" + enc(sCode));
	}

	/**
	 * Unlike httpGetMore, this helper throws on failure and returns the raw body.
	 */
	public static String httpSendSms(String sUrl, String sIDCode, String sPhone) throws Exception {
		return httpGet(sUrl + "/sendSms.ashx?idcard=" + enc(sIDCode) + "&phone=" + enc(sPhone));
	}

	public static String httpCheckRight(String sUrl, String sUser, String sRight) throws Exception {
		return httpGet(sUrl + "/checkRight.ashx?user=" + enc(sUser) + "&right=" + enc(sRight));
	}

	public static String getVersionNameFromApk(Context oContext, String sPath) {
		PackageInfo oInfo = oContext.getPackageManager().getPackageArchiveInfo(sPath, 0);
		// Returns "" when the archive cannot be parsed or has no version name.
		return oInfo == null || oInfo.versionName == null ? "" : oInfo.versionName;
	}

	public static boolean checkCertNo(String sNo) {
		// IDCardValidate signals a valid number with an empty reason.
		return IDCardUtils.IDCardValidate(sNo).length() == 0;
	}

	public static String formatDate(Date oDate, String sPattern) {
		// A new formatter is made on each call, since a shared SimpleDateFormat is not
		// thread-safe; it uses the default locale.
		return new SimpleDateFormat(sPattern).format(oDate);
	}

	public static String getTimeStr(String sPattern) {
		return formatDate(new Date(), sPattern);
	}

	// An entry of array/certtype is "code-name".
	public static String keyValue(String sEntry) {
		int i = sEntry.indexOf('-');
		// Example: "11-x" gives "11"; an entry without '-' is returned whole.
		return i < 0 ? sEntry : sEntry.substring(0, i);
	}

	public static String keyShow(String sEntry) {
		// Returns the text after the first '-'; with no '-', indexOf gives -1, so the whole entry
		// is returned.
		return sEntry.substring(sEntry.indexOf('-') + 1);
	}

	public static String photoToBase64(Bitmap oBmp, int iQuality) {
		ByteArrayOutputStream oOut = new ByteArrayOutputStream();
		// JPEG drops transparency, and the quality runs from 0 to 100; NO_WRAP keeps the base64 on
		// one line.
		oBmp.compress(Bitmap.CompressFormat.JPEG, iQuality, oOut);
		return Base64.encodeToString(oOut.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap rotatePhoto(Bitmap oBmp, int iDegrees) {
		Matrix oMatrix = new Matrix();
		oMatrix.postRotate(iDegrees);
		// The result is a new bitmap sized to the rotated bounds, so 90 degrees swaps width and
		// height; filtering smooths the resampled pixels.
		return Bitmap.createBitmap(oBmp, 0, 0, oBmp.getWidth(), oBmp.getHeight(), oMatrix, true);
	}

	public static Bitmap scalePhoto(Bitmap oBmp, float fScale) {
		// Each side is at least 1 pixel: 1000x800 at 0.25 gives 250x200, and at 0.0001 gives 1x1.
		return Bitmap.createScaledBitmap(oBmp, Math.max(1, (int) (oBmp.getWidth() * fScale)),
				Math.max(1, (int) (oBmp.getHeight() * fScale)), true);
	}

	// A copy of the photo with the watermark text drawn across its lower part.
	public static Bitmap drawText(Bitmap oBmp, String sText) {
		// Canvas needs a mutable bitmap, so the source is copied and left unchanged.
		Bitmap oCopy = oBmp.copy(Bitmap.Config.ARGB_8888, true);
		Canvas oCanvas = new Canvas(oCopy);
		Paint oPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		oPaint.setColor(Color.RED);
		// Alpha 160 out of 255 lets the photo show through the red text.
		oPaint.setAlpha(160);
		// The text size scales with the width but never drops below 12. A 1200-pixel-wide photo
		// gets size 100, drawn from x 60 with its baseline at three quarters of the height.
		oPaint.setTextSize(Math.max(12, oCopy.getWidth() / 12));
		oCanvas.drawText(sText, oCopy.getWidth() / 20, oCopy.getHeight() * 3 / 4, oPaint);
		return oCopy;
	}
}
