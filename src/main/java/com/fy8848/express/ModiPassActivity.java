/*
 * Lets the user change the app's locally stored password. The confirm button runs modiPass, which
 * checks the three text fields against each other and against the MD5 hash stored under the
 * "password" config key. If the checks pass, it keeps the new hash in FsPass and shows a
 * confirmation dialog. dialogOk then writes FsPass back to config and closes the screen, so
 * modiPass must run first.
 */
package com.fy8848.express;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

//修改密码
public class ModiPassActivity extends BaseActivity {

	/**
	 * Holds the MD5 hash of the new password from modiPass until dialogOk; it stays empty until
	 * modiPass gets past all of its checks.
	 */
	private String FsPass = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modi_pass);
		// One listener serves both the back image and the confirm button, choosing the action by
		// the clicked view's id.
		View.OnClickListener oOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.ivback:
					finish();
					break;
				case R.id.buttonok:
					modiPass();
					break;
				}
			}
		};
		ImageView oImage = (ImageView) findViewById(R.id.ivback);
		oImage.setOnClickListener(oOnClick);
		Button oBtn = (Button) findViewById(R.id.buttonok);
		oBtn.setOnClickListener(oOnClick);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.modi_pass, menu);
		return true;
	}

	public boolean modiPass() {
		EditText oOld = (EditText) findViewById(R.id.editText1);
		EditText oNew = (EditText) findViewById(R.id.editText2);
		EditText oConfirm = (EditText) findViewById(R.id.editText3);
		// The stored value is an MD5 hash; when it is empty, both old-password checks below are
		// skipped.
		String sPass = readConfig("password");
		if ((oOld.getText().toString() == null)
				|| oOld.getText().toString().equals("")) {
			if (sPass.length() > 0) {
				if (sPass.compareTo(ProcUnit.md5(oOld
						.getText().toString())) != 0) {
					showMess("请输入旧密码！", true);
					return false;
				}
			}
		}
		
		if ((oNew.getText().toString() == null)
				|| oNew.getText().toString().equals("")) {
			showMess("请输入新密码！", true);
			return false;
		}
		if ((oConfirm.getText().toString() == null)
				|| oConfirm.getText().toString().equals("")) {
			showMess("请输入确认密码！", true);
			return false;
		}
		// New and confirm entries must be exactly equal, case included, for compareTo to return
		// zero.
		if (oNew.getText().toString().compareTo(oConfirm.getText().toString()) != 0) {
			showMess("两次输入的密码不同，请重新输入！", true);
			return false;
		}
		if (sPass.length() > 0) {
			// The typed old password is hashed and compared with the stored hash, so the check
			// works without ever storing the plain text.
			if (sPass.compareTo(ProcUnit.md5(oOld
					.getText().toString())) != 0) {
				showMess("输入的原用密码错误，请重新输入！", true);
				return false;
			}
		}
		// The hash, not the plain text, is what dialogOk later writes to config.
		FsPass = oNew.getText().toString();
		if (FsPass.length() >= 0) {
			FsPass = ProcUnit.md5(FsPass);
		}
		// 弹出确认信息
		this.showDialog("修改确认", "将要修改用户密码，是否确定？", "确定", "取消",
				0);
		return false;
	}

	@Override
	protected void dialogOk() {
		// Runs the write that modiPass deferred to this point.
		writeConfig("password", FsPass);
		showMess("密码修改成功!", false);
		finish();
	}
}
