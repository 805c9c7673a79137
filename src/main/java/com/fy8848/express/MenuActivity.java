/*
 * Main menu screen that routes each tile tap to a feature screen, gated by two checks: a stored
 * authorization-failure flag and a server-driven forced-update flag. On creation it starts the
 * background SendService, then on worker threads fetches the server version file and checks the
 * authorization code. Results return through FoHandler on the main thread, which shows dialogs
 * tagged by FiDialogType; dialogOk and dialogCancel then branch on that tag to exit, check for a
 * local APK, install it or download it. The service is stopped before the post, deliver and report
 * screens and restarted in onActivityResult.
 */
package com.fy8848.express;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy8848.express.NewUtils.CheckNetwork;

import java.io.File;

public class MenuActivity extends BaseActivity {

	
	protected String FsUrl="";
	protected String FsUser="";
	protected String FsRet="";
	protected AlertDialog FoWait = null;
	protected String FsFile="";
	protected ProgressBar FoBar=null;
	protected String FsVersion="";
	protected boolean FbUpdate=false;
	private SharedPreferences sp;
	protected boolean FbForceUpdate=false;
	/**
	 * Static, so the value outlives this activity instance; it is also written to the "check"
	 * preference so checkRightCode can reload it.
	 */
	static boolean FbForceRight=false;
	private String rightErrorMess="";
	private String apkName = "expressApp.apk";
	private String newName = "";
	private String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fy8848/expressApp.apk";
	private String sVersion="";

