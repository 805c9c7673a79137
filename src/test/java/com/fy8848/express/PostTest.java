/*
 * Tests PostActivity, the posting form, together with its city picker WhellViewTest0116Activity.
 * setUp stores a granted licence in the "config" preferences before the activity is built, so
 * every test starts on a usable form. picker() takes the request-99 intent from the city button
 * and builds the picker from it, and confirm() hands the picker's result back through
 * receiveResult; confirm reuses the intent saved by picker, so the two must be called in that
 * order. The tests check the XML file named from postid, the refusal toast of each form check and
 * the hot-city counts in ha_housearea.
 */
package com.fy8848.express;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostTest {
	private PostActivity oPost;
	private Intent oAsk;

	@Before
	public void setUp() {
		// What a granted licence stores.
		SharedPreferences.Editor oEdit = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit();
		// Alternating key and value, read two at a time by the loop; the spot value reappears with
		// A01 in front as the expected ifid of the posted file.
		String[] a = { "right", "R1", "user", "kd01", "username", "张三", "userorder", "001", "spot", "61010000001", "spotname", "雁塔" };
		for (int i = 0; i < a.length; i += 2)
			oEdit.putString(a[i], a[i + 1]);
		// commit writes synchronously, so the activity built next already reads these values.
		oEdit.commit();
		oPost = Robolectric.buildActivity(PostActivity.class).setup().get();
	}

	private static void type(android.app.Activity o, int iId, String s) {
		((EditText) o.findViewById(iId)).setText(s);
	}

	private static String text(android.app.Activity o, int iId) {
		return ((TextView) o.findViewById(iId)).getText().toString();
	}

	// The city button opens the picker for request 99.
	private WhellViewTest0116Activity picker() {
		// Lets tasks still queued on the main looper after setup run before the button is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		oPost.findViewById(R.id.btncity).performClick();
		// Takes the intent the city button started for a result; the same intent is kept for
		// receiveResult in confirm.
		org.robolectric.shadows.ShadowActivity.IntentForResult oFor = shadowOf(oPost).getNextStartedActivityForResult();
		assertEquals(99, oFor.requestCode);
		oAsk = oFor.intent;
		return Robolectric.buildActivity(WhellViewTest0116Activity.class, oAsk).setup().get();
	}

	/**
	 * Finds the row whose tv_area_item text equals the name and clicks it, failing with that name
	 * if no row matches.
	 */
	private static void click(WhellViewTest0116Activity o, int iList, String sName) {
		ListView oList = (ListView) o.findViewById(iList);
		for (int i = 0; i < oList.getCount(); i++) {
			View oView = oList.getAdapter().getView(i, null, oList);
			if (((TextView) oView.findViewById(R.id.tv_area_item)).getText().toString().equals(sName)) {
				oList.performItemClick(oView, i, i);
				return;
			}
		}
		fail(sName);
	}

	// Confirms the choice and hands it back to the posting screen.
	private void confirm(WhellViewTest0116Activity o) {
		o.findViewById(R.id.bt_selected).performClick();
		// The picker finishes only when a choice was accepted.
		assertTrue(o.isFinishing());
		shadowOf(oPost).receiveResult(oAsk, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
	}

	/**
	 * Reads the confirm counter of one city id from the picker's database.
	 */
	private static int count(WhellViewTest0116Activity o, String sID) {
		Cursor c = o.dbHelper.getDatabase().rawQuery("SELECT ha_count FROM ha_housearea WHERE ha_id = ?", new String[] { sID });
		c.moveToFirst();
		int i = c.getInt(0);
		c.close();
		return i;
	}

	private String[] files() {
		// Only posting files end in jdwlj.xml; list returns null when the folder does not exist,
		// which is counted as no file.
		String[] a = oPost.getFilesDir().list((d, n) -> n.endsWith("jdwlj.xml"));
		return a == null ? new String[0] : a;
	}

	@Test
	public void postingWritesTheFileUploadsRead() throws Exception {
		// aId, aText and the tag list further down share one order, so index i links a field, the
		// text typed into it and the XML element that must hold that text.
		int[] aId = { R.id.etfromman, R.id.etfromtel, R.id.etfromaddress, R.id.editText1, R.id.ettoman, R.id.ettotel,
				R.id.ettoaddress, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6, R.id.editText7, R.id.editText2 };
		String[] aText = { "李四", "13800000000", "西安雁塔路1号", "11010519491231002X", "王五", "13900000000",
				"泰安泰山路2号", "衣服", "蓝色", "2", "1.5", "易碎", "YD123456" };
		for (int i = 0; i < aId.length; i++)
			type(oPost, aId[i], aText[i]);

		WhellViewTest0116Activity oPick = picker();
		click(oPick, R.id.lv_province, "陕西");
		click(oPick, R.id.lv_city, "西安");
		// A city picked through its province is labelled province-->city.
		assertEquals("陕西-->西安", text(oPick, R.id.tv_selector_city));
		confirm(oPick);
		assertEquals("西安", text(oPost, R.id.etcity));

		oPick = picker();
		// Typing a name fills and shows the search result list, from which the city is then
		// chosen.
		type(oPick, R.id.et_input, "泰安");
		assertEquals(View.VISIBLE, oPick.findViewById(R.id.lv_serch_result).getVisibility());
		click(oPick, R.id.lv_serch_result, "泰安");
		confirm(oPick);
		assertEquals("泰安", text(oPost, R.id.etcity));

		// The OK button asks first; the positive button starts the save and idle runs what it
		// queued on the main looper.
		oPost.findViewById(R.id.buttonok).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The saved postid names the file, so exactly one file postid + "jdwlj.xml" must exist.
		String sID = oPost.readConfig("postid");
		assertArrayEquals(new String[] { sID + "jdwlj.xml" }, files());
		assertTrue(XmlFormat.IsCorrectXmlFormat(oPost, sID + "jdwlj.xml"));
		String sXml = new String(Files.readAllBytes(new File(oPost.getFilesDir(), files()[0]).toPath()), "UTF-8");
		String[] aTag = { "jjrxm", "jjrdh", "jjrdz", "jjrsfz", "sjrxm", "sjrdh", "sjrdz", "wpmc", "wptz", "wpsl", "wpzl", "remark", "ydh" };
		for (int i = 0; i < aTag.length; i++)
			assertTrue(aTag[i], sXml.contains("<" + aTag[i] + ">" + aText[i] + "</"));
		// Fields the form fills by itself: the id twice, the spot with A01 in front, the stored
		// user as kdygh and fixed zjlx, fwcs and kyqk values.
		for (String s : new String[] { "pkvalue=\"" + sID, "<jwid>" + sID + "<", "<ifid>A0161010000001<", "<kdygh>kd01<", "<zjlx>11<", "<fwcs>370900<", "<kyqk>0<" })
			assertTrue(s, sXml.contains(s));
		assertTrue(oPost.isFinishing());
	}

	@Test
	public void eachCheckShowsItsMessageAndWritesNothing() {
		// Each row holds waybill, sender phone, ID number and the expected toast, and breaks only
		// one check; the third ID differs from the valid one only in its last digit.
		String[][] aCase = { { "", "13800000000", "11010519491231002X", "请输入运单编号！" },
				{ "YD1", "", "11010519491231002X", "请输入寄件人联系电话！" },
				{ "YD1", "13800000000", "110105194912310021", "身份证无效，不是合法的身份证号码。" } };
		for (String[] a : aCase) {
			type(oPost, R.id.editText2, a[0]);
			type(oPost, R.id.etfromtel, a[1]);
			type(oPost, R.id.editText1, a[2]);
			oPost.findViewById(R.id.buttonok).performClick();
			assertEquals(a[3], ShadowToast.getTextOfLatestToast());
		}
		// A refused form opens no confirm dialog, writes no file and stores no postid.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, files().length);
		assertEquals("", oPost.readConfig("postid"));
	}

	@Test
	public void pickerWantsAChoiceAndCountsEachConfirmedCity() {
		WhellViewTest0116Activity oPick = picker();
		// Confirming with nothing chosen only shows a toast.
		oPick.findViewById(R.id.bt_selected).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		click(oPick, R.id.lv_province, "四川");
		click(oPick, R.id.lv_city, "成都");
		// iv_delete clears the city just chosen, so the second confirm shows a second toast and
		// the picker stays open.
		oPick.findViewById(R.id.iv_delete).performClick();
		oPick.findViewById(R.id.bt_selected).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(oPick.isFinishing());
		click(oPick, R.id.lv_city, "成都");
		confirm(oPick);
		// The first confirmed choice of this city sets its counter to 1.
		assertEquals(1, count(oPick, "510100"));

		// Now first among the hot cities, shown at the start.
		oPick = picker();
		// Hot-city rows print as name(id); a city with a count now heads the list when the picker
		// opens.
		assertEquals("成都(510100)", ((ListView) oPick.findViewById(R.id.lv_city)).getItemAtPosition(0).toString());
		click(oPick, R.id.lv_city, "成都");
		// Chosen from the hot list, the label shows the city alone, without the province.
		assertEquals("成都", text(oPick, R.id.tv_selector_city));
		confirm(oPick);
		assertEquals(2, count(oPick, "510100"));
		assertEquals("成都", text(oPost, R.id.etcity));
	}
}
