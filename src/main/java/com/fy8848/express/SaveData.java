package com.fy8848.express;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Values live in a private preferences file named FsName. An empty name falls back to
 * "expressTmp", and the key list is read as the comma-separated "name" entry.
 */
public class SaveData {
	protected String		FsName="";
	protected boolean	FbSave=false; 
	protected ArrayList<String> FoData=new ArrayList<String>();
	protected ArrayList<String> FoName=new ArrayList<String>();
	public SaveData(String sName){
		FsName=sName;
		if(FsName.length()==0) FsName="expressTmp";
	}
	public  void load(Activity oAct) {//读出相关名数据
		SharedPreferences  oSharedPreferences= oAct.getSharedPreferences(FsName, Activity.MODE_PRIVATE);
		String sName=oSharedPreferences.getString("name","");
		String[] aName=sName.split(",");
	}
	public  void save(){ 
		
	}
	public String getValue(String sName){
		
		return "";
	}
	public void setValue(String sName,String sValue){
		
	}

}