	/**
	 * 主操作界面
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		// Every tile shares the single listener below, which switches on the view id.
		ImageView oMenuSet=(ImageView)findViewById(R.id.ivset);
		ImageView oMenuRight=(ImageView)findViewById(R.id.ivright);
		ImageView oMenuPass=(ImageView)findViewById(R.id.ivpass);
		ImageView oMenuUpdate=(ImageView)findViewById(R.id.ivupdate);
		ImageView oMenuSend=(ImageView)findViewById(R.id.ivsend);
		ImageView oMenuWill=(ImageView)findViewById(R.id.ivwill);
		ImageView oMenuPost=(ImageView)findViewById(R.id.ivpost);
		ImageView oMenuDeliver=(ImageView)findViewById(R.id.ivdeliver);
		ImageView oMenuClose=(ImageView)findViewById(R.id.ivclose);
		ImageView oMenuUser=(ImageView)findViewById(R.id.ivuser);
		ImageView oMenuReport=(ImageView)findViewById(R.id.ivreport);
		ImageView oMenuNews=(ImageView)findViewById(R.id.ivnews);

		View.OnClickListener oOnClick=new View.OnClickListener(){

			@Override
			public void onClick(View oView) {
				Intent oInt=null;
				switch(oView.getId()){
				
					case R.id.ivset:
					case R.id.ivuser:
						// Either check shows its own dialog when it blocks; the || skips the
						// update check once authorization has already failed.
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, SysConfigActivity.class);
						startActivity(oInt);
						break;
				
					case R.id.ivnews:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, NewsActivity.class);
						startActivity(oInt);
						break;
				
					case R.id.ivright:
						// The authorization screen skips the authorization check so a user with a
						// failed code can still re-authorize.
						if(checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, RightActivity.class);
						startActivityForResult(oInt,0);
						break;
						
				
					case R.id.ivpass:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, ModiPassActivity.class);
						startActivity(oInt);
						break;
					case R.id.ivupdate:
						// getVersion posts its result to FoHandler on the main thread, which runs
						// only after this click returns, so FbUpdate is already true when the
						// handler decides whether to show "already latest".
						getVersion();
						FbUpdate=true;
						break;
					case R.id.ivsend:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, SendedActivity.class);
						startActivity(oInt);
						break;
					case R.id.ivwill:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, WillSendActivity.class);
						startActivity(oInt);
						break;
					case R.id.ivpost:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, PostActivity.class);
						// The upload service is stopped while this screen is open;
						// onActivityResult restarts it for request codes 1 to 3.
						stopUpload();
						startActivityForResult(oInt,1);
						break;
					case R.id.ivdeliver:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						Log.i("onclick","点击了投递等级");
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, DeliverActivity.class);
						stopUpload();
						startActivityForResult(oInt,2);
						break;
						
					case R.id.ivreport:
						if(checkRightCode() || checkForceUpdate())//如果是受限的则直接退出
							break; 
						oInt=new Intent();
						oInt.setClass(MenuActivity.this, ReportActivity.class);
						stopUpload();
						startActivityForResult(oInt,3);
						break;
					case R.id.ivclose:
						// Type 0 makes dialogOk stop the service and finish.
						FiDialogType=0;
						showDialog("确定","将要退出系统，是否确定？","确定","取消",0);
						break;
				}
			}
		};
		
		oMenuSet.setOnClickListener(oOnClick);
		oMenuRight.setOnClickListener(oOnClick);
		oMenuPass.setOnClickListener(oOnClick);
		oMenuUpdate.setOnClickListener(oOnClick);
		oMenuSend.setOnClickListener(oOnClick);
		oMenuWill.setOnClickListener(oOnClick);
		oMenuPost.setOnClickListener(oOnClick);
		oMenuDeliver.setOnClickListener(oOnClick);
		oMenuClose.setOnClickListener(oOnClick);
		oMenuUser.setOnClickListener(oOnClick);
		oMenuReport.setOnClickListener(oOnClick);
		oMenuNews.setOnClickListener(oOnClick);
		
		startUpload();
		
		FsUrl=readConfig("url");
		FsUser=readConfig("user");
		FsFile="/sdcard/update/expressApp.apk";
		// False on startup, so the automatic version check stays silent when no update exists.
		FbUpdate=false;
		sp = getSharedPreferences("check", MODE_PRIVATE);
		
		getVersion();
		sp.getBoolean("check", false);
		checkRight();
	}

	@Override
	public void onResume(){
		super.onResume();
		TextView oUser=(TextView)findViewById(R.id.tvusername);
		if(oUser!=null)
			oUser.setText(readConfig("username"));
		// With no network the in-memory authorization block is lifted.
		if (CheckNetwork.isNetworkAvailable(this)==false){
			showMess("网络未连接",false);
			FbForceRight=false;
		}
	};
	
	//通过一个线程来检测授权码是否有效
	private void checkRight() {
		if (CheckNetwork.isNetworkAvailable(ExpressApp.instance)==false){
			showMess("网络未连接",false);
			return;
		}
		new Thread(new Runnable(){
			public void run(){
				try{
					Log.w("error",FsUrl);
					String sRet=ProcUnit.httpCheckRight(FsUrl,FsUser,readConfig("right"));
					Log.i("FsUrl",FsUrl);			
					Log.i("FsUser",FsUser);
					Log.i("check_right_result",""+sRet);
					rightErrorMess=sRet.substring(1, sRet.length());
					if(sRet.equals("0ok")){
						FbForceRight=false;
						sp.edit().putBoolean("check", FbForceRight).commit();
					}else if(sRet.startsWith("1")){
						FbForceRight=true;
						sp.edit().putBoolean("check", FbForceRight).commit();
						sp.edit().putString("rightErrorMess", rightErrorMess).commit();
					}
				}catch(Exception e){
					FbForceRight=false;
					sp.edit().putBoolean("check", FbForceRight).commit();
				}
			}
		}).start();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	public void startUpload(){
		String[] aName={"user","url","right"};
		String[] aValue={"","",""};
		
		readConfig(aName,aValue);
		
		Intent oInt=new Intent(this,SendService.class);

		startService(oInt);
	}
	
	public void stopUpload(){
		Intent oInt=new Intent(this,SendService.class);
		stopService(oInt);
	}
	
	
	public String getVersionName(){  
		String s="";
        try {       
          PackageManager packageManager = getPackageManager();       
                  
           PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
             s = packInfo.versionName; 
        } catch (Exception e) {  
        } 
        return s;
	}

	@Override
	protected void dialogOk() {
		Intent oInt=null;
		switch(FiDialogType){
			case 0:
				oInt=new Intent(this,SendService.class);
				stopService(oInt);
				finish();
				break;
			case 1:
				checkApk();//去查看本地是否已经下载过新版
				break;
			case 2:
				installApk();
				break;
			default:
		}
	}

	@Override
	protected void dialogCancel(){
			switch(FiDialogType){
			case 2:
				downVersion();
				break;
			default:
		}
	}
	/**
	 * 本地安装apk
	 */
	private void installApk(){
		File appFile = new File(filePath);
		Intent appIntent = new Intent(Intent.ACTION_VIEW);
		
		appIntent.setDataAndType(Uri.fromFile(appFile),"application/vnd.android.package-archive");
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(appIntent);
	}
	/**
	 * 先去查看手机上是否已经下载过最新版本，如果下载过，且版本最新，则直接提示安装
	 */
	public void checkApk() {
		File appFile = new File(filePath); 
        
        if(appFile.exists()) {
        	String versionNameFromApk = ProcUnit.getVersionNameFromApk(getApplicationContext(), filePath);//获取版本号
        	//已下载的版本比当前版本新，且不比服务器上的最新版本旧
        	if(compareVersion(sVersion, versionNameFromApk) < 0 && compareVersion(versionNameFromApk, FsVersion) >= 0){
        		FiDialogType=2;
				showDialog("更新提示","本地检测到新版本，是否安装","本地安装","下载安装",0);
        	}else{
        		downVersion();//直接去下载
        	}
        }else{
        	downVersion();//直接去下载
        }
	}
	

