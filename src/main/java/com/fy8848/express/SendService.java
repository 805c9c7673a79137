/*
 * Uploads every pending XML file in the app's files directory to the configured server on a worker
 * thread. While any file fails, it repeats the pass once a minute, and it stops the service after
 * a pass that leaves none. onStartCommand starts the thread only while FbRun is false, and
 * onDestroy clears FbRun and interrupts the thread. Each pass reloads the user, url and right
 * settings into fields that sendFile then reads.
 */
package com.fy8848.express;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Uploads the pending files of appPath() in the background the way WillSendActivity does, one
 * after another, and again after a pause while files remain. A file that fails XmlFormat's check
 * is not sent.
 */
public class SendService extends Service {
	private final OkHttpClient oClient = new OkHttpClient();
	/**
	 * Volatile because the main thread writes it in onDestroy while the worker reads it before
	 * each file.
	 */
	private volatile boolean FbRun;
	private Thread oThread;
	private String FsUser;
	private String FsUrl;
	private String FsRight;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!FbRun) {
			FbRun = true;
			oThread = new Thread() {
				public void run() {
					try {
						// An interrupt during the 60000 ms wait, or FbRun cleared in the middle of
						// a pass, ends the loop through the empty catch without calling stopSelf.
						while (sendFiles() > 0)
							Thread.sleep(60000);
						stopSelf();
					} catch (InterruptedException e) {
					}
				}
			};
			oThread.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		FbRun = false;
		if (oThread != null)
			oThread.interrupt();
		super.onDestroy();
	}

	// One pass over the folder; returns how many pending files are left.
	private int sendFiles() throws InterruptedException {
		SharedPreferences oConfig = getSharedPreferences("config", MODE_PRIVATE);
		FsUser = oConfig.getString("user", "");
		FsUrl = oConfig.getString("url", "");
		FsRight = oConfig.getString("right", "");
		int iLeft = 0;
		File[] oFiles = getFilesDir().listFiles();
		for (int i = 0; oFiles != null && i < oFiles.length; i++) {
			if (!FbRun)
				throw new InterruptedException();
			String sName = oFiles[i].getName();
			// Only names that end in .xml and have at least 35 characters are tried; other files
			// are neither sent nor counted as left.
			if (sName.endsWith(".xml") && sName.length() >= 35 && !sendFile(oFiles[i]))
				iLeft++;
		}
		return iLeft;
	}

	// Code, signed upload with the file's hash, a log row with the waybill number, file deleted.
	private boolean sendFile(File oFile) {
		String sName = oFile.getName();
		try {
			if (!XmlFormat.IsCorrectXmlFormat(this, sName))
				return false;
			String[] aResult = call(new Request.Builder().url(FsUrl + "/getCode.ashx"));
			if (!aResult[0].equals("0"))
				return false;
			// Replies are split on the character with code 1, so a reply of "0", char 1, "AB"
			// passes with code AB. The signature is the upper-case MD5 of that code followed by
			// the right setting.
			String sCode = ProcUnit.md5(aResult[1] + FsRight).toUpperCase();
			RequestBody oBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mFile", sName,
					RequestBody.create(MediaType.parse("application/octet-stream"), oFile)).build();
			aResult = call(new Request.Builder().post(oBody).url(FsUrl + "/upload.ashx?user=" + FsUser + "&code=" + sCode
					+ "&file=" + sName + "&hash=" + ProcUnit.getFileMD5(oFile)));
			if (!aResult[0].equals("0"))
				return false;
			NodeList oRecords = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(oFile)
					.getElementsByTagName(sName.contains("jdwlj") ? "ylcs_jdwlj" : "ylcs_jdwld");
			String sOrder = "";
			for (int i = 0; i < oRecords.getLength(); i++) {
				NodeList oYdh = ((Element) oRecords.item(i)).getElementsByTagName("ydh");
				if (oYdh.getLength() > 0)
					sOrder = oYdh.item(0).getTextContent();
			}
			WillSendActivity.addLog(this, new String[] { sName, sOrder });
			// A failed delete also returns false, so the file is sent again on the next pass. Any
			// exception, such as a reply without a second field, is logged and counted the same
			// way.
			return oFile.delete();
		} catch (Exception e) {
			Log.w("SendService", sName + ": " + e.getMessage());
			return false;
		}
	}

	private String[] call(Request.Builder oRequest) throws Exception {
		return oClient.newCall(oRequest.build()).execute().body().string().split(String.valueOf((char) 1));
	}
}
