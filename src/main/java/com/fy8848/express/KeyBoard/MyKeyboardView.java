package com.fy8848.express.KeyBoard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/** The keyboard view of activity_deliver; CustomKeyboard gives it xml/keyboard and shows or hides it. */
public class MyKeyboardView extends KeyboardView {
	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