	// Compares version names part by part as numbers, so 1.10 is newer than 1.9.
	private static int compareVersion(String s1, String s2) {
		String[] a1 = s1.split("\\."), a2 = s2.split("\\.");
		for (int i = 0; i < Math.max(a1.length, a2.length); i++) {
			int iRet = Long.compare(versionPart(a1, i), versionPart(a2, i));
			if (iRet != 0)
				return iRet;
		}
		return 0;
	}

	private static long versionPart(String[] a, int i) {
		// Non-digits are stripped and a missing or empty part counts as 0. So "1.2" equals
		// "1.2.0", and "3rc" compares as 3.
		String s = i < a.length ? a[i].replaceAll("\\D", "") : "";
		return s.length() == 0 ? 0 : Long.parseLong(s);
	}

	//查看服务器上最新版本号
	public void getVersion(){
		// The length check rejects an unset or clearly truncated server address before any network
		// call.
		if(FsUrl.length()<6){
			showMess("地址错误，请在系统设置中设置上传地址。",true);
			return;
		}
		if (CheckNetwork.isNetworkAvailable(ExpressApp.instance)==false){
			showMess("网络未连接",false);
			return;
		}
		
		new Thread(new Runnable(){
			public void run(){
				try{
					// The reply's first character is a status: "0" means success, and the
					// remainder is the version text handled by what 0.
					String sRet=ProcUnit.httpGetMore(FsUrl+"/version.txt");
					if(sRet.substring(0,1).equals("0")){
						FsRet=sRet.substring(1);
						Log.i("version",FsRet);
						Log.i("FsUrl",FsUrl);			
						FoHandler.sendMessage(M(0));
					}else{
						FsRet="获取版本信息错误，请与管理员联系！";
						FoHandler.sendMessage(M(10));
					}
				}catch(Exception E){
					FsRet=E.getMessage();
					FoHandler.sendMessage(M(10));
				}
			}

			protected Message M(int iWhat) {
				Message oMess=new Message();
				oMess.what=iWhat;
				return oMess;
			}
		}).start();
	}
	/**
	 * UpdateActivity receives the full download URL and the bare file name.
	 */
	protected void downVersion() {
		Intent oInt=new Intent();
		oInt.setClass(this, UpdateActivity.class);
		oInt.putExtra("url",FsUrl+"/"+apkName);
		oInt.putExtra("file",apkName);
		startActivity(oInt);
	}
	/**
	 * Created on the main thread, so every message from the worker threads is handled there. What
	 * 0 is a version reply, 1 is a downloaded file ready to install, 3 is download progress in
	 * arg1, and 10 is an error whose text is in FsRet.
	 */
	Handler FoHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case 0:
					if(FsRet.length()==0){
						FiDialogType=10;
						showDialog("错误","获取版本错误","确定","",0);
						return;
					}
					sVersion=getVersionName();
					if(sVersion.length()==0){
						FiDialogType=10;
						showDialog("错误","获取版本号错误","关闭","",0);
						return;
					}
					
