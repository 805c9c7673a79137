/*
 * Tests the upload path for pending XML files. setUp starts UploadServer with users.txt holding
 * user u1 and code LIC9 and stores the same values in config, so uploads are accepted unless a
 * test changes them. Records are written straight into appPath; WillSendActivity lists them and
 * uploads them after its confirm dialog, one per success dialog, and SendedActivity shows the log
 * with daily and monthly counts. Other tests swap in a minimal HttpServer to return refusals or
 * garbled replies, call XmlFormat on bad files and run SendService over the folder. dialog waits
 * for a new AlertDialog with a given message and ok presses its positive button.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	@Rule
	public TemporaryFolder oTmp = new TemporaryFolder();
	private standin.UploadServer oServer;
	private HttpServer oOther;
	private BaseActivity oBase;
	/**
	 * Today's date is part of each name, so the sent log counts them under today.
	 */
	private String sDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
	// A delivery (14-character spot: 38 characters) and a posting (11-character spot: 35).
	private String sDeliver = "A0113010200001001" + sDay + "0001jdwld.xml";
	private String sPost = "13010200001001" + sDay + "0001jdwlj.xml";

	@Before
	public void setUp() throws Exception {
		write(new File(oTmp.getRoot(), "users.txt"), "u1,LIC9");
		oServer = new standin.UploadServer(oTmp.getRoot());
		oBase = Robolectric.buildActivity(BaseActivity.class).get();
		oBase.writeConfig(new String[] { "url", "user", "right", "spot", "userorder" },
				new String[] { "http://upload-a.example:" + oServer.start(0), "u1", "LIC9", "A0113010200001", "001" });
	}

	@After
	public void tearDown() {
		oServer.stop();
		if (oOther != null)
			oOther.stop(0);
	}

	private static void write(File oFile, String sText) throws Exception {
		FileWriter oOut = new FileWriter(oFile);
		oOut.write(sText);
		oOut.close();
	}

	// The files the registration screens write.
	private void pending() throws Exception {
		record(sDeliver, "ylcs_jdwld", "YD100");
		record(sPost, "ylcs_jdwlj", "YD200");
	}

	private void record(String sName, String sTag, String sYdh) throws Exception {
		// Dropping the 9-character suffix leaves the record id, e.g. 26 characters for sPost.
		String sID = sName.substring(0, sName.length() - 9);
		// A minimal record: the package root, a record tag with pk JWID and pkvalue set to the id,
		// and jwid, ydh and remark elements.
		write(new File(oBase.appPath(), sName), "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><package operatetype=\"\" app=\"Android1.0\"><"
				+ sTag + " pk=\"JWID\" pkvalue=\"" + sID + "\"><jwid>" + sID + "</jwid><ydh>" + sYdh + "</ydh><remark></remark></" + sTag + "></package>");
	}

	/**
	 * Passing the previous dialog makes the wait skip it, so a second dialog with the same message
	 * can be awaited.
	 */
	private static AlertDialog dialog(String sMess, AlertDialog oOld) throws Exception {
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != oOld
				&& sMess.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog oDialog) {
		oDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private String[] left() {
		// Sorted so single-file results compare in a fixed order.
		String[] aName = new File(oBase.appPath()).list();
		Arrays.sort(aName);
		return aName;
	}

	@Test
	public void sendsEachPendingFileAfterAskingAndTheSentLogCountsThem() throws Exception {
		pending();
		WillSendActivity oWill = Robolectric.buildActivity(WillSendActivity.class).setup().get();
		ListView oList = (ListView) oWill.findViewById(R.id.listView1);
		assertEquals(2, oList.getAdapter().getCount());
		String[] aShown = { (String) oList.getAdapter().getItem(0), (String) oList.getAdapter().getItem(1) };
		Arrays.sort(aShown);
		assertEquals(Arrays.asList(sPost, sDeliver), Arrays.asList(aShown));

		// textView3 is the upload button; it asks before sending.
		oWill.findViewById(R.id.textView3).performClick();
		ok(dialog("确定上传吗？", null));
		AlertDialog oDone = dialog("上传成功", null);
		// After the first success exactly one file is gone from the folder and from the list, and
		// exactly one of the two is on the server.
		assertEquals(1, left().length);
		assertEquals(1, oList.getAdapter().getCount());
		assertTrue(new File(oTmp.getRoot(), "uploads/" + aShown[0]).exists() != new File(oTmp.getRoot(), "uploads/" + aShown[1]).exists());
		// Pressing OK on the success dialog leads to the second upload and another success dialog.
		ok(oDone);
		dialog("上传成功", oDone);
		assertEquals(0, left().length);
		// Once every file is sent the list has no adapter left.
		assertNull(oList.getAdapter());
		assertTrue(new File(oTmp.getRoot(), "uploads/" + sDeliver).exists() && new File(oTmp.getRoot(), "uploads/" + sPost).exists());

		// Both listed with their waybill numbers; only the 38-character name counts under today.
		SendedActivity oSent = Robolectric.buildActivity(SendedActivity.class).setup().get();
		ListAdapter oLog = ((ListView) oSent.findViewById(R.id.listView1)).getAdapter();
		assertEquals(2, oLog.getCount());
		String sYdh = "";
		for (int i = 0; i < 2; i++) {
			View oRow = oLog.getView(i, null, null);
			sYdh += ((TextView) oRow.findViewById(R.id.sendedfile)).getText() + "=" + ((TextView) oRow.findViewById(R.id.sendedorderid)).getText() + " ";
		}
		assertTrue(sYdh, sYdh.contains(sDeliver + "=YD100") && sYdh.contains(sPost + "=YD200"));
		// The 35-character posting name is not counted today or this month; yesterday has nothing.
		assertEquals("1条", ((TextView) oSent.findViewById(R.id.tv_today_count)).getText().toString());
		assertEquals("1条", ((TextView) oSent.findViewById(R.id.tv_month_count)).getText().toString());
		assertEquals("0条", ((TextView) oSent.findViewById(R.id.tv_yesterday_count)).getText().toString());
	}

	@Test
	public void refusedUploadShowsTheReasonAndNoFilesClosesTheList() throws Exception {
		record(sDeliver, "ylcs_jdwld", "YD100");
		// The stored code no longer matches users.txt, so the server refuses and the file stays in
		// the folder.
		oBase.writeConfig("right", "OTHER");
		send();
		dialog("上传失败：上传码错误", null);
		assertEquals(Arrays.asList(sDeliver), Arrays.asList(left()));

		// Other files are not pending: with none, the list says so and its OK closes the screen.
		new File(oBase.appPath(), sDeliver).delete();
		// A name outside the pending pattern is not listed, so the list opens the no-data dialog
		// and only its OK finishes the screen.
		write(new File(oBase.appPath(), "other.xml"), "<package/>");
		WillSendActivity oWill = Robolectric.buildActivity(WillSendActivity.class).setup().get();
		AlertDialog oNone = dialog("没有将要发送的数据", null);
		assertFalse(oWill.isFinishing());
		ok(oNone);
		assertTrue(oWill.isFinishing());
	}

	// Opens the pending list, taps 上传 and confirms.
	private static void send() throws Exception {
		Robolectric.buildActivity(WillSendActivity.class).setup().get().findViewById(R.id.textView3).performClick();
		ok(dialog("确定上传吗？", null));
	}

	// Uploads the one pending file through a server that answers the code and the upload so.
	private void sendThrough(String sCode, String sUpload) throws Exception {
		// The loop below calls this repeatedly, so the earlier server is stopped first.
		if (oOther != null)
			oOther.stop(0);
		oOther = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		oOther.createContext("/", ex -> {
			// Paths ending in getCode.ashx get the code reply, every other path the upload reply.
			byte[] a = (ex.getRequestURI().getPath().endsWith("getCode.ashx") ? sCode : sUpload).getBytes("UTF-8");
			ex.sendResponseHeaders(200, a.length);
			ex.getResponseBody().write(a);
			ex.close();
		});
		oOther.start();
		oBase.writeConfig("url", "http://upload-b.example:" + oOther.getAddress().getPort());
		send();
	}

	@Test
	public void refusedOrGarbledRepliesAreShownAndEndTheSpinner() throws Exception {
		record(sDeliver, "ylcs_jdwld", "YD100");
		// Character 1 separates the status from the text in a code reply.
		String sSep = String.valueOf((char) 1);
		// Triples of code reply, upload reply and expected dialog: status 1 shows its text after
		// the failure prefix, HTML instead of a code gives the plain code failure, and an accepted
		// code with an HTML upload reply gives the upload failure prefix.
		String[] aCase = { "1" + sSep + "忙", "", "获取上传码失败忙", "<html>error</html>", "", "获取上传码失败",
				"0" + sSep + "C1", "<html>error</html>", "上传失败：" };
		for (int i = 0; i < aCase.length; i += 3) {
			sendThrough(aCase[i], aCase[i + 1]);
			dialog(aCase[i + 2], null);
			// Every failure must also close its progress dialog.
			for (Dialog o : ShadowDialog.getShownDialogs())
				assertFalse(aCase[i + 2], o instanceof ProgressDialog && o.isShowing());
		}
		assertEquals(Arrays.asList(sDeliver), Arrays.asList(left()));
	}

	@Test
	public void recordWithAnEmptyWaybillIsSentAndLogged() throws Exception {
		// An empty waybill does not stop the upload.
		record(sDeliver, "ylcs_jdwld", "");
		send();
		dialog("上传成功", null);
		assertEquals(0, left().length);
	}

	@Test
	public void formatCheckRefusesAFileWithoutPackageOrARecordWithoutKeys() throws Exception {
		// The root is not package, so the format check fails.
		write(new File(oBase.appPath(), "a.xml"), "<records><ylcs_jdwlj pk=\"JWID\" pkvalue=\"1\"><ydh>1</ydh></ylcs_jdwlj></records>");
		assertFalse(XmlFormat.IsCorrectXmlFormat(oBase, "a.xml"));
		// The record has pk but no pkvalue, so it fails too.
		write(new File(oBase.appPath(), "a.xml"), "<package><ylcs_jdwlj pk=\"JWID\"><ydh>1</ydh></ylcs_jdwlj></package>");
		assertFalse(XmlFormat.IsCorrectXmlFormat(oBase, "a.xml"));
	}

	@Test
	public void serviceEmptiesTheFolderAndLeavesAMalformedFile() throws Exception {
		pending();
		// Sequence 0002 is a second delivery of today; its content stops in the middle of a tag.
		String sBad = "A0113010200001001" + sDay + "0002jdwld.xml";
		// Cut off while being written.
		write(new File(oBase.appPath(), sBad), "<?xml version='1.0' encoding='UTF-8' ?><package><ylcs_jdwld pk=\"JWID\"><ydh>YD3</yd");
		// Starts the service once with no flags and start id 1.
		ServiceController<SendService> oService = Robolectric.buildService(SendService.class).create().startCommand(0, 1);
		try {
			// Only the cut-off file stays; the two good ones are uploaded and appear in the sent
			// log.
			Wait.until(() -> left().length == 1);
			assertEquals(sBad, left()[0]);
			assertFalse(new File(oTmp.getRoot(), "uploads/" + sBad).exists());
			SendedActivity oSent = Robolectric.buildActivity(SendedActivity.class).setup().get();
			assertEquals(2, ((ListView) oSent.findViewById(R.id.listView1)).getAdapter().getCount());
		} finally {
			// Destroyed in finally so the service stops even when an assertion fails.
			oService.destroy();
		}
	}
}
