/*
 * Lists the pending upload files in the app folder and, once the user confirms, uploads them one
 * at a time. sendFiletoNet first asks the server for a code, then filetozhy posts the file to a
 * URL built from that code. On success the file is parsed for its ydh value, logged to a local
 * SQLite table, deleted, and the list is refreshed. The dialogType field is shared state: it
 * decides whether the next dialogOk starts another upload, closes the screen or does nothing. The
 * static addLog is also usable without this screen.
 */
package com.fy8848.express;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fy8848.express.NewUtils.CheckNetwork;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WillSendActivity extends BaseActivity {
	/**
	 * Names of the files now shown in the list, rebuilt by showList and refreshListView.
	 */
	private String[] aFile;
	private ListView oList;
	private ArrayAdapter<String> oAdapter;
	private TextView tvSend;
	private ProgressDialog progressDialog;
	private String filename;
	/**
	 * 1 makes dialogOk start an upload, 2 makes it finish the activity, and 0 leaves dialogOk with
	 * nothing to do.
	 */
	private int dialogType;
	/**
	 * The file being uploaded, set by uploadFiles before each send.
	 */
	private File file;
	/**
	 * Read from the config by uploadFiles just before each send: FsUser and FsRight build the
	 * upload URL and code, and FsUrl is the server base address.
	 */
	private String FsUser;
	private String FsUrl;
	private String FsRight;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_will_send);
        // Runs before the progress dialog is built, and may show the "no data" dialog at once when
        // the folder has no matching files.
        showList();

        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("上传文件");
        
        ImageView oBtn = (ImageView) findViewById(R.id.ivback);
        oBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WillSendActivity.this.finish();
            }
        });
        
        tvSend = (TextView) findViewById(R.id.textView3);
        
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Disabled so a second tap cannot open a second dialog; the dismiss listener
            	// below, dialogOk and dialogCancel turn it back on.
            	tvSend.setClickable(false);
        		//判断是否有可发送文件
        		File[] oFiles = new File(appPath()).listFiles();
        		int iLen = 0;
        		for (int i = 0; i < oFiles.length; i++) {
        			// Only names exactly 35 or 38 characters long count as pending files, the same
        			// test showList and refreshListView use.
        			if(oFiles[i].getName().length() == 35 || oFiles[i].getName().length() == 38) iLen++;
        		}
        		// With nothing to send, dialogType 2 makes confirming this message close the
        		// screen.
        		if (iLen == 0) {
        			dialogType = 2;
        			showDialog("提示信息", "没有将要发送的数据", "确定", "", 0);
        		}else{
        			dialogType = 1;
        			AlertDialog dialog=showDialog("提示", "确定上传吗？", "确定", "取消", 0);
        	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        	        {
        	            @Override
        	            public void onDismiss(DialogInterface dialog)
        	            {
        	            	tvSend.setClickable(true);
        	            }
        	        });
        		}
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.will_send, menu);
        return true;
    }

    /**
     * Fills the list from the app folder in two passes: the first counts the matching names so the
     * array can be sized, and the second copies them in folder order.
     */
    protected void showList() {
		try {
    		File[] oFiles = new File(appPath()).listFiles();
    		int iLen = 0;
    		for (int i = 0; i < oFiles.length; i++) {
    			if(oFiles[i].getName().length() == 35 || oFiles[i].getName().length() == 38) iLen++;
    		}
    		if (iLen > 0) {
    			aFile = new String[iLen];
    			// The counter is reset so it can serve as the write index in the second pass.
    			iLen = 0;
        		for (int i = 0; i < oFiles.length; i++) {
        			if(oFiles[i].getName().length() == 35 || oFiles[i].getName().length() == 38){
	        			aFile[iLen] = oFiles[i].getName();
	        			iLen++;
        			}
        		}
        		oList = (ListView) findViewById(R.id.listView1);
        		oAdapter = new ArrayAdapter<String>(this,
        				R.layout.will_send_list, aFile);
        		oList.setAdapter(oAdapter);
        	}else{
        		dialogType = 2;
    			showDialog("提示信息", "没有将要发送的数据", "确定", "", 0);
        	}
		} catch (Exception e) {
			showDialog("", e.getMessage(), "", "", 0);
		}
    }
    
    @Override
    protected void dialogOk(){
    	// Type 1 starts an upload; type 2 closes the screen; type 0 falls through both cases and
    	// does nothing.
    	switch (dialogType){
			case 1:
				tvSend.setClickable(true);
				uploadFiles();				
				break;
			case 2:
				this.finish();				
				break;
    	}
    }
    
    @Override
    protected void dialogCancel(){
    	tvSend.setClickable(true);
    }
    
    /**
     * Reads the config and uploads at most one file per call, so each file in the folder needs its
     * own call.
     */
    private void uploadFiles(){
    	if(!CheckNetwork.isNetworkAvailable(this)){
    		showMess("网络未连接", false);
    	}else{
    		String[] aName = {"user", "url", "right"};
    		String[] aValue = {"", "", ""};
    		// readConfig fills aValue in place, in the same order as the aName keys.
    		readConfig(aName, aValue);
    		FsUser = aValue[0];
    		FsUrl = aValue[1];
    		FsRight = aValue[2];
    		File[] oFiles = new File(appPath()).listFiles();
			if ( oFiles != null )
			{
				for (int i = 0; i < oFiles.length; i++)
				{
					// The pick differs from the list filter: any .xml name of 35 or more
					// characters qualifies. The loop stops at the first match, and after a success
					// dialogType becomes 1, so confirming "上传成功" calls this method again and the
					// next file is chosen.
					if ((oFiles[i].getName().endsWith(".xml"))&&(oFiles[i].getName().length() >= 35))
					{
						file = oFiles[i];
						sendFiletoNet(file);
						Log.i("times", "执行第" + i);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Step one of an upload: fetches a one-time code from getCode.ashx and, if that works, hands
	 * the file to filetozhy with a signed URL.
	 */
	private void sendFiletoNet(final File file) {

		filename = file.getName();
		long length = file.length();
		Log.i("length=", length + "");
		progressDialog.setMessage("正在上传：" + filename);
		progressDialog.show();
		OkHttpUtils
			.get()
			.url(FsUrl + "/getCode.ashx")
			.build()
			.execute(new StringCallback()
			{
				@Override
				public void onError(Call call, Exception e, int id)
				{
					e.printStackTrace();
					dialogType = 0;
					progressDialog.dismiss();
					showDialog("提示信息", "获取上传码失败", "确定", "", 0);
				}

				@Override
				public void onResponse(String response, int id)
				{
					// The reply fields are split on the character with code 1. For example, "0" +
					// (char)1 + "abc" gives state "0" and code "abc".
					String[] result = response.split(String.valueOf((char)1));
					String state = result[0];
					// A reply without the separator, such as an error page, is a failure too.
					String sCode = result.length > 1 ? result[1] : "";
					Log.i("sCode", sCode);
					if(state.equals("1") || result.length < 2){
						dialogType = 0;
						progressDialog.dismiss();
						showDialog("提示信息", "获取上传码失败" + sCode, "确定", "", 0);							
					}else{
						// The code is signed as the upper-case MD5 of the code followed by
						// FsRight. For code "abc", this is md5("abc" + FsRight) in upper case.
						sCode = ProcUnit.md5(sCode + FsRight).toUpperCase();
						String hashcode = ProcUnit.getFileMD5(file);
						Log.i("hashcode = ", hashcode);
						// The server receives the user, the signed code, the file name and the
						// file's MD5 as query values; none of them is URL-encoded here.
						String sUrlCode = FsUrl + "/upload.ashx?user=" + FsUser + "&code=" + sCode + "&file=" + filename + "&hash=" + hashcode;
						try {
							// Waits two seconds between getting the code and posting the file.
							SystemClock.sleep(2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						filetozhy(sUrlCode, file);
					}
				}
			});
    }

	/**
	 * Step two: posts the file as form field "mFile" and, on success, finishes the local
	 * bookkeeping for that file.
	 */
	private void filetozhy(String sUrlCode, final File file) {
		OkHttpUtils.post()
				.addFile("mFile",filename, file)
				.url(sUrlCode)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call,Exception e, int id) {
						e.printStackTrace();
						progressDialog.dismiss();
						dialogType = 0;
						showDialog("提示信息", "上传文件失败" + e.toString(), "确定", "", 0);
						Log.i("-------------",e.toString());
					}
					@Override
					public void onResponse(String response, int id) {
						Log.i("file_upload",response);
						String[] result = response.split(String.valueOf((char)1));
						String state = result[0];
						String message = result.length > 1 ? result[1] : "";
						Log.i("message",message);
						// Only the text before the first full-width colon is shown. For example,
						// "错误：详情" becomes "错误".
						if(message.contains("：")){
							message = message.split("：")[0];
						}
						// As with the code request, state "1" or a reply with no separator counts
						// as a failure, and the file stays in the folder.
						if(state.equals("1") || result.length < 2){
							dialogType = 0;
        					progressDialog.dismiss();
							showDialog("提示信息", "上传失败：" + message, "确定", "", 0);
						}else{
							try {
								//创建一个解析xml的工厂对象
								DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
								//创建一个解析xml的对象
								DocumentBuilder builder = factory.newDocumentBuilder();
								//解析xml文件，将xml文件加载到document中
								Document doc = builder.parse(file);
								//获取根标签
								Element element = doc.getDocumentElement();
								NodeList recordNodes = null;
								String name = file.getName();
								// Files whose name contains "jdwlj" hold ylcs_jdwlj records; all
								// others are read as ylcs_jdwld.
								if (name.contains("jdwlj"))
								{
									 recordNodes = element.getElementsByTagName("ylcs_jdwlj");
								}
								else
								{
									 recordNodes = element.getElementsByTagName("ylcs_jdwld");
								}
								// If the file holds several records, each ydh found overwrites the
								// previous one, so the last one is logged; with none, an empty
								// string is logged.
								String orderid = "";
								//遍历根标签下所有的记录节点
								for (int j = 0; j < recordNodes.getLength(); j++) {
									//获取标签对象
									Element recordElement = (Element) recordNodes.item(j);
									//获取记录节点下的所有子节点
									NodeList childNodes = recordElement.getChildNodes();
									//遍历所有子节点
									for (int k = 0; k < childNodes.getLength(); k++) {//某个子节点是元素的时候
										if (childNodes.item(k).getNodeType() ==Node.ELEMENT_NODE)
										{
											if ("ydh".equals(childNodes.item(k).getNodeName()))
											{
												orderid = childNodes.item(k).getTextContent();
											}
										}
									}
								}
								Log.i("orderid=====", orderid);
								String[] data = new String[2];
								data[0] = file.getName();
								data[1] = orderid;
								// The log row is written before the file is deleted. If parsing
								// throws, the file stays in the folder and the error is shown.
								addLog(data);
								file.delete();
								progressDialog.dismiss();
								// Set to 1 so confirming the success message runs uploadFiles
								// again for the next file.
								dialogType = 1;
								showDialog("提示信息", "上传成功", "确定", "", 0);
								refreshListView();
							} catch (Exception e) {
								e.printStackTrace();
								progressDialog.dismiss();
								dialogType = 0;
								showDialog("提示信息", "上传成功，读取文件失败：" + e.toString(), "确定", "", 0);
							}
						}
					}
				});
	}
	
	/**
	 * Same two-pass rebuild as showList, but an empty folder clears the list instead of showing
	 * the closing dialog.
	 */
	private void refreshListView(){
		try {
    		File[] oFiles = new File(appPath()).listFiles();
    		int iLen = 0;
    		for (int i = 0; i < oFiles.length; i++) {
    			if(oFiles[i].getName().length() == 35 || oFiles[i].getName().length() == 38) iLen++;
    		}
    		if (iLen > 0) {
    			aFile = new String[iLen];
    			iLen = 0;
        		for (int i = 0; i < oFiles.length; i++) {
        			if(oFiles[i].getName().length() == 35 || oFiles[i].getName().length() == 38){
	        			aFile[iLen] = oFiles[i].getName();
	        			iLen++;
        			}
        		}
        		oAdapter = new ArrayAdapter<String>(this,
        				R.layout.will_send_list, aFile);
        		Log.i("data", aFile.toString());
        		oList.setAdapter(oAdapter);
        	}else{
        		oList.setAdapter(null);
        	}
		} catch (Exception e) {
			showDialog("", e.getMessage(), "", "", 0);
		}
	}
	
	
	public void addLog(String[] sText){
		addLog(this, sText);
	}

	// The same log for SendService's background uploads.
	public static void addLog(Context oContext, String[] sText){
		//建立数据库
		SQLiteDatabase oDB = oContext.openOrCreateDatabase("sendlog", Context.MODE_PRIVATE, null);
		Cursor mCursor = null;
		try {
			// The table is created without ydh; the check below adds that column to tables that
			// lack it.
			oDB.execSQL("create table if not exists log(id integer primary key autoincrement, filename text,sendtime text)");//创建表
			if (!checkColumnExists(oDB, "log", "ydh"))
			{
				Log.i("cccccccc", "ydh-------没有");
				oDB.execSQL("alter table log add ydh text");
			}
			// Each row gets the current local time as "yyyy-MM-dd HH:mm:ss".
			oDB.execSQL("insert into log (filename,sendtime,ydh) values(?,?,?)", new Object[]{sText[0], ProcUnit.getTimeStr("yyyy-MM-dd HH:mm:ss"), sText[1]});//插入数据
			// Keeps roughly the newest 1001 rows. For example, with max id 1500, ids below 500 are
			// removed, leaving 500 to 1500.
			oDB.execSQL("delete from log where id<(select max(id) from log)-1000");
		} catch (Exception e) {
			// A failed statement is only logged, so an upload still counts as done even if its log
			// row was not written.
			Log.w("error", e.getMessage());
		}finally{
			oDB.close();
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}

	/**
	 * Returns true only when a sqlite_master row for the table exists and its stored create
	 * statement contains the column name anywhere as a substring. A query error yields false.
	 */
	private static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName){
	    boolean result = false ;
	    Cursor cursor = null ;
	    try{
	        //查询表定义中是否含有该列名
	        cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?" , new String[]{tableName , "%" + columnName + "%" });
	        result = null != cursor && cursor.moveToFirst() ;
	    }catch (Exception e){
	        Log.e("abc" , "checkColumnExists..." + e.getMessage()) ;
	    }finally{
	        if(null != cursor && !cursor.isClosed()){
	            cursor.close() ;
	        }
	    }
	    return result ;
	}
}
