/*
 * Collects a suspicious-item report: the user fills in the form fields, attaches one photo, scans
 * a waybill code, and has the address filled in from AMap location updates. onCreate wires the
 * views, the location client and the click handlers. The photo and scan buttons start other
 * activities with request codes 0 and 1, and onActivityResult routes each result back into the
 * form. The send button checks the message and opens a confirm dialog. dialogOk then builds a
 * sequential ID, writes the report as an XML file in private storage and saves that ID under
 * "postid". Location runs only between onResume and onPause.
 */
package com.fy8848.express;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fy8848.express.camera.CameraActivity;
import com.google.zxing.client.android.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Serves as its own click listener for the photo and send buttons, and as the AMap location
 * listener.
 */
public class ReportActivity extends BaseActivity implements AMapLocationListener,View.OnClickListener {
	//---------------拍照相关-----------
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";// 设置头像缓存文件
	/**
	 * Set to this in onCreate, so inner listeners can use it as a context and as the listener to
	 * register.
	 */
	private ReportActivity instance;
	private EditText etSusGood,etSusPerson,etSusTel,etSusAddress,etSusMessage, etPostNo;
	private ImageView iv2,iv3,iv_add_pic, btnpostscan;// 放置图片
	private Button btUpload;
	private int requestCoede;
	private File temp = new File(Environment.getExternalStorageDirectory(),
			PHOTO_FILE_NAME);
	/**
	 * The single attached photo, kept without a watermark; it is encoded for the report and
	 * recycled in onDestroy.
	 */
	protected Bitmap pic1 = null;
	private List<String> images = new ArrayList<String>();
	/**
	 * Form values copied in sendReport so that dialogOk can write them after the user confirms;
	 * address is also replaced by each location update.
	 */
	private String goods="",postNo="",people = "", mp = "", img = "", address = "",sketch="";

	public AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * When true, a new daily sequence in getDataID starts at 5001 instead of 0001.
	 */
	public boolean FbBack = false;

