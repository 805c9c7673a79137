/*
 * Builds one posting record from the form and writes it to a private XML file. Taps on the three
 * photo views, the certificate-scan button and the city button set FiCaptureType or start the
 * picker, and they save the form's text first so a recreated screen gets it back. Results arrive
 * through procBitmap, onReadCert, onScanSucc, onToCity and onLocation and land in the photo,
 * number and location fields. OK runs saveData, which checks the certificate, waybill and sender
 * phone and opens confirm dialog type 0. dialogOk then fills 26 parallel tag values and writes
 * them under package/ylcs_jdwlj.
 */
package com.fy8848.express;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Xml;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fy8848.express.server.IDCardUtils;

import java.io.FileOutputStream;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

/**
 * Posting entry screen: collects sender, receiver, goods, waybill and destination city with three
 * photos, then writes them to an XML file once the user confirms.
 */
public class PostActivity extends GetImageActivity {
	/**
	 * Photos are kept as captured and turned into base64 JPEG only when the file is written; a
	 * null photo leaves its tag empty.
	 */
	protected Bitmap FoCertPhoto = null;
	protected Bitmap FoGoodsPhoto = null;
	protected Bitmap FoPostNoPhoto = null;
	// 0 the certificate photo, 1 the goods photo, 2 the waybill photo.
	protected int FiCaptureType = 0;
	/**
	 * This stays empty until onLocation delivers coordinates; until then jd and wd are written
	 * empty.
	 */
	protected String FsLatitude = "";
	protected String FsAddress = "";
	/**
	 * Code of the picked destination city, written to fwcs; it is empty if no city was picked.
	 */
	protected String FsCityCode = "";

	protected EditText FoCert = null;
	protected EditText FoPostNo = null;
	protected Spinner FoCertType = null;
	protected EditText FoFromMan = null;
	protected EditText FoFromTel = null;
	protected EditText FoFromAddress = null;
	protected EditText FoToMan = null;
	protected EditText FoToTel = null;
	protected EditText FoToAddress = null;
	protected EditText FoCity = null;
	protected EditText FoGoodsName = null;
	protected EditText FoGoodsMark = null;
	protected EditText FoGoodsNumber = null;
	protected EditText FoGoodsWeight = null;
	protected EditText FoRemark = null;

