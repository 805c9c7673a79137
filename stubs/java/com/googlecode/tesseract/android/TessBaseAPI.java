// Stand-in for tess-two's TessBaseAPI (com.googlecode.tesseract.android, Android-native, so it can't
// run here): only the members the app calls, handing the picture on to Debian's `tesseract` command
// with the same tessdata folder and language.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TessBaseAPI {
	private String FsDataPath;
	private String FsLanguage;
	private File FoImage = null;

	/** datapath is the folder holding tessdata/; false when the language's data is missing. */
	public boolean init(String datapath, String language) {
		FsDataPath = datapath;
		FsLanguage = language;
		return new File(datapath, "tessdata/" + language + ".traineddata").exists();
	}

	/** Keeps the picture as a greyscale PGM file for tesseract. */
	public void setImage(Bitmap bmp) {
		int iW = bmp.getWidth(), iH = bmp.getHeight();
		int[] aPix = new int[iW * iH];
		bmp.getPixels(aPix, 0, iW, 0, 0, iW, iH);
		byte[] aGrey = new byte[aPix.length];
		for (int i = 0; i < aPix.length; i++)
			aGrey[i] = (byte) ((Color.red(aPix[i]) * 299 + Color.green(aPix[i]) * 587 + Color.blue(aPix[i]) * 114) / 1000);
		try {
			end();
			FoImage = File.createTempFile("tess", ".pgm");
			FileOutputStream oOut = new FileOutputStream(FoImage);
			oOut.write(("P5\n" + iW + " " + iH + "\n255\n").getBytes("US-ASCII"));
			oOut.write(aGrey);
			oOut.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String getUTF8Text() {
		try {
			Process oProc = new ProcessBuilder("tesseract", FoImage.getPath(), "stdout", "--tessdata-dir",
					new File(FsDataPath, "tessdata").getPath(), "-l", FsLanguage)
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			InputStream oIn = oProc.getInputStream();
			ByteArrayOutputStream oOut = new ByteArrayOutputStream();
			byte[] aBuf = new byte[8192];
			int iLen;
			while ((iLen = oIn.read(aBuf)) != -1)
				oOut.write(aBuf, 0, iLen);
			oProc.waitFor();
			return oOut.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void end() {
		if (FoImage != null)
			FoImage.delete();
	}
}
