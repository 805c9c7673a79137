/*
 * Tests RightActivity's licence request and the ID number checks. The first test starts
 * UploadServer on an empty folder, writes url and user into config before setup so onCreate reads
 * them, and sees both the code and the SMS paths end in the refusal dialog. Then it sets the
 * "check" flag and sends message 0 with a success payload in FsRet, and checks that the six
 * comma-separated fields are stored in order, the result is 1, the flag is cleared and a reopened
 * screen hides the SMS controls. idNumberRule covers each message of IDCardUtils.IDCardValidate
 * and ProcUnit.checkCertNo.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fy8848.express.server.IDCardUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RightTest {
	private standin.UploadServer oServer;
	private RightActivity oRight;

	private void type(int iId, String s) {
		((EditText) oRight.findViewById(iId)).setText(s);
	}

	/**
	 * Message of the most recent AlertDialog; it throws while no dialog has been shown yet.
	 */
	private static String mess() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void refused() throws Exception {
		Wait.until(() -> mess().equals("授权服务器不可用，无法核对授权"));
	}

	@Test
	public void codeAndSmsReachTheRefusingServerAndASuccessReplyIsStored() throws Exception {
		oServer = new standin.UploadServer(Files.createTempDirectory("right").toFile());
		int iPort = oServer.start(0);
		// Built without setup so writeConfig can run before onCreate; the activity built next with
		// setup reads these values.
		oRight = Robolectric.buildActivity(RightActivity.class).get();
		oRight.writeConfig("url", "http://upload-a.example:" + iPort);
		oRight.writeConfig("user", "courier01");
		oRight = Robolectric.buildActivity(RightActivity.class).setup().get();

		// Nine characters: the code must be exactly 10.
		type(R.id.editText1, "R7Q2M9K4T");
		oRight.findViewById(R.id.buttonok).performClick();
		assertEquals("请输入10位的认证码！", ShadowToast.getTextOfLatestToast());
		type(R.id.editText1, "R7Q2M9K4TX");
		oRight.findViewById(R.id.buttonok).performClick();
		assertEquals("将要进行安全认证，是否确定？", mess());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		refused();

		// Wrong last check digit, refused before the phone is looked at.
		type(R.id.etidcard, "110105194912310021");
		oRight.findViewById(R.id.buttonsms).performClick();
		assertEquals("输入的身份证号码错误！", ShadowToast.getTextOfLatestToast());
		// Lowercase x passes the check here, so the next toast is about the six-digit phone.
		type(R.id.etidcard, "11010519491231002x");
		type(R.id.etphone, "139123");
		oRight.findViewById(R.id.buttonsms).performClick();
		assertEquals("请输入正确的电话号码！", ShadowToast.getTextOfLatestToast());
		type(R.id.etphone, "13912345678");
		oRight.findViewById(R.id.buttonsms).performClick();
		refused();

		// Behind the check: the server's success reply "0" + payload, as doGetCode hands it on.
		oRight.getSharedPreferences("check", 0).edit().putBoolean("check", true).commit();
		// Fields in the order of aName below: code, user, name, order number, spot and spot name.
		oRight.FsRet = "R7Q2M9K4TX,courier01,张三,7,S01,城东站";
		oRight.FoHandler.sendEmptyMessage(0);
		Wait.until(() -> oRight.isFinishing());
		assertEquals(1, shadowOf(oRight).getResultCode());
		String[] aName = { "right", "user", "username", "userorder", "spot", "spotname" };
		for (int i = 0; i < 6; i++)
			assertEquals(oRight.FsRet.split(",")[i], oRight.readConfig(aName[i]));
		// The default true makes this pass only if false was written.
		assertFalse(oRight.getSharedPreferences("check", 0).getBoolean("check", true));

		oRight = Robolectric.buildActivity(RightActivity.class).setup().get();
		for (int iId : new int[] { R.id.tvmore, R.id.buttonsms, R.id.etidcard, R.id.etphone })
			assertEquals(View.INVISIBLE, oRight.findViewById(iId).getVisibility());
		assertEquals(View.VISIBLE, oRight.findViewById(R.id.buttonok).getVisibility());
	}

	@After
	public void stop() {
		// idNumberRule starts no server, so oServer stays null there.
		if (oServer != null)
			oServer.stop();
	}

	@Test
	public void idNumberRule() {
		assertEquals("", IDCardUtils.IDCardValidate("11010519491231002X"));
		// A leap-day birth date is accepted.
		assertEquals("", IDCardUtils.IDCardValidate("110105200002290013"));
		// These two numbers differ only in the last digit, so only one can carry the right check
		// digit.
		assertTrue(ProcUnit.checkCertNo("440304199001010011"));
		assertFalse(ProcUnit.checkCertNo("440304199001010012"));
		assertEquals("身份证号码长度应该为18位。", IDCardUtils.IDCardValidate("11010519491231002"));
		assertEquals("身份证号码长度应该为18位。", IDCardUtils.IDCardValidate(null));
		assertEquals("身份证号码除最后一位外，都应为数字；最后一位可以为数字或X。", IDCardUtils.IDCardValidate("1101051949123100XX"));
		assertEquals("身份证号码除最后一位外，都应为数字；最后一位可以为数字或X。", IDCardUtils.IDCardValidate("11010519491231002x"));
		// A day that does not exist in that month.
		assertEquals("身份证生日无效。", IDCardUtils.IDCardValidate("110105199902300010"));
		// A birth year too early and one too far ahead both fall outside the range.
		assertEquals("身份证生日不在有效范围。", IDCardUtils.IDCardValidate("110105189912310010"));
		assertEquals("身份证生日不在有效范围。", IDCardUtils.IDCardValidate("110105299912310010"));
		assertEquals("身份证无效，不是合法的身份证号码。", IDCardUtils.IDCardValidate("110105194912310021"));
	}
}
