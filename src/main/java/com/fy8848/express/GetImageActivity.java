/*
 * Fetches a single high-accuracy location when created, and launches the camera, barcode scanner
 * and ID-card scanner. Their results become calls on empty hook methods (onLocation, procBitmap,
 * onScanSucc, onReadCert, onToCity) that subclasses override. Each launcher uses its own request
 * code, and onActivityResult switches on that code to decode the returned data before calling the
 * matching hook. Photos pass through one photo.jpg file in external storage: photoCapture deletes
 * it first, then the result handler downsamples it, hands it on and deletes it again. getDataID
 * builds sequential daily IDs from stored config values, and FbBack chooses the starting number.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fy8848.express.IDCardOrc.CardInfo;
import com.fy8848.express.IDCardOrc.ScanCardActivity_q;
import com.fy8848.express.camera.CameraActivity;
import com.google.zxing.client.android.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetImageActivity extends BaseActivity {
    AMapLocationClientOption mLocationOption = null;
    /**
     * Created in onCreate before iniLocation uses it; the listener stops it after the first good
     * fix, and onDestroy releases it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A non-zero error code is only logged, so onLocation is never called for a failed
            // fix.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    String sAddr = aMapLocation.getAddress();
                    if (sAddr==null)
                        sAddr = "";
                    // Longitude comes first, so 116.39 and 39.9 give "116.39,39.9".
                    String sDetail = Double.toString(aMapLocation.getLongitude())+","+Double.toString(aMapLocation.getLatitude());
                    Log.i("定位的位置",sDetail);
                    Log.i("定位的位置",sAddr);
                    onLocation(sAddr,sDetail);
                    // Stopping after the first success keeps onLocation from firing again for this
                    // request.
                    mLocationClient.stopLocation();
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener has to be set before iniLocation starts the request, or the first result
        // would reach no listener.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        iniLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client created in onCreate.
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    protected void iniLocation() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Only logs; location is actually started by iniLocation from onCreate.
     */
    protected void startLocation() {
        Log.d("TTTT","startLocation");
    }


    /**
     * Both branches delete any old photo.jpg first, so the request-code 0 handler does not decode
     * an image left from an earlier capture.
     */
    protected void photoCapture() {
        // A stored syscamera value of "1" selects the system camera, which EXTRA_OUTPUT tells to
        // write photo.jpg; any other value, including empty, opens CameraActivity instead.
        if (readConfig("syscamera").compareTo("1")==0) {
            File oFile = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
            if (oFile.exists())
                oFile.delete();
            Uri oUri = Uri.fromFile(oFile);
            Intent oInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            oInt.putExtra(MediaStore.EXTRA_OUTPUT, oUri);
            startActivityForResult(oInt, 0);
        } else {
            File oFile = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
            if (oFile.exists())
                oFile.delete();
            Intent oInt = new Intent(this, CameraActivity.class);
            // Uses the same request code 0 as the system camera, so onActivityResult reads the
            // same photo.jpg path either way.
            startActivityForResult(oInt, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 99 city pick, 0 photo, 1 barcode scan (readScan), 2 certificate with
        // photo, and 100 ID-card scan (readCert); a code with no case is ignored.
        switch (requestCode) {
            case 99:
                if (data!=null) {
                    String sCity = data.getStringExtra("city");
                    String sCityCode = data.getStringExtra("cityCode");
                    onToCity(sCity,sCityCode);
                }
                break;
            // resultCode is not checked; if no photo was written, decodeFile returns null and
            // nothing is passed on.
            case 0:
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // 先取出图片的宽高（不加载到内存）
                    options.inJustDecodeBounds = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/photo.jpg", options);
                    int iWidth = options.outWidth;
                    int iHeight = options.outHeight;
                    Log.i("iwidth",""+(iHeight+iHeight));
                    // The longer side decides the integer sample size: for 4000x3000, 4000/1000
                    // gives 4, and sides of 1000 or less keep 1. A file that cannot be read leaves
                    // outWidth and outHeight at -1, which also gives 1.
                    if (iWidth>iHeight) {
                        if (iWidth > 1000)
                            options.inSampleSize = iWidth / 1000;
                        else
                            options.inSampleSize = 1;
                    } else {
                        if (iHeight > 1000)
                            options.inSampleSize = iHeight / 1000;
                        else
                            options.inSampleSize = 1;
                    }
                    // 再按采样率加载图片
                    options.inJustDecodeBounds = false;
                    String sPath = Environment.getExternalStorageDirectory() + "/photo.jpg";
                    Bitmap oBmp =  BitmapFactory.decodeFile(sPath, options);
                    // The file is deleted only when decoding succeeded, and only after procBitmap
                    // has returned.
                    if (oBmp != null) {
                        procBitmap(oBmp);
                        File oFile = new File(sPath);
                        if (oFile.exists())
                            oFile.delete();
                    }
                } catch(Exception e){
                    showMess("获取照片时候发生错误" + e.getMessage(), true);
                }
                break;
            case 1:
                if (data != null)
                    onScanSucc(data.getStringExtra("code"));
                break;
            case 2:
                if (data != null) {
                    // Reads photo.jpg at full size and scales it by half, then passes it on with
                    // the number from the "no" extra.
                    Bitmap oCert = ProcUnit.scalePhoto(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/photo.jpg"), 0.5f);
                    String sNo = data.getStringExtra("no");
                    onReadCert(sNo,oCert);
                }
                break;
            case 100:
                if (data!=null)
                {
                    // The image comes from a static field of ScanCardActivity_q, not from the
                    // intent; only the card number comes from the "card" extra.
                    Bitmap oCert = ScanCardActivity_q.bitmap;
                    CardInfo info=(CardInfo) data.getSerializableExtra("card");
                    String sNo = info.getNum();
                    onReadCert(sNo,oCert);
                }
                break;
        }
    }

    protected void onToCity(String city, String cityCode) {}

    /**
     * 从输入流中获取字节数组
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    protected byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in 1 KB chunks until read returns -1, so an empty stream yields a
        // zero-length array; both streams are closed before returning.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * 根据byte数组，生成位图
     */
    protected Bitmap getPicFromBytes(byte[] bytes,
                                     BitmapFactory.Options opts) {
        // Null bytes give null; null opts decodes with default options.
        if (bytes != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    /**
     * Hook that receives the downsampled photo from request code 0; photo.jpg is deleted right
     * after it returns.
     */
    protected void procBitmap(Bitmap oBmp) {
    }

    /**
     * Builds the next ID as spot + userorder + today's yyyyMMdd + a 4-digit counter, continuing
     * from the last ID stored under the key sID.
     */
    protected String getDataID(String sID) {
        // Slot 0 stays an empty key when sID is empty; both arrays go to readConfig together, and
        // aValue is then read as the stored value for each name.
        String[] aName = new String[3];
        aName[0] = "";
        aName[1] = "spot";
        aName[2] = "userorder";
        String[] aValue = new String[3];
        aValue[0] = "";
        aValue[1] = "";
        aValue[2] = "";
        if (sID.length()>0)
            aName[0] = sID;
        readConfig(aName,aValue);
        SimpleDateFormat oFormat  = new SimpleDateFormat("yyyyMMdd");
        StringBuilder oStr = new StringBuilder();
        oStr.append(aValue[1]+aValue[2]+oFormat.format(new Date()));
        String sNo = "";
        // Only spot+userorder combinations of 14 or 17 characters produce an ID; any other length
        // returns an empty string.
        if ((oStr.length()==22)||(oStr.length()==25)) {
            // A 26-character last ID continues the count only if its first 22 characters equal
            // today's prefix, so a new day restarts it; a 25-character prefix never matches here.
            // For example, a last ID ending "0007" gives 7+1 = "8", padded with "000" to "0008".
            if (aValue[0].length() == 26)
            {
                if (aValue[0].substring(0, 22).compareTo(oStr.toString()) == 0) {
                    sNo = aValue[0].substring(22);
                    int iNo = Integer.parseInt(sNo);
                    sNo = Integer.toString(iNo + 1);
                    // sNo does not change inside the loop, so exactly 4 - sNo.length() zeros are
                    // added; a counter past 9999 gets none and makes the ID one character longer.
                    for (int i = 0; i < 4 - sNo.length(); i++)
                        oStr.append("0");
                    oStr.append(sNo);
                    sNo = oStr.toString();
                } else {
                    // FbBack starts the day's count at 5001 instead of 0001.
                    if (FbBack)
                        oStr.append("5001");
                    else
                        oStr.append("0001");
                    sNo = oStr.toString();
                }
            } else if (aValue[0].length() == 29) {
                // Same as the 26-character case, for a 29-character last ID against a 25-character
                // prefix.
                if (aValue[0].substring(0, 25).compareTo(oStr.toString()) == 0) {
                    sNo = aValue[0].substring(25);
                    int iNo = Integer.parseInt(sNo);
                    sNo = Integer.toString(iNo + 1);
                    for (int i = 0; i < 4 - sNo.length(); i++)
                        oStr.append("0");
                    oStr.append(sNo);
                    sNo = oStr.toString();
                } else {
                    if (FbBack)
                        oStr.append("5001");
                    else
                        oStr.append("0001");
                    sNo = oStr.toString();
                }
            } else {
                // No usable last ID, so a fresh counter starts.
                if (FbBack)
                    oStr.append("5001");
                else
                    oStr.append("0001");
                sNo = oStr.toString();
            }
        }
        // The new ID is not stored here, so two calls without saving it elsewhere return the same
        // value.
        return sNo;
    }

    /**
     * The result comes back as request code 1 with the text in the "code" extra.
     */
    protected void readScan() {
        Intent oInt = new Intent(this, CaptureActivity.class);
        startActivityForResult(oInt, 1);
    }

    /**
     * The result comes back as request code 100.
     */
    protected void readCert() {
        Intent intent = new Intent(this, ScanCardActivity_q.class);
        startActivityForResult(intent, 100);
    }

    /**
     * getDataID reads this to choose the starting counter.
     */
    public boolean FbBack = false;

    protected void onScanSucc(String sCode) {}

    /**
     * Called at most once per location request, with an empty address when none came back.
     */
    public void onLocation(String sAddress,String sDetail) {}

    public void onReadCert(String sNo,Bitmap oBmp) {}

}
