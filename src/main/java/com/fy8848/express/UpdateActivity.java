/*
 * Downloads the file at the url extra on a worker thread into a folder of external storage, named
 * by the file extra, and reports to a Handler created on the main thread. Message 0 opens the
 * saved file with the package-installer MIME type and finishes the screen. Message 3 carries a
 * percentage in arg1 for the bar and label, and message 10 shows FsRet, the exception's message.
 */
package com.fy8848.express;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：extras url 和 file，存到外部存储 fy8848/file，下载完毕打开安装界面。
 */
public class UpdateActivity extends BaseActivity {
	protected String FsUrl="";
	protected String FsFile="";
	protected String FsRet="";
	protected ProgressBar FoBar=null;
	protected TextView FoPro=null;

	Handler FoHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case 0://下载完毕，打开安装界面
					Intent oInt=new Intent(Intent.ACTION_VIEW);
					oInt.setDataAndType(Uri.fromFile(new File(FsFile)),"application/vnd.android.package-archive");
					oInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(oInt);
					finish();
					break;
				case 3:
					FoBar.setProgress(msg.arg1);
					FoPro.setText(msg.arg1+"%");
					break;
				case 10:
					FoPro.setText("下载失败："+FsRet);
					showMess("下载失败："+FsRet,true);
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		FoBar=(ProgressBar)findViewById(R.id.pbprogress);
		FoPro=(TextView)findViewById(R.id.tvpro);
		FsUrl=getIntent().getStringExtra("url");
		FsFile=Environment.getExternalStorageDirectory().getAbsolutePath()+"/fy8848/"+getIntent().getStringExtra("file");
		doDown();
	}

	protected void doDown(){
		new Thread(new Runnable(){
			public void run(){
				try{
					HttpURLConnection oConn=(HttpURLConnection)new URL(FsUrl).openConnection();
					// Any status other than 200 becomes an exception, so a missing file appears as
					// HTTP 404 in the failure text.
					if(oConn.getResponseCode()!=HttpURLConnection.HTTP_OK)
						throw new Exception("HTTP "+oConn.getResponseCode());
					int iTotal=oConn.getContentLength();
					File oFile=new File(FsFile);
					// The folder is created first so that FileOutputStream can open the file.
					oFile.getParentFile().mkdirs();
					InputStream oIn=oConn.getInputStream();
					OutputStream oOut=new FileOutputStream(oFile);
					byte[] aBuf=new byte[8192];
					int iLen,iDone=0;
					while((iLen=oIn.read(aBuf))!=-1){
						oOut.write(aBuf,0,iLen);
						iDone+=iLen;
						// The percentage is bytes so far times 100 divided by the length, so 4096
						// of 8192 gives 50. An unknown length of -1 sends no progress messages at
						// all.
						if(iTotal>0)
							FoHandler.sendMessage(FoHandler.obtainMessage(3,iDone*100/iTotal,0));
					}
					oOut.close();
					oIn.close();
					oConn.disconnect();
					FoHandler.sendEmptyMessage(0);
				}catch(Exception E){
					FsRet=E.getMessage();
					FoHandler.sendEmptyMessage(10);
				}
			}
		}).start();
	}
}
