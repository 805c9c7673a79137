/*
 * Collects one delivery record (recipient ID number and type, waybill number, address, phones, two
 * photos and location), checks it, and writes it as an XML file in app-private storage. Buttons
 * start photo capture, code scanning or card reading, and the results come back through
 * procBitmap, onScanSucc, onReadCert and onLocation. The ID field shows masked text while sFoCert
 * holds the full number, and the focus listener together with maskCert keeps the two in step.
 * saveData validates the record and opens a confirmation dialog, and dialogOk then builds the file
 * from the fields and that shared state.
 */
package com.fy8848.express;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fy8848.express.KeyBoard.CustomKeyboard;
import com.fy8848.express.KeyBoard.MyKeyboardView;
import com.fy8848.express.server.IDCardUtils;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

public class DeliverActivity extends GetImageActivity {
	protected Bitmap FoCertPhoto = null;
	protected Bitmap FoPostNoPhoto = null;
	/**
	 * 0 sends a captured or rotated bitmap to the certificate photo, and 1 sends it to the waybill
	 * photo. procBitmap and photoRotate ignore any other value.
	 */
	protected int FiCaptureType = 0;
	protected String FsDeliverType = "";
	protected String FsLatitude = "";

	protected EditText FoCert = null;
	protected EditText FoPostNo = null;
	protected EditText FoAddress = null;
	protected EditText FoAddress2 = null;
	protected EditText FoPhone = null;
	protected Spinner FoCertType = null;
	protected EditText FoFromTel = null;

	protected RadioButton FoSelf = null;
	protected RadioButton FoOther = null;

