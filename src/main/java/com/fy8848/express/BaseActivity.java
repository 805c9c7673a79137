/*
 * Gives each screen string settings kept in a private preferences file named config, toasts, and
 * an AlertDialog whose buttons call the dialogOk and dialogCancel hooks that subclasses override.
 * A second preferences file holds the form's text. saveExtra walks the window's view tree and
 * stores each EditText that has an id under that id. When Android recreates the screen with saved
 * state, onPostCreate writes those texts back into the rebuilt views. clearExtra empties this
 * store once a form is finished or left.
 */
package com.fy8848.express;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the private config store, toasts, the OK/cancel dialog and the
 * temporary store that keeps an open form while another screen is in front of it.
 */
public class BaseActivity extends Activity {
	/**
	 * A subclass sets this just before showDialog, so its dialogOk can tell which dialog the OK
	 * press came from.
	 */
	protected int FiDialogType = 0;
	// 0: the first customer, whose url and labels MainActivity sets.
	protected int FiVersion = 0;

	protected SharedPreferences config() {
		return getSharedPreferences("config", MODE_PRIVATE);
	}

	protected SharedPreferences extra() {
		return getSharedPreferences("expressTmp", MODE_PRIVATE);
	}

	/**
	 * A missing key reads as "", so callers test the length instead of testing for null.
	 */
	public String readConfig(String sName) {
		return config().getString(sName, "");
	}

	/**
	 * aValue must be at least as long as aName; entry i receives the value stored under name i.
	 */
	public void readConfig(String[] aName, String[] aValue) {
		for (int i = 0; i < aName.length; i++)
			aValue[i] = readConfig(aName[i]);
	}

	/**
	 * commit writes synchronously, so the value is on disk when this returns.
	 */
	public void writeConfig(String sName, String sValue) {
		config().edit().putString(sName, sValue).commit();
	}

	/**
	 * All pairs go into one commit; aValue needs at least aName.length entries.
	 */
	public void writeConfig(String[] aName, String[] aValue) {
		SharedPreferences.Editor oEdit = config().edit();
		for (int i = 0; i < aName.length; i++)
			oEdit.putString(aName[i], aValue[i]);
		oEdit.commit();
	}

	public void showMess(String sText, boolean bLong) {
		Toast.makeText(this, sText, bLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public void showToast(String sText) {
		showMess(sText, false);
	}

	/**
	 * An empty sOk or sCancel leaves that button out, and iLayout 0 adds no custom view; a null
	 * label throws on length(). Example: sCancel "" gives a dialog with only an OK button.
	 */
	public AlertDialog showDialog(String sTitle, String sMess, String sOk, String sCancel, int iLayout) {
		AlertDialog.Builder oBuilder = new AlertDialog.Builder(this).setTitle(sTitle).setMessage(sMess);
		if (sOk.length() > 0)
			oBuilder.setPositiveButton(sOk, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface oDialog, int iWhich) {
					dialogOk();
				}
			});
		if (sCancel.length() > 0)
			oBuilder.setNegativeButton(sCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface oDialog, int iWhich) {
					dialogCancel();
				}
			});
		if (iLayout != 0)
			oBuilder.setView(iLayout);
		return oBuilder.show();
	}

	protected void dialogOk() {
	}

	protected void dialogCancel() {
	}

	public String appPath() {
		return getFilesDir().getAbsolutePath();
	}

	/**
	 * Null and whitespace-only text both count as empty.
	 */
	public boolean textNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	public void saveExtra() {
		SharedPreferences.Editor oEdit = extra().edit();
		saveExtraItem(oEdit);
		oEdit.commit();
	}

	public void clearExtra() {
		extra().edit().clear().commit();
	}

	// By default every EditText of the form with an id is kept under its id.
	protected void saveExtraItem(SharedPreferences.Editor oEdit) {
		// Keys are the decimal view id; if two fields share an id, the later field's text is the
		// one kept.
		for (EditText oEdit1 : editTexts(getWindow().getDecorView(), new ArrayList<EditText>()))
			oEdit.putString(Integer.toString(oEdit1.getId()), oEdit1.getText().toString());
	}

	protected void loadExtraItem(SharedPreferences oData) {
		for (EditText oEdit : editTexts(getWindow().getDecorView(), new ArrayList<EditText>())) {
			String sKey = Integer.toString(oEdit.getId());
			// A field with no stored key keeps the text its layout gave it.
			if (oData.contains(sKey))
				oEdit.setText(oData.getString(sKey, ""));
		}
	}

	/**
	 * Depth-first walk that collects EditTexts with an id in layout order; only ViewGroups are
	 * descended into.
	 */
	private List<EditText> editTexts(View oView, List<EditText> oList) {
		if (oView instanceof EditText && oView.getId() != View.NO_ID)
			oList.add((EditText) oView);
		else if (oView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) oView).getChildCount(); i++)
				editTexts(((ViewGroup) oView).getChildAt(i), oList);
		return oList;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// This runs after the subclass's onCreate has set its layout, so the fields already exist;
		// the store is reloaded only on recreation (non-null state), not on a fresh start.
		if (savedInstanceState != null)
			loadExtraItem(extra());
	}
}
