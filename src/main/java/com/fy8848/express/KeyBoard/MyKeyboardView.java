package com.fy8848.express.KeyBoard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MyKeyboardView extends KeyboardView {
	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
