/*
 * Drives the login screen through three paths. With no stored password, it goes to the notice and
 * then the licence screen. With a stored password and licence, it goes to the menu. It also covers
 * repeated wrong passwords.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static void login(MainActivity oMain, String sPass) {
		((EditText) oMain.findViewById(R.id.editText2)).setText(sPass);
		oMain.findViewById(R.id.loginbtn).performClick();
	}

	@Test
	public void passwordGatesTheMenuAndTheNoticeLeadsToTheLicence() {
		MainActivity oMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onCreate has stored a default upload address by the time setup returns.
		assertEquals("http://upload-a.example:8090", oMain.readConfig("url"));
		assertEquals("V1.0", ((TextView) oMain.findViewById(R.id.tvversion)).getText().toString());

		// No password stored: any text logs in; no licence yet, so the notice comes first.
		login(oMain, "whatever");
		Intent oNext = shadowOf(oMain).getNextStartedActivity();
		assertEquals(MessActivity.class.getName(), oNext.getComponent().getClassName());

		MessActivity oMess = Robolectric.buildActivity(MessActivity.class, oNext).setup().get();
		// OK does nothing until the agree box is checked; after that the notice finishes with
		// result code 2.
		oMess.findViewById(R.id.buttonok).performClick();
		assertFalse(oMess.isFinishing());
		((CheckBox) oMess.findViewById(R.id.cbagree)).setChecked(true);
		oMess.findViewById(R.id.buttonok).performClick();
		assertTrue(oMess.isFinishing());
		assertEquals(2, shadowOf(oMess).getResultCode());
		// Handing result 2 back to the login screen makes it open RightActivity.
		shadowOf(oMain).receiveResult(oNext, 2, null);
		assertEquals(RightActivity.class.getName(), shadowOf(oMain).getNextStartedActivity().getComponent().getClassName());

		// A stored password and licence: the right one opens the menu.
		oMain.writeConfig("password", ProcUnit.md5("secret"));
		oMain.writeConfig("right", "R1");
		login(oMain, "secret");
		assertEquals(MenuActivity.class.getName(), shadowOf(oMain).getNextStartedActivity().getComponent().getClassName());

		// Wrong ones are refused, and the fourth miss closes the screen.
		for (int i = 1; i <= 4; i++) {
			login(oMain, "wrong");
			assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(oMain).getNextStartedActivity());
			// Each miss shows the same toast and opens nothing, and only the fourth miss also
			// finishes the screen.
			assertEquals(i == 4, oMain.isFinishing());
		}
	}
}