	//-----------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);
		instance = this;
		// 初始化组件
		assignViews();
		// 初始化参数
		initData();
		// 添加监听
		addListener();
	}

	private void assignViews() {
		etSusGood = (EditText) findViewById(R.id.et_suspicious_good);
		etSusPerson = (EditText) findViewById(R.id.et_suspicious_people);
		etPostNo = (EditText) findViewById(R.id.editText6);
		etSusTel = (EditText) findViewById(R.id.et_suspicious_tel);
		etSusAddress = (EditText) findViewById(R.id.et_suspicious_address);
		etSusMessage = (EditText) findViewById(R.id.et_suspicious_message);
		iv_add_pic = (ImageView) findViewById(R.id.iv_add_pic);

		btnpostscan=(ImageView)findViewById(R.id.btnpostscan);
		btnpostscan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// saveExtra runs before leaving for the scanner; if starting the scanner throws,
				// the user is told to check the camera permission.
				try{
					saveExtra();
					readScan();
				}
				catch (Exception e){
					e.printStackTrace();
					showMess("请检查相机权限是否开启", true);
				}
			}
		});
		btUpload = (Button) findViewById(R.id.bt_send);
		iv_add_pic.setOnClickListener(instance);
	}

	// 打开条码扫描
	protected void readScan() {
		Intent oInt = new Intent(instance, CaptureActivity.class);
		// Request code 1 is handled by the scan branch of onActivityResult.
		startActivityForResult(oInt, 1);
	}

	public void initData() {
		mlocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		//设置定位监听
		mlocationClient.setLocationListener(this);
		//设置为高精度定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位参数
		mLocationOption.setInterval(10000);
		mlocationClient.setLocationOption(mLocationOption);
	}

	public void addListener() {
		// 返回
		findViewById(R.id.ivback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 发送
		btUpload.setOnClickListener(instance);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加照片
			case R.id.iv_add_pic:
				saveExtra();
				photoCapture();
				break;
			// 发送数据
			case R.id.bt_send:
				sendReport();
				break;
		}
	}

	protected void photoCapture() {
		// A "syscamera" config value of "1" selects the system camera, which is told to write
		// photo.jpg; any other value starts CameraActivity. Both branches first delete a stale
		// photo.jpg, because onActivityResult reads that same path for request code 0.
		if (readConfig("syscamera").compareTo("1") == 0) {
			// 调用系统拍照
			File oFile = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
			if (oFile.exists()) {
				oFile.delete();
			}
			Uri oUri = Uri.fromFile(oFile);
			Intent oInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			oInt.putExtra(MediaStore.EXTRA_OUTPUT, oUri);
			startActivityForResult(oInt, 0);
		}
		else{
			// 调用自带相机
			File oFile = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
			if (oFile.exists()) {
				oFile.delete();
			}
			Intent oInt = new Intent(instance, CameraActivity.class);
			startActivityForResult(oInt, 0);
		}
	}

	private void sendReport() {
		goods=etSusGood.getText().toString();
		postNo=etPostNo.getText().toString();
		people =etSusPerson.getText().toString();
		mp = etSusTel.getText().toString();
		address = etSusAddress.getText().toString();
		sketch=etSusMessage.getText().toString();
		// Builds a comma-terminated list of encoded photos (argument 60) and trims the final
		// comma; with one photo, img is just that string. dialogOk encodes pic1 again, with
		// argument 40.
		StringBuffer sb = new StringBuffer("");
		if (pic1 != null) {
			sb.append(ProcUnit.photoToBase64(pic1, 60)+",");
		}
		img=sb.toString();
		if(img.length()>1){
			img=img.substring(0,img.length()-1);
		}
		// A message is required and must have at least 2 characters; only then is the confirm
		// dialog shown, and dialogOk below does the writing.
		if (!textNotEmpty(sketch)) {
			showToast("请输入举报内容");
		} else if (sketch.length() < 2) {
			showToast("举报内容长度过短");
		} else {
			showDialog("提示信息", "确定发送信息吗？", "确定", "取消", 0);
		}
	}

	// 生成编号：spot+userorder+yyyyMMdd+4位流水号，长度不符时返回空串
	protected String getDataID(String sID) {
		String[] aName = {"", "spot", "userorder"};
		String[] aValue = {"", "", ""};
		if(sID.length()>0) aName[0]=sID;
		readConfig(aName, aValue);
		SimpleDateFormat oFormat = new SimpleDateFormat("yyyyMMdd");
		StringBuilder oStr = new StringBuilder();
		oStr.append(aValue[1]+aValue[2]+oFormat.format(new Date()));
		String s = "";
		// The prefix is spot+userorder+yyyyMMdd, so only a 14- or 17-character spot+userorder is
		// accepted; any other length returns "".
		if (oStr.length()==22 || oStr.length()==25){//长度不符不生成
			if (aValue[0].length() == 26) { //检查号码是否存在
				// If the last ID is this prefix plus 4 digits, the number is incremented and
				// zero-padded: a last suffix of 0041 gives 0042. A non-numeric suffix throws, and
				// dialogOk shows the error. Once the number passes 9999 the ID grows to 27 or 30
				// characters, which dialogOk rejects.
				if (aValue[0].substring(0,22).compareTo(oStr.toString()) == 0) {
					String sNo = aValue[0].substring(22);
					int iNo = Integer.parseInt(sNo);
					iNo++;
					sNo = Integer.toString(iNo);
					for (int i = 0; i < 4 - sNo.length(); i++) {
						oStr.append("0");
					}
					oStr.append(sNo);
				} else {
					if(FbBack) {
						oStr.append("5001");
					}else {
						oStr.append("0001");
					}
				}
				s = oStr.toString();
			}
			else if (aValue[0].length() == 29) { //检查号码是否存在
				if (aValue[0].substring(0,25).compareTo(oStr.toString()) == 0) {
					String sNo = aValue[0].substring(25);
					int iNo = Integer.parseInt(sNo);
					iNo++;
					sNo = Integer.toString(iNo);
					for (int i = 0; i < 4 - sNo.length(); i++) {
						oStr.append("0");
					}
					oStr.append(sNo);
				} else {
					if(FbBack) {
						oStr.append("5001");
					}else {
						oStr.append("0001");
					}
				}
				s = oStr.toString();
			}
			else  {
				if(FbBack) {
					oStr.append("5001");
				}else {
					oStr.append("0001");
				}
				s = oStr.toString();
			}
		}
		return s;
	}

	@Override
	protected void dialogOk() {
		try {
			// 生成编号
			String sID = getDataID("postid");
			// An empty or wrong-length ID stops the write here with an authorization message.
			if(sID.length() != 26 && sID.length() != 29) {
				FiDialogType = 1;
				showDialog("错误", "ID错误，请检查是否进行授权操作", "确定", "", 0);
				return;
			}
			
			// 生成文件名称
			String sFile = sID + "jdwlxs.xml";
			// 数据
			String sTime = ProcUnit.formatDate(new Date(), "yyyyMMddHHmm");
			// 创建文件
			FileOutputStream oFile = this.openFileOutput(sFile,
					MODE_PRIVATE);
			// 写XML文件
			XmlSerializer oXml = Xml.newSerializer();
			oXml.setOutput(oFile, "UTF-8");
			oXml.startDocument("UTF-8", true);
			// 标头
			oXml.startTag(null, "package");
			oXml.attribute(null, "operatetype", "");
			oXml.attribute(null, "ver", "");
			oXml.attribute(null, "sendtime", "");
			oXml.attribute(null, "receivetime", sTime);
			oXml.attribute(null, "validatecode", "");
			oXml.attribute(null, "app", "Android" + ExpressApp.versionName);
			oXml.startTag(null, "ylcs_jdwlxs");
			oXml.attribute(null, "pk", "xsbm");
			oXml.attribute(null, "pkvalue", sID);
			// 获取参数数据
			String[] aTag = new String[]{"sbqy", "kywp", "sbry", "lxdh", "sbtp", "sbdz", "xsjs", "sbrq", "ydh"};
			String[] aValue = new String[]{"", "", "", "", "", "", "", "", ""};
			// 1-图片二进制转base64编码，0-普通文本
			int[] aType = new int[]{0,0,0,0,1,0,0,0,0};
			String sSpot = readConfig("spot");  //编号
			// An 11-character spot gets the "A01" prefix; any other spot is written as it is.
			if(sSpot.length() == 11){
				aValue[0] = "A01"+sSpot;
			}else{
				aValue[0] = sSpot;
			}
			aValue[1]=goods;
			aValue[2]=people;
			aValue[3]=mp;
			if (pic1 != null) {
				aValue[4] = ProcUnit.photoToBase64(pic1, 40);
			} else {
				aValue[4] = "";
			}
			aValue[5]=address;
			aValue[6]=sketch;
			aValue[7]=sTime;
			aValue[8]=postNo; //运单号

			// Each tag is written with its value from the same index; base64 entries also carry
			// type="base64".
			for(int i = 0;i<aTag.length;i++)
			{
				oXml.startTag(null,aTag[i]);
				if(aType[i] == 1) oXml.attribute(null,"type", "base64");
				oXml.text(aValue[i]);
				oXml.endTag(null,aTag[i]);
			}

			// 表体
			oXml.endTag(null, "ylcs_jdwlxs");
			oXml.endTag(null, "package");
			// 结尾
			oXml.endDocument();
			// The file is finished before the ID is recorded, so a failed write leaves "postid"
			// unchanged and the same ID is issued again on the next try.
			oFile.flush();
			oFile.close();
			// 记录最后的ID号
			writeConfig("postid", sID);
			showMess("数据已经提交，准备上传", false);
			Log.i("ready===","ok");
			finish();
		} catch (Exception e) {
			// Any failure (parse, IO or serializer) is shown in a dialog, and the activity stays
			// open.
			showDialog("错误", e.getMessage(), "","", 0);
		}
	}

	/**
	 * Clears the message, person and goods fields and the photo preview; tel, address and waybill
	 * are left as they are.
	 */
	private void clearInfo() {
		etSusMessage.setText("");
		etSusPerson.setText("");
		etSusGood.setText("");
		goods="";
		people="";
		sketch="";
		img="";
		iv_add_pic.setImageResource(R.mipmap.photo_background);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. A cancelled capture leaves no photo.jpg, so the decode
		// returns null and the early return applies.
		switch (requestCode) {
			case 0:				// 拍照
				try {
					// 解析
					BitmapFactory.Options options = new BitmapFactory.Options();
					// First pass reads only the dimensions, so the full image is not loaded just
					// to size it.
					options.inJustDecodeBounds = true;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory() + "/photo.jpg", options);
					int iWidth = options.outWidth;
					int iHeight = options.outHeight;
					// 计算缩放比
					Log.i("iwidth",iHeight+iHeight+"");

					// Downsamples by the longer side divided by 1000 in integers: a 4000x3000
					// photo gets 4, giving about 1000x750; anything up to 1999 pixels gets 1.
					if (iWidth > iHeight) {
						if (iWidth > 1000) {
							options.inSampleSize = iWidth / 1000;
						} else {
							options.inSampleSize = 1;
						}
					} else {
						if (iHeight > 1000) {
							options.inSampleSize = iHeight / 1000;
						} else {
							options.inSampleSize = 1;
						}
					}
					// 生成实际的Bitmap
					options.inJustDecodeBounds = false;
					String sPath = Environment.getExternalStorageDirectory() + "/photo.jpg";
					Bitmap oBmp = BitmapFactory.decodeFile(sPath, options);
					if (oBmp != null) {
						procBitmap(oBmp);
						// photo.jpg is removed once decoded, so the next capture cannot reuse it.
						File oFile = new File(sPath);
						if(oFile.exists() ) {
							oFile.delete();
						}
					} else {
						// This return also skips super.onActivityResult.
						return;
					}
				} catch (Exception e) {
					showMess("获取照片时候发生错误" + e.getMessage(), true);
				}
				break;
			case 1:				// 条形码
				// The scanner returns its text in the "code" extra; null data, as when the scan is
				// abandoned, is ignored.
				if(data != null) onScanSucc(data.getStringExtra("code"));
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onScanSucc(String sCode) {
		// 成功扫描
		if(sCode.length()>0) {
			etPostNo.setText(sCode);
		}
	}

	protected void procBitmap(Bitmap oBmp) {
		// 增加水印文字和照片显示
		pic1 = oBmp;
		// The preview shows a watermarked copy made with the photoword string, while pic1 keeps
		// the plain bitmap for upload.
		iv_add_pic.setImageBitmap(ProcUnit.drawText(oBmp, getString(R.string.photoword)));
	}


	/********************************/
	// 判断是否有文件缓存
	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	/**
	 * Uses the same two-pass downsampling as onActivityResult, but for any path. It hands the
	 * bitmap to getImage and deletes the source; errors are only printed.
	 */
	private void saveImage(String path) {
		Bitmap bitmap1 = null;
		try {
			// 解析
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int iWidth = options.outWidth;
			int iHeight = options.outHeight;
			// 计算缩放比
			if (iWidth > iHeight) {
				if (iWidth > 1000) {
					options.inSampleSize = iWidth / 1000;
				} else {
					options.inSampleSize = 1;
				}
			} else {
				if (iHeight > 1000) {
					options.inSampleSize = iHeight / 1000;
				} else {
					options.inSampleSize = 1;
				}
			}
			// 生成实际的Bitmap
			options.inJustDecodeBounds = false;
			bitmap1 = BitmapFactory.decodeFile(path, options);
			if (bitmap1 != null) {
				getImage(bitmap1);
				File oldFile = new File(path);
				if (oldFile.exists()) {
					oldFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getImage(Bitmap bitmap) {
		// The bitmap is stored, iv2 shown and the preview set only when requestCoede is 1.
		switch (requestCoede) {
		case 1:
			pic1 = bitmap;
			iv2.setVisibility(View.VISIBLE);
			iv_add_pic.setImageBitmap(pic1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 销毁备份图片
		if (pic1 != null && !pic1.isRecycled()) {
			pic1.recycle();
			pic1 = null;
		}
		System.gc(); // 清理内存
		// Releases the AMap client created in initData.
		mlocationClient.onDestroy();
		super.onDestroy();
	}


	@Override
	public void onPause() {
		super.onPause();
		//停止定位
		mlocationClient.stopLocation();
	}
	@Override
	public void onResume() {
		super.onResume();
		mlocationClient.startLocation();
	}

	/*******定位获取********/
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 means success. The address then overwrites the address field, so a
			// typed address can be replaced by the next update.
			if (amapLocation.getErrorCode() == 0) {
				//可在其中解析amapLocation获取相应内容。
				Log.i("location = ",amapLocation.getAddress());
				address = amapLocation.getAddress();
				etSusAddress.setText(address);
			}else {
				//定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
				Log.e("AmapError","location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}
}
