/*
 * Loads the number keyboard layout into a KeyboardView and types its keys into one EditText at the
 * cursor; showing and hiding only switch the view between VISIBLE and GONE.
 */
package com.fy8848.express.KeyBoard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.fy8848.express.R;

/** The ID-number keyboard of xml/keyboard (digits, X, delete) typing into one EditText. */
public class CustomKeyboard {
	private MyKeyboardView FoView;
	private EditText FoEdit;

	public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
		FoView = keyboardView;
		FoEdit = editText;
		FoView.setKeyboard(new Keyboard(activity, R.xml.keyboard));
		FoView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
			public void onKey(int primaryCode, int[] keyCodes) {
				Editable oText = FoEdit.getText();
				// When text is selected, insertion and deletion both happen at the start of the
				// selection; the selected text is not replaced.
				int iStart = FoEdit.getSelectionStart();
				if (primaryCode == Keyboard.KEYCODE_DELETE) {
					if (iStart > 0)
						oText.delete(iStart - 1, iStart);
				} else
					oText.insert(iStart, Character.toString((char) primaryCode));
			}

			// Only onKey acts; the listener interface requires the other callbacks.
			public void onPress(int primaryCode) {
			}

			public void onRelease(int primaryCode) {
			}

			public void onText(CharSequence text) {
			}

			public void swipeLeft() {
			}

			public void swipeRight() {
			}

			public void swipeDown() {
			}

			public void swipeUp() {
			}
		});
	}

	public void showKeyboard() {
		FoView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		FoView.setVisibility(View.GONE);
	}

	public boolean isShowKeyboard() {
		return FoView.getVisibility() == View.VISIBLE;
	}
}