	/**
	 * True when the save came from a long press on the OK button. The XML writes it into kyqk as
	 * "1", otherwise "0".
	 */
	protected boolean FbAlert = false;
	private int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 0;
	private String[] deaddr;
	private DeliverActivity instance;
	private CustomKeyboard mCustomKeyboard ;
	private int keyHeight;
	/**
	 * Full, unmasked ID number. The field itself may show asterisks, so validation and the XML
	 * read this value instead.
	 */
	private String sFoCert = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("onCreate", "DeliverActivity-oncreate");
		instance = this ;
		setContentView(R.layout.activity_deliver);
		//屏幕高度
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight=screenHeight/3;//屏幕高度的1/3
		NoDoubleClickListener NoClick = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				switch (view.getId()) {
				case R.id.imageView3:
					FiCaptureType = 0;
					photoCapture();
					saveExtra();
					break;
				case R.id.imageView6:
					FiCaptureType = 1;
					photoCapture();
					saveExtra();
					break;
				case R.id.btncertnoscan:
					FiCaptureType = 0;
					// Type key "11" takes the card-reader path, whose number and photo arrive in
					// onReadCert. Every other type is photographed into slot 0 instead.
					if(ProcUnit.keyValue(FoCertType.getSelectedItem().toString()).compareTo("11")==0) {
						saveExtra();
						readCert();
					} else {
						photoCapture() ;
						saveExtra();
					}
					break;
				}
			}
		};
		findViewById(R.id.imageView3).setOnClickListener(NoClick);
		findViewById(R.id.imageView6).setOnClickListener(NoClick);
		findViewById(R.id.btncertnoscan).setOnClickListener(NoClick);
		
		View.OnClickListener oClick = new View.OnClickListener() {
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.ivback:
					clearExtra();
					finish() ;
					break ;
				case R.id.buttonok:
					// A short press clears FbAlert and the long press below sets it. Both then go
					// through the same validation in saveData.
					FbAlert = false;
					saveData();
					clearExtra();
					break;
				}
			}
		};
		ImageView oBack = (ImageView)findViewById(R.id.ivback) ;
		oBack.setOnClickListener(oClick);
		TextView oBtn = (TextView) findViewById(R.id.buttonok);
		oBtn.setOnClickListener(oClick);
		oBtn.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View view) {
				FbAlert = true;
				saveData();
				clearExtra();
				// Returning true consumes the long press, so the ordinary click does not also run
				// saveData.
				return true;
			}
		});

		findViewById(R.id.btnpostnoscan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				readScan();
				saveExtra();
			}
		});

		FoCert = (EditText) findViewById(R.id.editText1);
		FoPostNo = (EditText) findViewById(R.id.editText2);
		FoAddress = (EditText) findViewById(R.id.editText3);
		FoAddress2 = (EditText) findViewById(R.id.editText4);
		FoPhone = (EditText)findViewById(R.id.ettelephone) ;
		FoCertType = (Spinner) findViewById(R.id.spcerttype);
		FoFromTel = (EditText) findViewById(R.id.etfromtel);
		FoSelf = (RadioButton)findViewById(R.id.rdself) ;
		FoOther = (RadioButton)findViewById(R.id.rdother) ;
		startLocation() ;
        
        FoCert.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
					//隐藏证件键盘
                    if (mCustomKeyboard.isShowKeyboard())
                        mCustomKeyboard.hideKeyboard();

                    // On focus loss the field holds masked text, so each '*' is restored from
                    // sFoCert at the same index before maskCert re-saves and re-masks it. If the
                    // field is left empty, sFoCert becomes "" too.
                    if (sFoCert.isEmpty()) {
                        maskCert();
                    } else {
                        // Example: the field shows 123456**********78 and sFoCert is
                        // 123456ABCDEFGHIJ78. Positions 6 to 15 are refilled with A to J, so
                        // maskCert saves the full value and masks it again.
                        StringBuffer sb = new StringBuffer(FoCert.getText().toString());
                        for(int i=0; i< sb.length(); i++) {
                            if(sb.charAt(i)=='*' && i<sFoCert.length()) {
                                char cc = sFoCert.charAt(i);
                                sb.setCharAt(i, cc);
                            }
                        }

                        FoCert.setText(sb.toString());
                        maskCert();
                    }

					findViewById(R.id.ll_cert).setBackgroundResource(R.drawable.bg_textview_circle);
					((TextView)findViewById(R.id.textView2)).setTextColor(Color.parseColor("#4A4A4A"));
					((ImageView) findViewById(R.id.btncertnoscan)).setImageResource(R.drawable.sao_gray);
                } else {
                    // Gaining focus clears the field, so the user types the whole number again.
                    // sFoCert keeps the old value until focus is lost.
                    FoCert.setText("");
                    //显示证件键盘
                    if (!mCustomKeyboard.isShowKeyboard())
                        mCustomKeyboard.showKeyboard();

					findViewById(R.id.ll_cert).setBackgroundResource(R.drawable.bg_blue_circle);
					((TextView)findViewById(R.id.textView2)).setTextColor(Color.parseColor("#358DFF"));
					((ImageView)findViewById(R.id.btncertnoscan)).setImageResource(R.drawable.sao);
                }
            }
        });

        FoCert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸后显示证件键盘
                if (!mCustomKeyboard.isShowKeyboard())
                    mCustomKeyboard.showKeyboard();
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // move as usual.
                return false;
			}
		});

		FoPostNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					findViewById(R.id.ll_postno).setBackgroundResource(R.drawable.bg_textview_circle);
					((TextView) findViewById(R.id.textView3)).setTextColor(Color.parseColor("#4A4A4A"));
					((ImageView) findViewById(R.id.btnpostnoscan)).setImageResource(R.drawable.sao_gray);
					//退出后禁用系统软件盘
					if(isShowSoftInput(FoPostNo)) {
						closeSoftInput(FoPostNo);
					}
				} else {
					findViewById(R.id.ll_postno).setBackgroundResource(R.drawable.bg_blue_circle);
					((TextView)findViewById(R.id.textView3)).setTextColor(Color.parseColor("#358DFF"));
					((ImageView)findViewById(R.id.btnpostnoscan)).setImageResource(R.drawable.sao);
				}
			}
		});

		FoPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus){
					findViewById(R.id.ll_to_tel).setBackgroundResource(R.drawable.bg_textview_circle);
					((TextView)findViewById(R.id.tvtelephone)).setTextColor(Color.parseColor("#4A4A4A"));
					//退出后禁用系统软件盘
					if(isShowSoftInput(FoPostNo)) {
						closeSoftInput(FoPostNo);
					}
				}else {
					findViewById(R.id.ll_to_tel).setBackgroundResource(R.drawable.bg_blue_circle);
					((TextView)findViewById(R.id.tvtelephone)).setTextColor(Color.parseColor("#358DFF"));
				}
			}
		});
		// The aim is that only the custom keyboard serves FoCert. Old versions get no input type
		// at all. Newer ones hide the window's soft input and turn off show-on-focus for FoCert, a
		// method looked up by reflection; if the lookup fails, the exception is only printed.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			FoCert.setInputType(InputType.TYPE_NULL);
		} else {
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(FoCert, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		MyKeyboardView keyboardView = (MyKeyboardView) findViewById(R.id.customKeyboard);
		mCustomKeyboard = new CustomKeyboard(this, keyboardView, FoCert);
        // The custom keyboard starts hidden and is shown only by the focus and touch listeners
        // above.
        mCustomKeyboard.hideKeyboard();

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open custom keyboard; only a second press finishes the activity.
		if (mCustomKeyboard.isShowKeyboard()) {
			mCustomKeyboard.hideKeyboard();
		} else {
			this.finish();
		}
	}

	//改成*******
	public void maskCert() {
		// The current text becomes the stored full number. Only an 18-character value is masked,
		// keeping the first six and last two characters, e.g. 123456ABCDEFGHIJ78 becomes
		// 123456**********78; other lengths stay visible.
		sFoCert = FoCert.getText().toString();
		if(sFoCert.length() ==18){
			String s = sFoCert.substring(0,6)+"**********"+sFoCert.substring(16);
			FoCert.setText(s);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.deliver, menu);
		return true;
	}

	protected void procBitmap(Bitmap oBmp) {
		switch (FiCaptureType) {
		case 0:
			FoCertPhoto = oBmp;
			showImage((ImageView) findViewById(R.id.imageView3), FoCertPhoto);
			break;
		case 1:
			FoPostNoPhoto = oBmp;
			showImage((ImageView) findViewById(R.id.imageView6), FoPostNoPhoto);
			break;
		}
	}

	protected void saveData() {
		try {
			// A number typed while the field still has focus is saved and masked as on leaving it.
			if (FoCert.hasFocus())
				FoCert.getOnFocusChangeListener().onFocusChange(FoCert, false);
			String sType = FoCertType.getSelectedItem().toString() ;
			// The check runs on the unmasked number, and an empty result means it passed.
			String cardError = IDCardUtils.IDCardValidate(sFoCert.toUpperCase().trim());

			// With the "other" option checked, all ID checks are skipped. For self pickup, type 11
			// must pass IDCardUtils and any other type only needs a non-empty field.
			if (FoOther !=null && FoOther.isChecked()) {
				FsDeliverType = "代收" ;
			} else {
				FsDeliverType = "本人签收" ;
				if(ProcUnit.keyValue(sType).compareTo("11")!=0) {
					if(FoCert.getText().toString().length()==0) {
						showMess("请输入正确的" + ProcUnit.keyShow(sType) + "号码", false);
						return;
					}
				}else{//如果是身份证
					if(!cardError.equals("")) {
						showMess(cardError, false);
						return;
					}
				}
			}
			// The checks run in this order and show only the first failure; a phone longer than 15
			// characters is rejected. FiDialogType 0 tells dialogOk that the confirmation dialog
			// is answered.
			if(FoPostNo.getText().toString().length()==0) {
				showMess("请输入运单编号！", false);
			} else if(FoPhone.getText().toString().length()==0) {
				showMess("请输入收件人联系电话！", false) ;
			} else if(FoPhone.getText().toString().length()>15) {
				showMess("收件人联系电话错误！", false) ;
			} else {
				FiDialogType = 0;
				showDialog("确认信息", "投递快递数据将要上传，是否确定？", "确定", "取消", 0) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void dialogOk() {
		try {
			if (FiDialogType == 0) {
				String sID = getDataID("deliverid");
				// Only IDs of 26 or 29 characters go on. The error dialog sets FiDialogType 1, so
				// pressing OK on it writes nothing.
				if(sID.length()!=26&&sID.length()!=29) {
					FiDialogType = 1;
					showDialog("错误", "ID错误，请检查是否进行授权操作", "确定", "", 0);
				} else {
					// MODE_PRIVATE replaces any earlier file with the same name.
					String sFile = sID + "jdwld.xml";
					Log.i("ccccc", sID+"jdwld.xml");
					String sTime = ProcUnit.formatDate(new Date(),
							"yyyyMMddHHmm");
					FileOutputStream oFile = openFileOutput(sFile, MODE_PRIVATE);
					XmlSerializer oXml = Xml.newSerializer();
					oXml.setOutput(oFile, "UTF-8");
					oXml.startDocument("UTF-8", true);
					oXml.startTag(null, "package");
					oXml.attribute(null, "operatetype", "");
					oXml.attribute(null, "ver", "");
					oXml.attribute(null, "sendtime", "");
					// Only receivetime and app carry values, and receivetime is the current time
					// to the minute.
					oXml.attribute(null, "receivetime", sTime);
					oXml.attribute(null, "validatecode", "");
					oXml.attribute(null, "app",
							"Android" + ExpressApp.versionName);
					oXml.startTag(null, "ylcs_jdwld");
					oXml.attribute(null, "pk", "JWID");
					oXml.attribute(null, "pkvalue", sID);
					// aTag, aValue and aType are parallel arrays of 17 entries, and the loop below
					// writes them by the same index. aType 1 marks the two photo fields, which get
					// a type="base64" attribute. Unset entries, such as remark at index 7, are
					// written as empty elements.
					String[] aTag = { "jwid", "ifid", "ydh", "sjsj", "sjrsfz",
							"sjdz", "kdygh", "remark", "sfzzp", "ydzp", "sjrdh", "jd", "wd", "kyqk", "zjlx", "jjrdh", "tdlx" };
					String[] aValue = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "" };
					int[] aType = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0,
							0, 0, 0 };
					aValue[0] = sID;
					String sSpot = readConfig("spot");
					// An 11-character spot gets the prefix A01 and becomes 14 characters; any
					// other length is used as is.
					if (sSpot.length() == 11)
						aValue[1] = "A01" + sSpot;
					else
						aValue[1] = sSpot;

					aValue[2] = FoPostNo.getText().toString();
					aValue[3] = sTime;
					aValue[4] = sFoCert;
					aValue[5] = FoAddress.getText().toString()
							+ FoAddress2.getText().toString();
					aValue[6] = readConfig("user");
					// A photo that was never taken leaves its element empty.
					if (FoCertPhoto != null)
						aValue[8] = ProcUnit.photoToBase64(FoCertPhoto, 40);
					if (FoPostNoPhoto != null)
						aValue[9] = ProcUnit.photoToBase64(FoPostNoPhoto, 40);
					aValue[10] = FoPhone.getText().toString();
					// Example: "a,b" gives jd a and wd b. An empty string splits into one empty
					// entry, so both fields stay empty.
					String[] aData = FsLatitude.split(",");
					if (aData.length > 0)
						aValue[11] = aData[0];
					else
						aValue[11] = "";
					if (aData.length > 1)
						aValue[12] = aData[1];
					else
						aValue[12] = "";
					if (FbAlert)
						aValue[13] = "1";
					else
						aValue[13] = "0";
					aValue[14] = ProcUnit.keyValue(FoCertType.getSelectedItem().toString());
					aValue[15] = FoFromTel.getText().toString();
					aValue[16] = FsDeliverType;
					for (int index = 0; index < aTag.length; index++) {
						oXml.startTag(null, aTag[index]);
						if (aType[index] == 1)
							oXml.attribute(null, "type", "base64");
						oXml.text(aValue[index]);
						oXml.endTag(null, aTag[index]);
					}
					oXml.endTag(null, "ylcs_jdwld");
					oXml.endTag(null, "package");
					oXml.endDocument();
					oFile.flush();
					oFile.close();
					// The ID is stored under deliverid only after the file is closed, so an
					// exception before this point leaves that setting unchanged.
					writeConfig("deliverid", sID);
					showMess("数据已经提交，准备上传", false);
					finish();
				}
			}
		} catch (Exception e) {
			// Any failure while writing is shown as the exception message in a dialog.
			showDialog("", e.getMessage(), "", "", 0);
		}
	}

	protected void photoRotate() {
		switch (FiCaptureType) {
		case 0:
			if (FoCertPhoto != null) {
				// Each call turns the photo by -90 degrees, so four calls bring it back to where
				// it started.
				FoCertPhoto = ProcUnit.rotatePhoto(FoCertPhoto, -90);
				showImage((ImageView) findViewById(R.id.imageView3), FoCertPhoto);
			}
			break;
		case 1:
			if (FoPostNoPhoto != null) {
				FoPostNoPhoto = ProcUnit.rotatePhoto(FoPostNoPhoto, -90);
				showImage((ImageView) findViewById(R.id.imageView6), FoPostNoPhoto);
			}
			break;
		}
	}

	protected void onScanSucc(String sCode) {
		// An empty scan result leaves the waybill field as it was.
		if (sCode.length() > 0)
			FoPostNo.setText(sCode);
	}

	public void onPause() {
		super.onPause();
		// The slot choice is saved on pause and read back on resume, so a capture result still
		// reaches the right photo if the activity is recreated in between.
		writeConfig("capturetype", Integer.toString(FiCaptureType));
	}

	public void onResume() {
		super.onResume();
		String sType = readConfig("capturetype");
		if (sType.length() > 0) {
			try {
				// A value that is not a number is ignored and the current type is kept.
				FiCaptureType = Integer.parseInt(sType);
			} catch (Exception e) {
			}
		}
	}

	public void onLocation(String sAddress, String sDetail) {
		String sAddr ;
		if (FoAddress != null && sAddress.length() > 0) {
			// A leading 中国 is dropped. The text up to and including the first 市 goes to FoAddress,
			// and the rest goes to FoAddress2, e.g. 中国AB市CD gives AB市 and CD. Without any 市,
			// indexOf returns -1, so FoAddress gets "" and FoAddress2 the whole text.
			if(sAddress.substring(0, 2).compareTo("中国")==0){
				sAddr  = sAddress.substring(2);
				FoAddress.setText(sAddr.substring(0, sAddr.indexOf("市") + 1));
				FoAddress2.setText(sAddr.substring(sAddr.indexOf("市") + 1,sAddr.length()));
			}else {
				sAddr = sAddress;
				FoAddress.setText(sAddr.substring(0, sAddr.indexOf("市") + 1));
				FoAddress2.setText(sAddr.substring(sAddr.indexOf("市") + 1,sAddr.length()));
			}
		}
		// The location detail is stored even when the address is empty.
		FsLatitude = sDetail;
	}

	/**
	 * Keeps the full number in sFoCert and shows it masked the same way maskCert does.
	 */
	public void onReadCert(String sNo, Bitmap oCert) {
		sFoCert = sNo;
		FoCert.setText(sNo.substring(0,6)+"**********"+sNo.substring(16));
		FoCertPhoto = oCert;
		showImage((ImageView) findViewById(R.id.imageView3), FoCertPhoto);
	}

	protected void saveExtraItem(SharedPreferences.Editor oEdit) {
	}

	protected void loadExtraItem(SharedPreferences oData) {
	}

	protected void showImage(ImageView oIV, Bitmap oBmp) {
		// Each photo is shown with the photoword string drawn onto it by ProcUnit.drawText.
		oIV.setImageBitmap(ProcUnit.drawText(oBmp, getString(R.string.photoword)));
	}

	public boolean isShowSoftInput(View v) {
		boolean flag = false ;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow returns true only if the keyboard was showing and got hidden. It
		// is shown again right away, so the call only tests whether the keyboard is visible.
		if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
			imm.showSoftInput(v, 0);
			flag = true ;
		}
		return flag ;
	}
	public void closeSoftInput(View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0) ;
		}
	}
}