	/**
	 * Set on each press, false for a tap and true for a long press; dialogOk reads it when it
	 * writes kyqk.
	 */
	protected boolean FbAlert = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		// The listener is debounced, so a second tap within a second cannot start the same action
		// twice.
		NoDoubleClickListener NoClick = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				switch (view.getId()) {
				case R.id.imageView3:
					// Each photo view records which slot the next bitmap fills before capture
					// starts; procBitmap reads the slot.
					FiCaptureType = 0;
					photoCapture();
					// The form's text is saved on every path that puts another screen in front, so
					// the fields survive if this screen is recreated.
					saveExtra();
					break;
				case R.id.imageView4:
					FiCaptureType = 1;
					photoCapture();
					saveExtra();
					break;
				case R.id.imageView6:
					FiCaptureType = 2;
					photoCapture();
					saveExtra();
					break;
				case R.id.btncertnoscan:
					FiCaptureType = 0;
					// Certificate type code "11", the ID-card branch of saveData, uses readCert;
					// every other type photographs the certificate into slot 0.
					if(ProcUnit.keyValue(FoCertType.getSelectedItem().toString()).compareTo("11")==0) {
						saveExtra();
						readCert();
					} else {
						photoCapture() ;
						saveExtra();
					}
					break;
				case R.id.btncity:
					saveExtra();
					startActivityForResult(new Intent(PostActivity.this, WhellViewTest0116Activity.class), 99);
					break;
				}
			}
		};
		findViewById(R.id.imageView3).setOnClickListener(NoClick);
		findViewById(R.id.imageView4).setOnClickListener(NoClick);
		findViewById(R.id.imageView6).setOnClickListener(NoClick);
		findViewById(R.id.btncertnoscan).setOnClickListener(NoClick);
		findViewById(R.id.btncity).setOnClickListener(NoClick);

		View.OnClickListener oClick = new View.OnClickListener() {
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.ivback:
					// Leaving clears the stored text, so a later recreation does not refill an
					// abandoned form.
					clearExtra();
					finish() ;
					break ;
				case R.id.buttonok:
					FbAlert = false;
					// saveData only validates and opens the confirm dialog; the file itself is
					// written later in dialogOk.
					saveData();
					clearExtra();
					break;
				}
			}
		};
		findViewById(R.id.ivback).setOnClickListener(oClick);
		TextView oBtn = (TextView) findViewById(R.id.buttonok);
		oBtn.setOnClickListener(oClick);
		// Long press sends kyqk "1", a normal tap sends "0".
		oBtn.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View view) {
				FbAlert = true;
				saveData();
				clearExtra();
				return true;
			}
		});

		findViewById(R.id.btnpostnoscan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				readScan();
				saveExtra();
			}
		});

		// The field lookups run after the listeners are attached, which works because the
		// listeners read the fields only on a click.
		FoCert = (EditText) findViewById(R.id.editText1);
		FoPostNo = (EditText) findViewById(R.id.editText2);
		FoCertType = (Spinner) findViewById(R.id.spcerttype);
		FoFromMan = (EditText) findViewById(R.id.etfromman);
		FoFromTel = (EditText) findViewById(R.id.etfromtel);
		FoFromAddress = (EditText) findViewById(R.id.etfromaddress);
		FoToMan = (EditText) findViewById(R.id.ettoman);
		FoToTel = (EditText) findViewById(R.id.ettotel);
		FoToAddress = (EditText) findViewById(R.id.ettoaddress);
		FoCity = (EditText) findViewById(R.id.etcity);
		FoGoodsName = (EditText) findViewById(R.id.editText3);
		FoGoodsMark = (EditText) findViewById(R.id.editText4);
		FoGoodsNumber = (EditText) findViewById(R.id.editText5);
		FoGoodsWeight = (EditText) findViewById(R.id.editText6);
		FoRemark = (EditText) findViewById(R.id.editText7);
		startLocation() ;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.post, menu);
		return true;
	}

	protected void procBitmap(Bitmap oBmp) {
		// Any other FiCaptureType value drops the bitmap.
		switch (FiCaptureType) {
		case 0:
			FoCertPhoto = oBmp;
			showImage((ImageView) findViewById(R.id.imageView3), FoCertPhoto);
			break;
		case 1:
			FoGoodsPhoto = oBmp;
			showImage((ImageView) findViewById(R.id.imageView4), FoGoodsPhoto);
			break;
		case 2:
			FoPostNoPhoto = oBmp;
			showImage((ImageView) findViewById(R.id.imageView6), FoPostNoPhoto);
			break;
		}
	}

	/**
	 * Validates the input, then opens confirm dialog type 0, which dialogOk turns into the XML
	 * file.
	 */
	protected void saveData() {
		try {
			// Spinner entries are "code-name"; keyValue extracts the code, and the code decides
			// which check applies.
			String sType = FoCertType.getSelectedItem().toString() ;
			String sCert = FoCert.getText().toString();
			if(ProcUnit.keyValue(sType).compareTo("11")!=0) {
				// For other types any non-empty number passes; the message names the type through
				// keyShow.
				if(sCert.length()==0) {
					showMess("请输入正确的" + ProcUnit.keyShow(sType) + "号码", false);
					return;
				}
			}else{//如果是身份证
				// The text is trimmed and upper-cased before the check, so a trailing lower-case x
				// passes; the untrimmed field text is what dialogOk writes. IDCardValidate returns
				// "" for a valid number and a reason otherwise.
				String cardError = IDCardUtils.IDCardValidate(sCert.toUpperCase().trim());
				if(!cardError.equals("")) {
					showMess(cardError, false);
					return;
				}
			}
			// Checks stop at the first failure, so only one message shows. The phone must be 1 to
			// 15 characters long; its characters are not checked.
			if(FoPostNo.getText().toString().length()==0) {
				showMess("请输入运单编号！", false);
			} else if(FoFromTel.getText().toString().length()==0) {
				showMess("请输入寄件人联系电话！", false) ;
			} else if(FoFromTel.getText().toString().length()>15) {
				showMess("寄件人联系电话错误！", false) ;
			} else {
				// Type 0 must be set before the dialog opens so that its OK press writes the file.
				FiDialogType = 0;
				showDialog("确认信息", "寄递快递数据将要上传，是否确定？", "确定", "取消", 0) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only dialog type 0 writes data. A wrong ID length switches to type 1, so pressing OK on the
	 * error dialog does nothing more.
	 */
	protected void dialogOk() {
		try {
			if (FiDialogType == 0) {
				String sID = getDataID("postid");
				// Only a 26- or 29-character id is accepted; it names the file and fills jwid and
				// pkvalue.
				if(sID.length()!=26&&sID.length()!=29) {
					FiDialogType = 1;
					showDialog("错误", "ID错误，请检查是否进行授权操作", "确定", "", 0);
				} else {
					// Example: a 26-character id gives a 35-character file name ending in
					// jdwlj.xml, stored in the app's private files directory.
					String sFile = sID + "jdwlj.xml";
					// Timestamp to the minute, 12 digits, used for both receivetime and jjsj.
					String sTime = ProcUnit.formatDate(new Date(), "yyyyMMddHHmm");
					// MODE_PRIVATE replaces any existing file with the same name.
					FileOutputStream oFile = openFileOutput(sFile, MODE_PRIVATE);
					XmlSerializer oXml = Xml.newSerializer();
					oXml.setOutput(oFile, "UTF-8");
					// Passing true writes standalone="yes" in the XML declaration.
					oXml.startDocument("UTF-8", true);
					oXml.startTag(null, "package");
					// Empty attributes are still written, for example operatetype="".
					oXml.attribute(null, "operatetype", "");
					oXml.attribute(null, "ver", "");
					oXml.attribute(null, "sendtime", "");
					oXml.attribute(null, "receivetime", sTime);
					oXml.attribute(null, "validatecode", "");
					oXml.attribute(null, "app", "Android" + ExpressApp.versionName);
					oXml.startTag(null, "ylcs_jdwlj");
					oXml.attribute(null, "pk", "JWID");
					oXml.attribute(null, "pkvalue", sID);
					// aTag, aValue and aType are parallel; aType 1 marks the base64 photos.
					String[] aTag = { "jwid", "ifid", "wpmc", "wptz", "wpsl", "wpzl", "ydh", "jjsj",
							"jjrsfz", "jjdz", "kdygh", "remark", "sfzzp", "wpzp", "ydzp", "jd", "wd",
							"kyqk", "jjrxm", "jjrdz", "jjrdh", "sjrxm", "sjrdz", "sjrdh", "zjlx", "fwcs" };
					String[] aValue = new String[aTag.length];
					int[] aType = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0 };
					// Every value starts as "", so each tag gets text even when its source is
					// unset.
					for (int index = 0; index < aTag.length; index++)
						aValue[index] = "";
					aValue[0] = sID;
					String sSpot = readConfig("spot");
					// An 11-character spot gets the "A01" prefix and becomes 14 characters; any
					// other length is used as it is, including "".
					if (sSpot.length() == 11)
						aValue[1] = "A01" + sSpot;
					else
						aValue[1] = sSpot;
					aValue[2] = FoGoodsName.getText().toString();
					aValue[3] = FoGoodsMark.getText().toString();
					aValue[4] = FoGoodsNumber.getText().toString();
					aValue[5] = FoGoodsWeight.getText().toString();
					aValue[6] = FoPostNo.getText().toString();
					aValue[7] = sTime;
					aValue[8] = FoCert.getText().toString();
					aValue[9] = FsAddress;
					aValue[10] = readConfig("user");
					aValue[11] = FoRemark.getText().toString();
					// Quality 40 out of 100 keeps the base64 text small.
					if (FoCertPhoto != null)
						aValue[12] = ProcUnit.photoToBase64(FoCertPhoto, 40);
					if (FoGoodsPhoto != null)
						aValue[13] = ProcUnit.photoToBase64(FoGoodsPhoto, 40);
					if (FoPostNoPhoto != null)
						aValue[14] = ProcUnit.photoToBase64(FoPostNoPhoto, 40);
					// "x,y" puts x in jd and y in wd.
					String[] aData = FsLatitude.split(",");
					if (aData.length > 1) {
						aValue[15] = aData[0];
						aValue[16] = aData[1];
					}
					if (FbAlert)
						aValue[17] = "1";
					else
						aValue[17] = "0";
					aValue[18] = FoFromMan.getText().toString();
					aValue[19] = FoFromAddress.getText().toString();
					aValue[20] = FoFromTel.getText().toString();
					aValue[21] = FoToMan.getText().toString();
					aValue[22] = FoToAddress.getText().toString();
					aValue[23] = FoToTel.getText().toString();
					// Only the type code is written, not the type's name.
					aValue[24] = ProcUnit.keyValue(FoCertType.getSelectedItem().toString());
					aValue[25] = FsCityCode;
					// Each tag becomes one element; the three photo tags also get type="base64".
					for (int index = 0; index < aTag.length; index++) {
						oXml.startTag(null, aTag[index]);
						if (aType[index] == 1)
							oXml.attribute(null, "type", "base64");
						oXml.text(aValue[index]);
						oXml.endTag(null, aTag[index]);
					}
					oXml.endTag(null, "ylcs_jdwlj");
					oXml.endTag(null, "package");
					oXml.endDocument();
					oFile.flush();
					oFile.close();
					// Stored only after the file has been written and closed.
					writeConfig("postid", sID);
					showMess("数据已经提交，准备上传", false);
					finish();
				}
			}
		} catch (Exception e) {
			// An error shows a dialog with no buttons, so dialogOk cannot run again from it, and
			// FiDialogType stays 0.
			showDialog("", e.getMessage(), "", "", 0);
		}
	}

	protected void onScanSucc(String sCode) {
		// An empty scan result leaves the current waybill number in place.
		if (sCode.length() > 0)
			FoPostNo.setText(sCode);
	}

	/**
	 * The picker's name is shown, its code goes to fwcs.
	 */
	protected void onToCity(String city, String cityCode) {
		FoCity.setText(city);
		FsCityCode = cityCode;
	}

	public void onPause() {
		super.onPause();
		// Keeps the capture target while the camera is in front; onResume reads it back.
		writeConfig("capturetype", Integer.toString(FiCaptureType));
	}

	public void onResume() {
		super.onResume();
		// A value stored at any earlier pause is used; text that does not parse keeps the current
		// FiCaptureType.
		String sType = readConfig("capturetype");
		if (sType.length() > 0) {
			try {
				FiCaptureType = Integer.parseInt(sType);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The located address goes to jjdz, the coordinates to jd and wd.
	 */
	public void onLocation(String sAddress, String sDetail) {
		FsAddress = sAddress;
		FsLatitude = sDetail;
	}

	public void onReadCert(String sNo, Bitmap oCert) {
		// The scanned number and image fill the certificate field and photo slot 0, replacing any
		// earlier certificate photo.
		FoCert.setText(sNo);
		FoCertPhoto = oCert;
		showImage((ImageView) findViewById(R.id.imageView3), FoCertPhoto);
	}

	/**
	 * Only the result of drawText is displayed; the field keeps the bitmap passed in, and that
	 * bitmap is what gets encoded.
	 */
	protected void showImage(ImageView oIV, Bitmap oBmp) {
		oIV.setImageBitmap(ProcUnit.drawText(oBmp, getString(R.string.photoword)));
	}
}
