/*
 * Checks that an XML file in the app's files directory parses as a package document and collects
 * its ylcs_jdwlj records along the way. A single pull-parser pass handles everything: a package
 * start tag resets the shared record list and marks the file as valid, a ylcs_jdwlj start tag
 * begins a new record, each known child tag copies its text into the current record, and a
 * ylcs_jdwlj end tag appends that record to the list. A missing file, a parse error, an I/O error
 * or a record with fewer than two attributes gives false, and the first three are also reported to
 * Bugly.
 */
package com.fy8848.express;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlFormat
{
	// Set from the start: delivery files have the same child tags without a ylcs_jdwlj record.
	private static Ylcs_jdwlj yj = new Ylcs_jdwlj();
	/**
	 * Shared by all calls and replaced at each package tag, so it holds only the records from the
	 * most recent file that had one.
	 */
	private static List<Ylcs_jdwlj> list = new ArrayList<>();

	/**
	 * 检查应用目录下的文件能否按xml正确解析
	 */
	public static boolean IsCorrectXmlFormat(Context context, String sFile)
	{
		// Only a file with a package element is in the right format.
		boolean flag = false;
		// sFile is a name relative to getFilesDir(). For example, "a.xml" becomes
		// "<filesDir>/a.xml".
		String dir = context.getFilesDir().getAbsolutePath() + "/" + sFile;
		Log.i("dir", "dir=" + dir);
		try (FileInputStream oIn = new FileInputStream(dir))
		{
			//实例化一个解析工厂对象XmlPullParserFactory
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			//获取XML解析类的对象
			XmlPullParser parser = factory.newPullParser();   
			parser.setInput(oIn, "UTF-8");
			int eventType = parser.getEventType();
			Log.i("shijiankeixing", String.valueOf(eventType));
			// getName() is null for events other than tags, so the string comparisons below simply
			// do not match for them.
			while(eventType != XmlPullParser.END_DOCUMENT){
				String tagName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("package".equals(tagName)) {
						list = new ArrayList<>();
						flag = true;
					}else if ("ylcs_jdwlj".equals(tagName)) {
						yj = new Ylcs_jdwlj();
						// pk and pkvalue are read by position, so the order of the first two
						// attributes matters; a record with fewer is in a bad format.
						if (parser.getAttributeCount() < 2)
							return false;
						yj.setPk(parser.getAttributeValue(0));
						yj.setPkvalue(parser.getAttributeValue(1));
					}else if ("jwid".equals(tagName)) {
						// nextText() reads the element's text and moves the parser to its end tag,
						// so each child tag is consumed in one step.
						yj.setJwid(parser.nextText());
					}else if ("ifid".equals(tagName)) {
						yj.setIfid(parser.nextText());
					}else if ("wpmc".equals(tagName)) {
						yj.setWpmc(parser.nextText());
					}else if ("wptz".equals(tagName)) {
						yj.setWptz(parser.nextText());
					}else if ("wpsl".equals(tagName)) {
						yj.setWpsl(parser.nextText());
					}else if ("wpzl".equals(tagName)) {
						yj.setWpzl(parser.nextText());
					}else if ("ydh".equals(tagName)) {
						yj.setYdh(parser.nextText());
					}else if ("jjsj".equals(tagName)) {
						yj.setJjsj(parser.nextText());
					}else if ("jjrsfz".equals(tagName)) {
						yj.setJjrsfz(parser.nextText());
					}else if ("jjdz".equals(tagName)) {
						yj.setJjdz(parser.nextText());
					}else if ("kdygh".equals(tagName)) {
						yj.setKdygh(parser.nextText());
					}else if ("remark".equals(tagName)) {
						yj.setRemark(parser.nextText());
					}else if ("sfzzp".equals(tagName)) {

						yj.setSfzzp(parser.nextText());
					}else if ("wpzp".equals(tagName)) {
						String wpzp = parser.nextText();
						yj.setWpzp(wpzp);
						Log.i("zoudaol2", wpzp);
					}else if ("ydzp".equals(tagName)) {
						String ydzp = parser.nextText();
						yj.setYdzp(ydzp);
						Log.i("zoudaol3", ydzp);
					}else if ("jd".equals(tagName)) {
						String jd = parser.nextText();
						yj.setJd(jd);
						Log.i("zoudaol4", jd);
					}else if ("wd".equals(tagName)) {
						String wd = parser.nextText();
						yj.setWd(wd);
						Log.i("zoudaol5", wd);
					}else if ("kyqk".equals(tagName)) {
						String kyqk = parser.nextText();
						yj.setKyqk(kyqk);
						Log.i("zoudaol6", kyqk);
					}else if ("jjrxm".equals(tagName)) {
						String jjrxm = parser.nextText();
						yj.setJjrxm(jjrxm);
						Log.i("zoudaol7", jjrxm);
					}else if ("jjrdz".equals(tagName)) {
						String jjrdz = parser.nextText();
						yj.setJjrdz(jjrdz);
						Log.i("zoudaol8", jjrdz);
					}else if ("jjrdh".equals(tagName)) {
						String jjrdh = parser.nextText();
						yj.setJjrdh(jjrdh);
						Log.i("zoudaol9", jjrdh);
					}else if ("sjrxm".equals(tagName)) {
						String sjrxm = parser.nextText();
						yj.setSjrxm(sjrxm);
						Log.i("zoudaol10", sjrxm);
					}else if ("sjrdz".equals(tagName)) {
						String sjrdz = parser.nextText();
						yj.setSjrdz(sjrdz);
						Log.i("zoudaol11", sjrdz);
					}else if ("sjrdh".equals(tagName)) {
						String sjrdh = parser.nextText();
						yj.setSjrdh(sjrdh);
						Log.i("zoudaol12", sjrdh);
					}else if ("zjlx".equals(tagName)) {
						String zjlx = parser.nextText();
						yj.setZjlx(zjlx);
						Log.i("zoudaol13", zjlx);
					}else if ("fwcs".equals(tagName)) {
						String fwcs = parser.nextText();
						yj.setFwcs(fwcs);
						Log.i("zoudaol", fwcs);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("ylcs_jdwlj".equals(tagName)) {
						// The same object is added again if the end tag repeats without a new
						// start tag.
						list.add(yj);
					}
					break;
				default :
					break;

				}
				eventType = parser.next();
			}
			Log.i("list=", list.toString());
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			CrashReport.postCatchedException(new Throwable("上传文件效验时，找不到文件异常 " + sFile, e));
			return false;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.i("aaaaaaaa", "解析异常");
			CrashReport.postCatchedException(new Throwable("上传文件效验时，生成xml文件异常 " + sFile, e));
			return false;
		} catch (IOException e)
		{
			e.printStackTrace();
			CrashReport.postCatchedException(new Throwable("上传文件效验时，IO流异常 " + sFile, e));
			return false;
		}
		// A file that parses fully but never opens a package element still returns false.
		return flag;
	}
}
