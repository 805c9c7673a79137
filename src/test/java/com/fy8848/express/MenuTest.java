/*
 * Tests the menu screen against a local HTTP server that serves version.txt and an APK from a
 * temporary folder. Startup starts SendService and runs a licence check. The menu items react to
 * an unconfirmed licence and to closing, and the update item compares versions, downloads through
 * UpdateActivity and opens the installer.
 */
package com.fy8848.express;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Serves oDir and is stopped after each test.
	 */
	private standin.UploadServer oServer;
	private File oDir;

	private MenuActivity menu(String sVersion) throws Exception {
		oDir = Files.createTempDirectory("menu").toFile();
		Files.write(new File(oDir, "version.txt").toPath(), sVersion.getBytes());
		// The APK offered for download is copied in beside version.txt.
		Files.copy(new File("stubs/data/expressApp.apk").toPath(), new File(oDir, "expressApp.apk").toPath());
		// start(0) returns the port that the url setting then points at.
		oServer = new standin.UploadServer(oDir);
		// Settings are written through an activity that never runs onCreate, so the next instance
		// already finds them in its own onCreate.
		MenuActivity oMenu = Robolectric.buildActivity(MenuActivity.class).get();
		oMenu.writeConfig(new String[] { "url", "user", "username", "right" },
				new String[] { "http://upload-a.example:" + oServer.start(0), "courier01", "张三", "R7Q2M9K4TX" });
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private static String mess() {
		AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns an empty string when no dialog has been shown since the last reset.
		return oDialog == null ? "" : shadowOf(oDialog).getMessage().toString();
	}

	private static void ok() {
		AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The record is reset before the click, so afterwards the latest dialog can only be one
		// the click itself opened.
		ShadowAlertDialog.reset();
		oDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String next(MenuActivity oMenu) {
		return shadowOf(oMenu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuShowsUserBlocksUnlicensedItemsAndExits() throws Exception {
		MenuActivity oMenu = menu("1.0");
		assertEquals(SendService.class.getName(), shadowOf(oMenu).getNextStartedService().getComponent().getClassName());
		assertEquals("张三", ((TextView) oMenu.findViewById(R.id.tvusername)).getText().toString());
		// Waits until the background licence check marks itself done in the check preferences.
		Wait.until(() -> oMenu.getSharedPreferences("check", 0).getBoolean("check", false));

		oMenu.findViewById(R.id.ivnews).performClick();
		// Since the licence could not be confirmed, the news item shows a licence-failure message
		// instead of opening a screen.
		assertEquals("授权失效，请重新授权或更新！\n错误信息：授权服务器不可用，无法核对授权", mess());
		oMenu.findViewById(R.id.ivright).performClick();
		assertEquals(RightActivity.class.getName(), next(oMenu));

		oMenu.findViewById(R.id.ivclose).performClick();
		assertEquals("将要退出系统，是否确定？", mess());
		ok();
		// Confirming the exit stops SendService and finishes the menu.
		assertEquals(SendService.class.getName(), shadowOf(oMenu).getNextStoppedService().getComponent().getClassName());
		assertTrue(oMenu.isFinishing());

		// A url with no host makes a newly created menu show an address-error toast.
		oMenu.writeConfig("url", "http:");
		Robolectric.buildActivity(MenuActivity.class).setup();
		assertEquals("地址错误，请在系统设置中设置上传地址。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateDownloadsTheNewerApkAndOpensTheInstaller() throws Exception {
		MenuActivity oMenu = menu("1.1");
		// A newer server version brings up the update prompt by itself at startup, and the reset
		// lets the prompt from the tap be seen fresh.
		Wait.until(() -> mess().equals("检测到新版本，是否更新"));
		ShadowAlertDialog.reset();
		oMenu.findViewById(R.id.ivupdate).performClick();
		Wait.until(() -> mess().equals("检测到新版本，是否更新"));
		ok();
		Intent oInt = shadowOf(oMenu).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), oInt.getComponent().getClassName());
		UpdateActivity oUpdate = Robolectric.buildActivity(UpdateActivity.class, oInt).setup().get();
		// The download runs on a worker thread, so the test waits for the screen to finish.
		Wait.until(() -> oUpdate.isFinishing());
		assertEquals(100, ((ProgressBar) oUpdate.findViewById(R.id.pbprogress)).getProgress());
		assertEquals("100%", ((TextView) oUpdate.findViewById(R.id.tvpro)).getText().toString());
		File oApk = new File(oUpdate.FsFile);
		// The file name comes from the served APK, and the bytes on disk must equal the served
		// file.
		assertTrue(oUpdate.FsFile.endsWith("/fy8848/expressApp.apk"));
		assertArrayEquals(Files.readAllBytes(new File(oDir, "expressApp.apk").toPath()), Files.readAllBytes(oApk.toPath()));
		Intent oInstall = shadowOf(oUpdate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, oInstall.getAction());
		assertEquals("application/vnd.android.package-archive", oInstall.getType());
		assertEquals(Uri.fromFile(oApk), oInstall.getData());

		// Downloaded already: its versionName (1.1) is newer, so it offers to install it.
		oMenu.findViewById(R.id.ivupdate).performClick();
		Wait.until(() -> mess().equals("检测到新版本，是否更新"));
		ok();
		assertEquals("本地检测到新版本，是否安装", mess());
		ok();
		assertEquals(Intent.ACTION_VIEW, shadowOf(oMenu).getNextStartedActivity().getAction());

		Files.write(new File(oDir, "version.txt").toPath(), "1.0".getBytes());
		oMenu.findViewById(R.id.ivupdate).performClick();
		// When the server offers 1.0, which is no newer than the installed version, the screen
		// shows the up-to-date message.
		Wait.until(() -> mess().equals("已经是最新版本"));
		// Installed 1.10 is newer than the server's 1.9, though it sorts first as text.
		shadowOf(oMenu.getPackageManager()).getInternalMutablePackageInfo(oMenu.getPackageName()).versionName = "1.10";
		Files.write(new File(oDir, "version.txt").toPath(), "1.9".getBytes());
		ShadowAlertDialog.reset();
		oMenu.findViewById(R.id.ivupdate).performClick();
		Wait.until(() -> mess().equals("已经是最新版本"));

		// Pointing the saved intent at a missing file gives a 404, which UpdateActivity shows as a
		// failure toast.
		oInt.putExtra("url", oInt.getStringExtra("url") + ".gone");
		Robolectric.buildActivity(UpdateActivity.class, oInt).setup();
		Wait.until(() -> "下载失败：HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
	}

	@After
	public void stop() {
		oServer.stop();
	}
}
