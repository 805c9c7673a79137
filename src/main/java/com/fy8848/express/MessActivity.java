/*
 * Notice screen shown before identity verification. The user must tick the agreement box to leave,
 * and the screen then finishes with result code 2 for the caller.
 */
package com.fy8848.express;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class MessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mess);
		TextView oMess=(TextView)findViewById(R.id.tvmess);
		oMess.setText("        尊敬的用户，你好!\n\r" +
				"        为了对从业人员的信息进行有效的核对，本版本需要对从业人员的身份证号码和电话号码信息进行核对。\n\r" +
				"        在软件授权界面，请输入快递员的身份证号码和所登记的电话号码，单击<信息核对>按钮。\n\r" +
				"        信息核对之前，老版本App还能继续使用，当通过信息核对后，老版本App的授权自动失效，请用户自行卸载老版本App。\n\r" +
				"        本次信息核对完成后，后续的升级无需再次进行信息核对。");
		
		Button oBtn=(Button)findViewById(R.id.buttonok);
		oBtn.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View oView) {
				 over();
			 }
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void  over(){
		CheckBox oBox=(CheckBox)findViewById(R.id.cbagree);
		// Without the box ticked it stays open and only shows a reminder.
		if(oBox.isChecked()){
			setResult(2); 
			finish();
		}else{
			showMess("请你阅读完后，选中已阅读，谢谢！",true);
		}
	}
}
