/*
 * Tests ReportActivity, the report form, with the helpers imported from DeliverTest for opening
 * screens, typing, faking a place, scanning, reading the photo and confirming. Native graphics
 * mode is needed so that the preview bitmap can be compared pixel by pixel with pic1 stamped with
 * the photoword text. The first test fills the form and checks each element of the written
 * jdwlxs.xml; the second checks that empty or one-character text is refused without any file.
 */
package com.fy8848.express;

import static com.fy8848.express.DeliverTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

	@Test
	public void reportIsWrittenWithPhotoScanAndPlace() throws Exception {
		ReportActivity o = open(ReportActivity.class);
		set(o, R.id.et_suspicious_good, "刀具");
		set(o, R.id.et_suspicious_people, "李四");
		set(o, R.id.et_suspicious_tel, "13900000000");
		set(o, R.id.et_suspicious_message, "疑似管制刀具");
		o.onLocationChanged(place("陕西省西安市雁塔区长安路1号"));
		scan(o, R.id.btnpostscan, "YT9");
		assertTrue(photo(o, R.id.iv_add_pic).sameAs(ProcUnit.drawText(o.pic1, o.getString(R.string.photoword))));
		o.findViewById(R.id.bt_send).performClick();
		confirm();
		String x = file(o, "jdwlxs.xml");
		// Pairs of element name and expected text; sbqy carries the spot with A01 in front.
		String[] aWant = { "sbqy", "A0161010000001", "kywp", "刀具", "sbry", "李四", "lxdh", "13900000000",
				"sbdz", "陕西省西安市雁塔区长安路1号", "xsjs", "疑似管制刀具", "ydh", "YT9" };
		for (int i = 0; i < aWant.length; i += 2)
			assertEquals(aWant[i], aWant[i + 1], el(x, aWant[i]));
		// The sbtp element holds the photo as JPEG data, which must decode to width 40.
		assertEquals(40, jpegWidth(el(x, "sbtp")));
	}

	@Test
	public void emptyOrOneCharacterTextIsRefused() throws Exception {
		ReportActivity o = open(ReportActivity.class);
		// With nothing typed the empty-text message comes first, and a single character gets the
		// too-short message.
		o.findViewById(R.id.bt_send).performClick();
		assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
		set(o, R.id.et_suspicious_message, "刀");
		o.findViewById(R.id.bt_send).performClick();
		assertEquals("举报内容长度过短", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(file(o, "jdwlxs.xml"));
	}
}
