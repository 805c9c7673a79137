package com.fy8848.express.KeyBoard;

import android.app.Activity;
import android.widget.EditText;

public class CustomKeyboard {
	public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
	}

	public void showKeyboard() {
	}

	public void hideKeyboard() {
	}

	public boolean isShowKeyboard() {
		return false;
	}
}
