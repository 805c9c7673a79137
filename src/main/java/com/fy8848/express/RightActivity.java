/*
 * Lets a courier get and store an authorization for the app. The user either types a ten-character
 * code and confirms it, or first requests one with an ID card number and a phone number. Each
 * request runs on a background thread that posts a numbered message to FoHandler, which dismisses
 * the wait dialog FoWait and reacts on the main thread. A server reply's first character is a
 * status ("0" means success) and the rest is the payload, kept in FsRet or in the message object.
 */
package com.fy8848.express;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy8848.express.NewUtils.CheckNetwork;

public class RightActivity extends BaseActivity {
	protected String FsUser= "";
	protected String FsUrl=  "";
	protected AlertDialog FoWait = null;
	protected String FsRet =  "";
	protected String FsCode = "";
	protected EditText FoCode =  null;
	protected String FsIDCode = "";
	protected String FsPhone = null;
	/**
	 * Runs on the main thread: 0 stores the authorization, 1 and 10 show FsRet as an error, 20
	 * feeds an SMS reply into the code lookup, and 21 shows the text carried in msg.obj.
	 */
	Handler FoHandler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 处理错误信息
				if (FoWait != null)
					FoWait.dismiss();
				showDialog("错误", FsRet, "", "", 0);
				break;
			case 0: /*
				 * 成功，应获得以下参数值 FsRet--authid,username, FsCode也一样
				 */
				FsCode = FsRet;
				// The payload is split on commas and mapped by position onto aName; missing
				// trailing values stay empty and values past the sixth are dropped, so "A,B"
				// stores right=A, user=B and empty strings for the other four.
				String[] aData = FsRet.split(",");
				String[] aValue = { "", "", "", "", "","" };
				String[] aName =  new String[] { "right", "user","username","userorder","spot","spotname" };
				if (aData.length >= 1)
					aValue[0] = aData[0];
				if (aData.length >= 2)
					aValue[1] = aData[1];
				if (aData.length >= 3)
					aValue[2] = aData[2];
				if (aData.length >= 4)
					aValue[3] = aData[3];
				if (aData.length >= 5)
					aValue[4] = aData[4];
				if (aData.length >= 6)
					aValue[5] = aData[5];
				String sRet=writeRight(aName,aValue);
				// An empty string from writeRight means the write succeeded; then the
				// forced-authorization flag and the "check" preference are cleared before
				// finishing, otherwise FiDialogType 1 makes the dialog's OK dismiss the wait
				// dialog that is still open.
				if(sRet.length()==0){
					showMess("成功获取授权", true);
					if(FoWait!=null) FoWait.dismiss();
					setResult(1, getIntent());
					MenuActivity.FbForceRight=false;
					SharedPreferences sp = getSharedPreferences("check", MODE_PRIVATE);
		            SharedPreferences.Editor editor = sp.edit();
		            editor.putBoolean("check", false).commit();
					finish();
				}else{
					FiDialogType=1;
					showDialog("错误", sRet, "", "", 0);
				}
				break;
			case 10: // 处理错误信息
				if (FoWait != null)
					FoWait.dismiss();
				showDialog("错误", FsRet, "", "", 0);
				break;
			case 20:
				if (FoWait != null)
					FoWait.dismiss();
				// The SMS reply payload is used as the authorization code and a lookup starts at
				// once, without the confirmation dialog.
				writeRight((String)msg.obj);
				break;
			case 21:
				if (FoWait != null)
					FoWait.dismiss();
				showDialog("错误", (String)msg.obj, "", "", 0);
				break;
			}
			super.handleMessage(msg);
		}
	};
	 
	  
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_right);
		View.OnClickListener oClick =new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.ivback:
					finish();
					break;
				case R.id.buttonok:
					procRight();
					break;
				case R.id.buttonsms:
					sendSms();
					break;
				}
			}
		};
		ImageView oImage=(ImageView)findViewById(R.id.ivback);
		oImage.setOnClickListener(oClick);
		Button oBtn=(Button)findViewById(R.id.buttonok);
		oBtn.setOnClickListener(oClick);//提交认证码
		Button oBtn1=(Button)findViewById(R.id.buttonsms);
		oBtn1.setOnClickListener(oClick);//获取短信验证码 
		FsUser=readConfig("user");
		FsUrl=readConfig("url");
		FoCode=(EditText)findViewById(R.id.editText1); 
		//如果本地存在，验证码隐藏相关按钮
		if(readConfig("right").length()>0){  
			TextView oText=(TextView)findViewById(R.id.tvmore);
			if(oText!=null)
				oText.setVisibility(View.INVISIBLE);
			Button oBtn2=(Button)findViewById(R.id.buttonsms);
			if(oBtn2!=null)
				oBtn2.setVisibility(View.INVISIBLE);  
			EditText oEdit=  (EditText) findViewById(R.id.etidcard);
			if(oEdit!=null)
				oEdit.setVisibility(View.INVISIBLE);
			  	EditText oEdit1=  (EditText) findViewById(R.id.etphone);
			  	if(oEdit1!=null)
			  		oEdit1.setVisibility(View.INVISIBLE);
			  	
		}
				
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	protected void procRight(){
		EditText oRight=(EditText)findViewById(R.id.editText1);
		// Checks run in order: exact length 10, network available, then a URL of at least six
		// characters; only when all pass does the confirmation open, with FiDialogType 0 routing
		// its OK to the lookup branch of dialogOk.
		if(oRight.getText().toString().length()!=10){
			showMess("请输入10位的认证码！",true);
			return;
		}
		if(!CheckNetwork.isNetworkAvailable(this)){
			showMess("未连接网络！请链接网络再试！",false);
			return;
		}
		if(FsUrl.length()<6){
			showMess("请先在系统配置中，输入正确的上传地址！",true);
		}else{
			FiDialogType=0;
			showDialog("确认信息","将要进行安全认证，是否确定？","确定", "取消",0);
		}
	}	
	@Override
	protected void dialogOk(){
		switch(FiDialogType){
		case 0: 
			FoWait = showDialog("授权", "", "", "",R.layout.dialog_wait); 
			doGetCode();
			break;
		case 1:
			if(FoWait!=null) FoWait.dismiss();
			break;
		}
	}
	
	protected void doGetCode(){ 
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message oMess;
				try { 
					Log.w("error",FsUrl);
					  String sCode=	 FoCode.getText().toString(); 
					  String sRet=ProcUnit.httpGetRight(FsUrl, FsUser, sCode); 
					oMess = new Message();
					// FsRet is set before the message is sent, so the handler shows the text for
					// this reply; an empty reply or any exception becomes a type 1 error.
					if("".equals(sRet)) {
						oMess.what = 1;
						FsRet="错误的数据格式";
					}else{
						FsRet=sRet.substring(1);
						if(sRet.substring(0, 1).equals("0"))
							oMess.what=0;
						else
							oMess.what = 1; 
					}
					FoHandler.sendMessage(oMess);
				} catch (Exception E) {
					oMess = new Message();
					oMess.what = 1;
					FsRet = E.getMessage();
					FoHandler.sendMessage(oMess);
				} 
			}
		}).start();
	}
	protected void writeRight(String sRight){
		EditText oText=(EditText)findViewById(R.id.editText1);
		oText.setText(sRight);
		 
		FoWait = showDialog("核对确认", "", "", "",R.layout.dialog_wait); 
		doGetCode();
	}
	/**
	 * Returns "" on success or the exception's message, which the handler shows as an error.
	 */
	public String  writeRight(String[] aName,String[] aValue){
		try { 
			writeConfig(aName, aValue);
			return "";
		} catch ( Exception e) { 
			return  e.getMessage();
		}
	}
	protected void sendSms(){
		EditText oRight=(EditText)findViewById(R.id.etidcard);
		// Upper-casing lets a lowercase trailing letter pass checkCertNo; a phone number shorter
		// than seven characters is rejected before any network call.
		FsIDCode =oRight.getText().toString().toUpperCase();
		if(!ProcUnit.checkCertNo(FsIDCode)){
			showMess("输入的身份证号码错误！",true);
			return;
		}
		oRight=(EditText)findViewById(R.id.etphone);
		FsPhone=oRight.getText().toString();
		if(FsPhone.length()<7){
			showMess("请输入正确的电话号码！",true);
			return;
		}
	 
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message oMess;
				try { 
					String sRet=ProcUnit.httpSendSms(FsUrl,  FsIDCode,FsPhone); 
					oMess = Message.obtain(); 
					if("".equals(sRet)) {
						oMess.what = 21;
						oMess.obj="错误的数据格式";
					}else{
						FsRet=sRet.substring(1);
						if(sRet.substring(0, 1).equals("0")){
							oMess.what=20;
							oMess.obj=sRet.substring(1);
						}
						else{
							oMess.what = 21; 
							oMess.obj=sRet.substring(1);
						}
					}
					FoHandler.sendMessage(oMess);
				} catch (Exception E) {
					oMess = Message.obtain();
					oMess.what = 21;
					oMess.obj = E.getMessage();
					FoHandler.sendMessage(oMess);
				} 
			}
		}).start();
		// Handler cases 20 and 21 dismiss this dialog; case 20 then opens a new wait dialog for
		// the lookup.
		FoWait = showDialog("信息核对", "", "", "",R.layout.dialog_wait);
	}
}
