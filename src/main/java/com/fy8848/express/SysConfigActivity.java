/*
 * Shows the stored courier and station settings read through readConfig and lets the user toggle
 * two options. Each option is written to config as "1" or "0" the moment its checkbox changes.
 * Both the back image and the OK button just close the screen, and nothing else is saved here.
 */
package com.fy8848.express;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class SysConfigActivity extends BaseActivity {
    private EditText FoUrl;
	private TextView FoUserName;
    private TextView FoSpot;
    private TextView FoSpotName;
    private TextView FoUser;
    private TextView FoUserOrder;
    private CheckBox FoCamera;
    private CheckBox FoCert;
    /**
     * showData reads FaValue by position in this array: index 1 is the user, 2 to 5 the labelled
     * fields, 6 and 7 the checkboxes; the url at 0 is not shown.
     */
    private String[] FaName ={"url","user","username","userorder","spot","spotname","syscamera","svscert"};
    private String[] FaValue=new String[FaName.length];	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_config);
		 
		FoUser=(TextView)findViewById(R.id.textView22);
		FoUserName=(TextView)findViewById(R.id.textView4);
		FoUserOrder=(TextView)findViewById(R.id.textView5); 
		FoSpot=(TextView)findViewById(R.id.textView6);
		FoSpotName=(TextView)findViewById(R.id.textView7);
		 FoCamera=(CheckBox)findViewById(R.id.checkBox1);
		FoCert=(CheckBox)findViewById(R.id.checkBox2);
		readConfig(FaName,FaValue);//获取数据
		View.OnClickListener oClick =new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.ivback:
					finish();
					break;
				case R.id.buttonok:
					finish();
					break;
				}
			}
		};
		// showData runs before the checkbox listeners are attached, so restoring the saved state
		// does not write it back to config.
		showData();
		ImageView oImage=(ImageView)findViewById(R.id.ivback);
		oImage.setOnClickListener(oClick);
		Button oBtn=(Button)findViewById(R.id.buttonok);
		oBtn.setOnClickListener(oClick);
		FoCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){//复选框实现
			@Override
			public void onCheckedChanged(CompoundButton oView,
					boolean bChecked) { 
				if (bChecked) writeConfig("syscamera", "1");
				else writeConfig("syscamera", "0");
				
			}
			
		});
		FoCert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton oView,
					boolean bChecked) {
				if (bChecked) writeConfig("svscert", "1");
				else writeConfig("svscert", "0");
				
				
			}
			
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sys_config, menu);
		return true;
	}
	protected void showData(){
		FoUser.setText(FaValue[1]);
		FoUserName.setText("员工姓名："+FaValue[2]);
		FoUserOrder.setText("快递员编号："+FaValue[3]);
		FoSpot.setText("站点编号："+FaValue[4]);
		FoSpotName.setText("站点名称："+FaValue[5]);
		// Only a stored "1" checks a box; any other value leaves the layout's default state.
		if (FaValue[6].compareTo("1")==0) FoCamera.setChecked(true);
		if (FaValue[7].compareTo("1")==0) FoCert.setChecked(true);
	}
	protected void saveData(){
		// An empty URL stops here with a message; otherwise a confirmation dialog opens, and its
		// OK only finishes the screen.
		if(FoUrl.getText().toString().length()==0){
			showMess("请输入上传数据的url地址",true);
			return;
		}
		showDialog("保存确认","配置信息将要保存，是否确定？","确定","取消",0);
	}
	/**
	 * @description 系统配置确定
	 */
	@Override
	protected void dialogOk(){
		finish();
	}

}
