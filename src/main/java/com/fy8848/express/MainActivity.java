/*
 * Runs the login screen. The button compares the typed password with a stored MD5 value, then
 * opens MenuActivity when a stored right value exists and MessActivity otherwise. FiVersion from
 * the base class picks the footer texts and the upload URL saved under the url key. Each start
 * also copies the number.traineddata file to external storage. A result code of 2 from a launched
 * activity opens RightActivity.
 */
package com.fy8848.express;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MainActivity extends BaseActivity {

    private EditText oPass;

    /**
     * Counts wrong passwords for the life of this activity only.
     */
    private int FiError = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView oBtn;
        oBtn = (TextView) findViewById(R.id.loginbtn);
        oPass = (EditText) findViewById(R.id.editText2);
        if (oBtn!=null)
        oBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty stored password skips the check, so any input passes.
                String sPass = readConfig("password");
                if (sPass.length()>0) {
                    // The stored value is an MD5 digest, so the typed text is hashed before
                    // comparing.
                    if (sPass.compareTo(ProcUnit.md5(oPass.getText().toString()))!=0) {
                        showMess("密码错误！",true);
                        FiError++;
                        // FiError is incremented first, so the fourth wrong entry (4 > 3) closes
                        // the screen.
                        if (FiError>3)
                            finish();
                        return ;
                    } else
                        oPass.setText("");
                } else
                    oPass.setText("");
                // A non-empty right value leads to MenuActivity; CLEAR_TOP removes activities
                // above it if it is already in the task.
                String sRight = readConfig("right");
                if (sRight.length()>0) {
                    Intent oInt = new Intent();
                    oInt.setClass(MainActivity.this,MenuActivity.class);
                    oInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(oInt);
                } else {
                    Intent oInt = new Intent();
                    oInt.setClass(MainActivity.this,MessActivity.class);
                    // Started for result so onActivityResult can react to a resultCode of 2.
                    startActivityForResult(oInt, 0);
                }
            }
        });
        TextView oCompany,oOther,oThird;
        oCompany  = (TextView) findViewById(R.id.tvcompany);
        oOther = (TextView) findViewById(R.id.tvother);
        oThird = (TextView) findViewById(R.id.tvthird);
        // For cases 1 to 3 and any unlisted FiVersion, the three texts stay as the layout set
        // them.
        switch(FiVersion) {
            case 0:
                oCompany.setText("示例软件公司 @2016  版权所有");
                oOther.setText("客户单位一");
                oThird.setText("");
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                oCompany.setText("示例软件公司 @2016  版权所有");
                oOther.setText("客户单位二");
                oThird.setText("");
                break;
            case 5:
                oCompany.setText("示例软件公司 @2016  版权所有");
                oOther.setText("客户单位三");
                oThird.setText("");
                break;
            case 6:
                oCompany.setText("示例软件公司 @2016  版权所有");
                oOther.setText("客户单位四");
                oThird.setText("");
                break;
        }
        // oThird is reused here for the version label.
        oThird = (TextView) findViewById(R.id.tvversion);
        if (oThird!=null) {
            oThird.setText("V"+getVersionName());
        }

        String sUrl="";
        // An unlisted FiVersion leaves sUrl empty, and that empty string is still saved under url.
        switch (FiVersion) {
            case 0:
                sUrl = "http://upload-a.example:8090";
                break;
            case 1:
                sUrl = "http://upload-b.example";
                break;
            case 2:
                sUrl = "http://upload-c.example";
                break;
            case 3:
                sUrl = "http://upload-d.example:9094";
                break;
            case 4:
                sUrl = "http://upload-e.example:9098";
                break;
            case 5:
                sUrl = "http://upload-f.example:9001";
                break;
            case 6:
                sUrl = "http://upload-g.example:8070";
                break;
        }
        // Written on every start, replacing any url stored before.
        writeConfig("url",sUrl);
        Log.i("cccccc",sUrl);

        // Runs on every start; ProcUnit.copyDBToSD gets the target folder under external storage
        // and the file name.
        ProcUnit.copyDBToSD(MainActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath()+"/fy8848/tessdata", "number.traineddata");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu.
        return true;
    }

    /**
     * Returns an empty string if the package lookup throws.
     */
    public String getVersionName()
    {
        // 获取packagemanager的实例
        String version = "";
        try {
            PackageManager packageManager = getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
        }
        return version;
    }

    @Override
    public void dialogOk() {

    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Only resultCode 2 is acted on; RightActivity is also started with request code 0, so a 2
        // from it opens RightActivity again.
        if (resultCode==2) {
            Intent oInt = new Intent();
            oInt.setClass(MainActivity.this, RightActivity.class);
            startActivityForResult(oInt, 0);
        }
    }
}