					// The version file is "version[,flag]". A flag of "1" marks the update as
					// forced, which makes checkForceUpdate block most menu tiles. For example,
					// "2.1,1" against installed 2.0 sets FbForceUpdate and FsVersion=2.1.
					String[] aData=FsRet.split(",");//获取的最新版本对应的版本号
					if(aData.length>0){
						aData[0]=aData[0].trim();
						if(compareVersion(sVersion, aData[0])<0){
							FiDialogType=1;
							FsVersion=aData[0];
							if(aData.length>1){
								aData[1]=aData[1].trim();
								if(aData[1].compareTo("1")==0)
									FbForceUpdate=true;
							}
							showDialog("更新提示","检测到新版本，是否更新","立刻更新","以后再说",0);
						}else{
							FiDialogType=10;
							if(FbUpdate)
								showDialog("提示","已经是最新版本","确定","",0);
						}
					}
				break;
				case 1:
					if(FoWait!=null)
						FoWait.dismiss();
					File oFile=new File(FsFile);
					if(!oFile.exists()){
						FiDialogType=10;
						showDialog("错误","下载文件不存在","关闭","",0);
						return;
					}
					Intent oInt=new Intent(Intent.ACTION_VIEW);
					oInt.setDataAndType(Uri.fromFile(oFile),"application/vnd.android.package-archive");
					// 下载完毕后，自动弹出安装APK界面  
					startActivity(oInt);
					break;
				case 3:
					if(FoBar!=null)
						FoBar.setProgress(msg.arg1);
					break;
				case 10:
					if(FoWait!=null)
						FoWait.dismiss();
					FiDialogType=10;
					showMess(FsRet,true);
					break;
				}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			// The authorization screen restarts uploads only when it returns result code 1.
			case 0:
				if(resultCode==1)
					startUpload();
				break;
			case 1:
				startUpload();
				break;
			case 2:
				startUpload();
				break;
			case 3:
				startUpload();
				break;
			default:
				break;	
		}
	}
	/**
	 * 检查是否强制更新
	 */
	protected boolean checkForceUpdate() {
		boolean bResult=false;
		if(FbForceUpdate){
			FiDialogType=100;
			showDialog("更新提示", "请你及时更新,保证软件正常运行！", "确定", "", 0);
			bResult=true;
		}
		return bResult;
	}
	

	protected boolean checkRightCode() {
		boolean bResult=false;
		// The stored value wins, with the current static value as default, so a result saved by
		// the checkRight thread takes effect on the next tap.
		FbForceRight=sp.getBoolean("check", FbForceRight);
		rightErrorMess = sp.getString("rightErrorMess", "");
		if(FbForceRight){
			FiDialogType=100;
			showDialog("授权提示", "授权失效，请重新授权或更新！\n错误信息："+rightErrorMess, "确定", "", 0);
			bResult=true;
		}
		return bResult;
	}
}
