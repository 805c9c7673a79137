/*
 * Lists sent records from the log table of the "sendlog" database, newest first, and counts them
 * into today, yesterday, day-before, seven-day, half-month and month totals shown in six text
 * views. list fills the adapter, walks the same cursor to collect Order rows, and passes each
 * parsed date to formatDateTime, which raises the counter fields as a side effect. The cursor
 * stays open for the list and is closed in onDestroy. The OK button of the no-data dialog closes
 * the screen.
 */
package com.fy8848.express;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendedActivity extends BaseActivity {
	private TextView tvToday;
	private TextView tvYesterday;
	private TextView tvBefore;
	private TextView tvSeven;
	private TextView tvHalf;
	private TextView tvMonth;
	int todayCount=0;
	int yesterdayCount=0;
	int beforeCount=0;
	int sevenCount=0;
	int halfMonthCount=0;
	int monthCount=0;
	 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sended);
		ImageView oBtn=(ImageView)findViewById(R.id.ivback);
		tvToday = (TextView)findViewById(R.id.tv_today_count);
		tvYesterday = (TextView)findViewById(R.id.tv_yesterday_count);
		tvBefore = (TextView)findViewById(R.id.tv_before_count);
		tvSeven = (TextView)findViewById(R.id.tv_seven_day);
		tvHalf = (TextView)findViewById(R.id.tv_half_month_count);
		tvMonth = (TextView)findViewById(R.id.tv_month_count);
		oBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();	
			}
		});
		list();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sended, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		// The list reads its cursor until the screen closes; it is closed then.
		ListAdapter oAdapter = ((ListView) findViewById(R.id.listView1)).getAdapter();
		if (oAdapter != null)
			((SimpleCursorAdapter) oAdapter).getCursor().close();
		super.onDestroy();
	}
	public void list(){
		SQLiteDatabase oDB=openOrCreateDatabase("sendlog", Context.MODE_PRIVATE, null);
		try{
			// SimpleCursorAdapter needs a column named _id, hence the alias.
			Cursor oCursor=oDB.rawQuery("select id as _id,filename,sendtime,ydh from log order by sendtime desc",null);
			if(oCursor!=null){
				ListAdapter oAdapter =
						new SimpleCursorAdapter(this,R.layout.sended_list,oCursor,
								new String[]{"filename","sendtime","ydh"},
								new int[]{R.id.sendedfile,R.id.sendtime,R.id.sendedorderid});
				ListView oList=(ListView)findViewById(R.id.listView1);
				oList.setAdapter(oAdapter);	
				 if(oCursor.getCount()==0)
					 showDialog("提示信息", "没有已经发送的数据", "确定","",0);
				 else {
					 List<Order> orders = new ArrayList<Order>();
					 while (oCursor.moveToNext()) {
						 Order order = new Order();
						 // Columns are read by position: 0 is _id, 1 is filename and 2 is
						 // sendtime, so OrderTime holds the filename and OrderNum the send time.
						 order.setOrderName(oCursor.getString(0));
						 order.setOrderTime(oCursor.getString(1));
						 order.setOrderNum(oCursor.getString(2));
						 orders.add(order);
					 }

					 SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					 Date date = new Date();

					 String time = format.format(date);
					 String year = time.substring(0,4);
					 String month = time.substring(4,6);
					 String day = time.substring(6,8);

					 // 按记录中的日期统计各时间段的发送条数
					 for (int i = 0;i < orders.size(); i++) {

						 String listtime = orders.get(i).getOrderTime();
						 // Only values longer than 37 characters are counted; characters 17 to 24
						 // are parsed as yyyyMMdd.
						 if (listtime.length() > 37) {
							 listtime = listtime.substring(17,25);
							 SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
							 Date date2 = sdf2.parse(listtime);
							 formatDateTime(date2);

						 }
					 }
					 tvToday.setText(todayCount + "条");
					 tvYesterday.setText(yesterdayCount + "条");
					 tvBefore.setText(beforeCount + "条");
					 tvSeven.setText(sevenCount + "条");
					 tvHalf.setText(halfMonthCount + "条");
					 tvMonth.setText(monthCount + "条");
				}
			}else
			 showDialog("错误", "数据查询错误", "确定","",0);
		
		}catch(Exception E){
			
			// Any exception, including a date that fails to parse, ends in the no-data dialog; the
			// database is closed in finally either way.
			E.printStackTrace();
			showDialog("提示", "没有已经发送的数据", "确定","",0);
				}finally{
					oDB.close();
		}
	}
	/**
	 * @description 日志返回确定
	 */
	@Override
	protected void dialogOk(){
		finish();
	}
	 
	 /**
	  * Sets both dates to 00:00:01 of their day and divides the millisecond difference by one day,
	  * so diffDays counts days from today and is negative for past dates. Past buckets overlap: a
	  * record two days old gives -2 and raises the day-before, seven-day, half-month and month
	  * counts; one ten days old gives -10 and raises only half-month and month. Future dates only
	  * get a label, and list does not use the returned label.
	  */
	 public String formatDateTime(Date dateTime) {
			 
			String newDateTime = "";
			   SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
			   SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			   Date dateNow = new Date();
			   String date=sdf.format(dateTime);//获取String类型的时间
			   String dateNowStr=sdf.format(dateNow);//获取String类型的时间
			   Date resDate=null;
			   Date sysDate=null;
			   try {
				resDate= dateformat1.parse(date+" 00:00:01");
				sysDate= dateformat1.parse(dateNowStr+" 00:00:01");
			   } catch (ParseException e) {
				e.printStackTrace();
			   }
			   if (dateTime != null) {
			    long s1 = sysDate.getTime();
			    long s2 = resDate.getTime();
			    long diff=s2-s1;
			    double diffDays=diff/(24*60*60*1000.0);
			    // Exactly -1 is yesterday; anything below -2 is counted only by the rolling
			    // windows tested further down.
			    if(diffDays<=0&&diffDays>-1){
			    	todayCount ++;
			    	halfMonthCount ++;
					monthCount ++;
					sevenCount ++;
			    	newDateTime="今天";
			    } 
			    else if(diffDays<=1&&diffDays>0){ 
			    	newDateTime="明天";
			    }
			    else if(diffDays==-1){
			    	yesterdayCount ++;
			    	halfMonthCount ++;
					monthCount ++;
					sevenCount ++;
			    	newDateTime="昨天";
			    }
			    
			    else if(diffDays<=2&&diffDays>1){ 
			    	newDateTime="后天";
			    }
			    else if(diffDays<-1&&diffDays>=-2){ 
			    	beforeCount++;
			    	halfMonthCount ++;
					monthCount ++;
					sevenCount ++;
			    	newDateTime="前天";
			    }
			    else if(diffDays>2) { 
			    	newDateTime=(int)diffDays+"天后";
			    }
			    else if(diffDays<-2) { 
			    	if(diffDays>-7){
			    	sevenCount ++;
			    	}
			    	if(diffDays>-15){
			    	halfMonthCount ++;
			    	}
			    	if(diffDays>-30){
			    	monthCount ++;
			    	}
			    	newDateTime=(int)(-diffDays)+"天前";
			    }
			   }
			   return  newDateTime;
	 }
		 
	 /**
	  * Holds one cursor row's values for the counting loop.
	  */
	 class Order implements Serializable {
		 String OrderName ;
		 String OrderTime;
		 String OrderNum;

		 public String getOrderNum() {
			 return OrderNum;
		 }

		 public void setOrderNum(String orderNum) {
			 OrderNum = orderNum;
		 }

		 public String getOrderName() {
			 return OrderName;
		 }

		 public void setOrderName(String orderName) {
			 OrderName = orderName;
		 }

		 public String getOrderTime() {
			 return OrderTime;
		 }

		 public void setOrderTime(String orderTime) {
			 OrderTime = orderTime;
		 }

		 @Override
		 public String toString() {
			 return "Order{" +
					 "OrderName='" + OrderName + '\'' +
					 ", OrderTime='" + OrderTime + '\'' +
					 ", OrderNum='" + OrderNum + '\'' +
					 '}';
		 }
	 }

}
