/*
 * Keeps name/value pairs in two parallel lists and stores them in a private SharedPreferences
 * file: each value under its own key, plus all names joined by commas under "name" so load can
 * rebuild the order.
 */
package com.fy8848.express;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SaveData {
	protected String		FsName="";
	protected boolean	FbSave=false; 
	protected ArrayList<String> FoData=new ArrayList<String>();
	protected ArrayList<String> FoName=new ArrayList<String>();
	public SaveData(String sName){
		// An empty name falls back to "expressTmp" as the preferences file.
		FsName=sName;
		if(FsName.length()==0) FsName="expressTmp";
	}
	public  void load(Activity oAct) {//读出相关名数据
		SharedPreferences  oSharedPreferences= oAct.getSharedPreferences(FsName, Activity.MODE_PRIVATE);
		String sName=oSharedPreferences.getString("name","");
		String[] aName=sName.split(",");
		for (int i=0;i<aName.length;i++) {
			// Empty pieces are skipped, so a missing "name" entry loads nothing; a name containing
			// a comma comes back as two names.
			if (aName[i].length()==0) continue;
			FoName.add(aName[i]);
			FoData.add(oSharedPreferences.getString(aName[i],""));
		}
	}
	public  void save(){ 
		SharedPreferences.Editor oEdit=ExpressApp.instance.getSharedPreferences(FsName, Activity.MODE_PRIVATE).edit();
		String sName="";
		for (int i=0;i<FoName.size();i++) {
			sName=sName+(i>0?",":"")+FoName.get(i);
			oEdit.putString(FoName.get(i),FoData.get(i));
		}
		oEdit.putString("name",sName);
		oEdit.commit();
	}
	public String getValue(String sName){
		int i=FoName.indexOf(sName);
		if (i<0) return "";
		return FoData.get(i);
	}
	public void setValue(String sName,String sValue){
		int i=FoName.indexOf(sName);
		if (i<0) {
			FoName.add(sName);
			FoData.add(sValue);
		} else FoData.set(i,sValue);
	}

}
