/*
 * Covers the settings screen, the password change, the login with a changed password, the city
 * grid and SaveData. Values written with MainActivity.writeConfig are read back by
 * SysConfigActivity and ModiPassActivity, and each checkbox click stores its flag at once, which a
 * freshly built SysConfigActivity shows. The password is stored as ProcUnit.md5 of the text; each
 * bad case gets its own toast before any dialog opens, and after the confirmed change
 * MainActivity's login accepts the new password and starts MenuActivity. SaveData writes key-value
 * pairs under a name and reads them back in a new instance.
 */
package com.fy8848.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static String text(Activity oAct, int iId) {
		return ((TextView) oAct.findViewById(iId)).getText().toString();
	}

	private static void modiPass(ModiPassActivity oAct, String sOld, String sNew, String sConfirm) {
		((EditText) oAct.findViewById(R.id.editText1)).setText(sOld);
		((EditText) oAct.findViewById(R.id.editText2)).setText(sNew);
		((EditText) oAct.findViewById(R.id.editText3)).setText(sConfirm);
		oAct.findViewById(R.id.buttonok).performClick();
	}

	@Test
	public void settingsShowAndSaveSwitchesAndPasswordChanges() {
		MainActivity oMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		// syscamera "1" checks checkBox1; svscert is not written, so checkBox2 starts unchecked.
		oMain.writeConfig(new String[] { "user", "username", "userorder", "spot", "spotname", "syscamera", "right" },
				new String[] { "courier01", "张三", "007", "S01", "城东站", "1", "R1" });
		SysConfigActivity oSet = Robolectric.buildActivity(SysConfigActivity.class).setup().get();
		assertEquals("courier01", text(oSet, R.id.textView22));
		assertEquals("员工姓名：张三", text(oSet, R.id.textView4));
		assertEquals("快递员编号：007", text(oSet, R.id.textView5));
		assertEquals("站点编号：S01", text(oSet, R.id.textView6));
		assertEquals("站点名称：城东站", text(oSet, R.id.textView7));
		assertTrue(((CheckBox) oSet.findViewById(R.id.checkBox1)).isChecked());
		assertFalse(((CheckBox) oSet.findViewById(R.id.checkBox2)).isChecked());
		// One click flips each box and writes syscamera "0" and svscert "1" right away.
		oSet.findViewById(R.id.checkBox1).performClick();
		oSet.findViewById(R.id.checkBox2).performClick();
		assertEquals("0", oMain.readConfig("syscamera"));
		assertEquals("1", oMain.readConfig("svscert"));
		oSet = Robolectric.buildActivity(SysConfigActivity.class).setup().get();
		assertFalse(((CheckBox) oSet.findViewById(R.id.checkBox1)).isChecked());
		assertTrue(((CheckBox) oSet.findViewById(R.id.checkBox2)).isChecked());

		oMain.writeConfig("password", ProcUnit.md5("old"));
		ModiPassActivity oPass = Robolectric.buildActivity(ModiPassActivity.class).setup().get();
		// Rows of old, new, confirm and the expected toast; empty fields are checked first, then
		// the mismatch, and only the last row, with matching new passwords, reaches the comparison
		// with the stored hash.
		String[][] aBad = { { "", "new", "new", "请输入旧密码！" }, { "old", "", "new", "请输入新密码！" },
				{ "old", "new", "", "请输入确认密码！" }, { "old", "new", "other", "两次输入的密码不同，请重新输入！" },
				{ "bad", "new", "new", "输入的原用密码错误，请重新输入！" } };
		for (String[] aCase : aBad) {
			modiPass(oPass, aCase[0], aCase[1], aCase[2]);
			assertEquals(aCase[3], ShadowToast.getTextOfLatestToast());
		}
		// No confirm dialog opens while any check fails.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		modiPass(oPass, "old", "new", "new");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the confirm click queued on the main looper before the success toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(oPass.isFinishing());

		((EditText) oMain.findViewById(R.id.editText2)).setText("new");
		oMain.findViewById(R.id.loginbtn).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(oMain).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cityGridAndSaveDataKeepValues() {
		ChooseActivity oChoose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		GridView oGrid = (GridView) oChoose.findViewById(R.id.gv_choose_city);
		String sCitys = "";
		for (int i = 0; i < oGrid.getAdapter().getCount(); i++)
			sCitys += ((TextView) oGrid.getAdapter().getView(i, null, oGrid).findViewById(R.id.tv_city_choose)).getText() + " ";
		// The grid has five entries in this order; each is followed by a space.
		assertEquals("全国 西安 重庆 泰安 凉山州 ", sCitys);

		// Entries are stored under the name "form", and load needs a Context to reach them.
		SaveData oData = new SaveData("form");
		oData.load(oChoose);
		oData.setValue("a", "1");
		oData.setValue("b", "2");
		// A second value for "a" replaces the first; a key never set reads back as "".
		oData.setValue("a", "3");
		oData.save();
		SaveData oBack = new SaveData("form");
		oBack.load(oChoose);
		assertEquals("3", oBack.getValue("a"));
		assertEquals("2", oBack.getValue("b"));
		assertEquals("", oBack.getValue("c"));
	}
}
