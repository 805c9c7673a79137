/*
 * Runs the news screens against a local UploadServer that serves files from a temporary folder.
 * The test seeds users.txt and news.txt, stores the server address and credentials with
 * MainActivity.writeConfig, then checks NewsActivity's rows, the intent a tap starts and the URL
 * NewsInfoActivity loads. It then empties news.txt to reach the no-data image and stores a wrong
 * code to reach the refusal toast. Each NewsActivity is built only after the files and config it
 * reads are in place, and Wait.until polls for results that arrive after setup returns.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	@Rule
	public TemporaryFolder oDir = new TemporaryFolder();
	private UploadServer oServer;

	@After
	public void stop() {
		oServer.stop();
	}

	private static void write(File oFile, String sText) throws Exception {
		Files.write(oFile.toPath(), sText.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void newsListOpensArticlesAndShowsNoDataAndRefusal() throws Exception {
		// One user line, name and code separated by a comma; the config written below stores the
		// same pair, so the server accepts the first requests.
		write(new File(oDir.getRoot(), "users.txt"), "courier01,R7Q2M9K4TX\n");
		// Two tab-separated rows of id, title, author, timestamp and body; row 0 feeds the
		// assertions below, with tv_time holding the day and tv_date the year.month taken from its
		// timestamp.
		write(new File(oDir.getRoot(), "news.txt"), "7\t寄递安全培训\t管理员\t2026-12-10 14:00:00\t正文\n8\t通知\t站长\t2026-11-02 09:00:00\t正文\n");
		oServer = new UploadServer(oDir.getRoot());
		// start(0) binds a free port and returns it, so the address is only known here.
		String sUrl = "http://upload-a.example:" + oServer.start(0);
		MainActivity oMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		oMain.writeConfig(new String[] { "url", "user", "right", "spot" }, new String[] { sUrl, "courier01", "R7Q2M9K4TX", "S01" });

		NewsActivity oNews = Robolectric.buildActivity(NewsActivity.class).setup().get();
		final ListView oList = (ListView) oNews.findViewById(R.id.lv_news);
		Wait.until(() -> oList.getAdapter() != null);
		assertEquals(2, oList.getAdapter().getCount());
		View oItem = oList.getAdapter().getView(0, null, oList);
		assertEquals("寄递安全培训", ((TextView) oItem.findViewById(R.id.tv_news_title)).getText().toString());
		assertEquals("管理员", ((TextView) oItem.findViewById(R.id.tv_news_content)).getText().toString());
		assertEquals("10", ((TextView) oItem.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("2026.12", ((TextView) oItem.findViewById(R.id.tv_date)).getText().toString());

		// Position 1 is the row with id 8, so the started intent makes NewsInfoActivity load
		// newsInfo.ashx?id=8.
		oList.performItemClick(oItem, 1, 1);
		Intent oNext = shadowOf(oNews).getNextStartedActivity();
		assertEquals(NewsInfoActivity.class.getName(), oNext.getComponent().getClassName());
		NewsInfoActivity oInfo = Robolectric.buildActivity(NewsInfoActivity.class, oNext).setup().get();
		WebView oWeb = (WebView) oInfo.findViewById(R.id.wv_study);
		assertEquals(sUrl + "/newsInfo.ashx?id=8", shadowOf(oWeb).getLastLoadedUrl());

		write(new File(oDir.getRoot(), "news.txt"), "");
		final NewsActivity oEmpty = Robolectric.buildActivity(NewsActivity.class).setup().get();
		Wait.until(() -> oEmpty.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);

		// The code no longer matches users.txt, so the NewsActivity built next gets a refusal,
		// which it shows as this toast.
		oMain.writeConfig("right", "WRONG");
		Robolectric.buildActivity(NewsActivity.class).setup();
		Wait.until(() -> "校验码错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
