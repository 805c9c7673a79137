/*
 * Shows a city picker that reads the local ha_housearea table and returns the chosen city to the
 * calling screen. Setup fills the left list with a hot-city entry, the level-1 rows and an
 * overseas entry, and the right list with the 20 level-2 rows that have the highest ha_count. A
 * tap on a province reloads the right list with that province's level-2 children, and typing
 * switches to a search list over names and pinyin. All three lists write the shared city, cityCode
 * and isSelectedCity fields. The confirm button reads those fields, adds one to the row's
 * ha_count, and finishes with result code 99.
 */
package com.fy8848.express;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fy8848.express.NewUtils.Area;
import com.fy8848.express.NewUtils.AreaAdapter;
import com.fy8848.express.NewUtils.AreaSearchAdapter;
import com.fy8848.express.NewUtils.DBManager;

import java.util.ArrayList;
import java.util.List;

public class WhellViewTest0116Activity extends Activity implements View.OnClickListener{
	private ImageView ivBack;
	private Button btSelect;
	private TextView tvResult;
	private ImageView ivDelete;
	private EditText etInput;
	private ListView lvProvince;
	private ListView lvCity;
	private ListView lvSerchResult;
	private AreaAdapter adapter;
	private AreaAdapter adapterHot;
	private AreaSearchAdapter searchAdapter;
	private LinearLayout llCity;
	/**
	 * Tells the city-list handler which list its positions index. It starts true because lvCity
	 * first shows adapterHot.
	 */
	private boolean isHotCity = true;
	/**
	 * city and cityCode become the result extras. cityCode is normally the row's ha_id as text.
	 */
	private String city;
	private String cityCode;
    SQLiteDatabase oDB;
	/**
	 * One cursor field is shared by every query. Each handler reassigns it and closes it after
	 * reading, and onDestroy closes whatever is left.
	 */
	Cursor cursor = null;
    public DBManager dbHelper; 
	/**
	 * Index 0 is the hot-city placeholder and the last index is the overseas placeholder. The
	 * level-1 rows sit between them.
	 */
	private List<Area> pAreas = new ArrayList<Area>();//所有省
	private List<Area> cityAreas = new ArrayList<Area>(); //城市
	private List<Area> searchAreas = new ArrayList<Area>();//搜索结果
	private List<Area> hotCity = new ArrayList<Area>();//热点城市
	/**
	 * Gates the confirm button. It is set by a city pick or a special province and cleared by the
	 * delete icon.
	 */
	private boolean isSelectedCity = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_selector_activity_layout);
		try {
            dbHelper = new DBManager(this);
            dbHelper.openDatabase();
            oDB = dbHelper.getDatabase();
			// Only name and id are read for provinces, because the id is later matched against
			// ha_parentid to load child cities.
			cursor = oDB.rawQuery("SELECT * FROM ha_housearea WHERE ha_levletype = 1 ", null);
			// The placeholder is added before the rows, so list position 0 means hot cities, which
			// the province click handler checks.
			pAreas.add(new Area(0,0, "0", 0, "", "热门城市", "", ""));
			cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
            	Area area = new Area();
            	area.setCity(cursor.getString(cursor.getColumnIndex("ha_name")));
            	area.setHa_id(cursor.getInt(cursor.getColumnIndex("ha_id")));
            	pAreas.add(area);
            	cursor.moveToNext();
            }
            cursor.close();
            // Hot cities are the 20 level-2 rows with the largest ha_count. The confirm button
            // raises that count, so cities picked more often move up this list.
            cursor = oDB.rawQuery("SELECT * FROM  ha_housearea WHERE ha_levletype = 2 ORDER BY ha_count desc limit 20", null);
            cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
            	Area area = new Area();
            	area.setCity(cursor.getString(cursor.getColumnIndex("ha_name")));
            	area.setZipCode(cursor.getString(cursor.getColumnIndex("ha_zipcode")));
            	area.setLevelType(cursor.getInt(cursor.getColumnIndex("ha_count")));
            	area.setHa_id(cursor.getInt(cursor.getColumnIndex("ha_id")));
            	hotCity.add(area);
            	cursor.moveToNext();
			}
			cursor.close();
			Log.i("data====", hotCity.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		ivBack = (ImageView)findViewById(R.id.ivback);
		ivDelete = (ImageView)findViewById(R.id.iv_delete);
		ivDelete.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		btSelect = (Button)findViewById(R.id.bt_selected);
		btSelect.setOnClickListener(this);
		tvResult = (TextView)findViewById(R.id.tv_selector_city);
		etInput = (EditText)findViewById(R.id.et_input);
		lvProvince = (ListView)findViewById(R.id.lv_province);
		lvCity = (ListView)findViewById(R.id.lv_city);
		lvSerchResult = (ListView)findViewById(R.id.lv_serch_result);
		// The overseas entry is appended after the database rows so that it is always the last
		// province.
		pAreas.add(new Area(0,0, "0", 0, "", "海外城市", "", ""));
		adapter = new AreaAdapter(pAreas, WhellViewTest0116Activity.this);
		lvProvince.setAdapter(adapter);
		llCity = (LinearLayout)findViewById(R.id.ll_lvcity);
		// adapterHot is kept so that tapping position 0 can restore the hot list without querying
		// again.
		adapterHot = new AreaAdapter(hotCity, WhellViewTest0116Activity.this);
		lvCity.setAdapter(adapterHot);
		lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tvResult.setText(pAreas.get(position).getCity());
				// Only these two names can be confirmed straight from the province list, each with
				// a fixed code. Other provinces just show their name, and the pick must then come
				// from the city list.
				if (pAreas.get(position).getCity().equals("海外城市")) {
					isSelectedCity = true;
					city = "海外城市";
					cityCode = "020000";
				}
				if (pAreas.get(position).getCity().equals("钓鱼岛")) {
					isSelectedCity = true;
					city = "钓鱼岛";
					cityCode = "010000";
				}
				 
				if (position == 0) {
					lvCity.setAdapter(adapterHot);
					isHotCity = true;
				}else {
					isHotCity = false;
				// Loads the level-2 rows whose ha_parentid equals the tapped province's ha_id.
				cursor = oDB.rawQuery("SELECT * FROM ha_housearea WHERE ha_levletype = 2 AND ha_parentid ="+pAreas.get(position).getHa_id(), null);
				// A new list replaces cityAreas, so the city click handler reads the same list
				// that the adapter set below displays.
				cityAreas = new ArrayList<Area>();
				cursor.moveToFirst();
	            while (!cursor.isAfterLast()) {
	            	Area area = new Area();
	            	area.setParentId(cursor.getInt(cursor.getColumnIndex("ha_parentid")));
	            	area.setCity(cursor.getString(cursor.getColumnIndex("ha_name")));
	            	area.setZipCode(cursor.getString(cursor.getColumnIndex("ha_zipcode")));
	            	// The pinyin and short-pinyin columns are stored in the district and province
	            	// fields.
	            	area.setDistrict(cursor.getString(cursor.getColumnIndex("ha_pinyin")));
	            	area.setProvince(cursor.getString(cursor.getColumnIndex("ha_jianpin")));
	            	// The merged name is what the click handlers turn into the displayed path.
	            	area.setLocation(cursor.getString(cursor.getColumnIndex("ha_mergername")));
	            	area.setLevelType(cursor.getInt(cursor.getColumnIndex("ha_levletype")));
	            	area.setHa_id(cursor.getInt(cursor.getColumnIndex("ha_id")));
	            	cityAreas.add(area);
	            	cursor.moveToNext();
				}
	            cursor.close();
	            adapter = new AreaAdapter(cityAreas, WhellViewTest0116Activity.this);
				lvCity.setAdapter(adapter);
				}
			}
		});
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // The positions match hotCity when the hot adapter is showing, and cityAreas
				 // otherwise.
				 if (isHotCity) {
					 tvResult.setText(hotCity.get(position).getCity());
					 isSelectedCity = true;
					 city = hotCity.get(position).getCity();
					 // The ha_id is stored as text because the confirm query uses it as a string
					 // literal.
					 cityCode = hotCity.get(position).getHa_id()+"";
				}else {
					String location = cityAreas.get(position).getLocation();
					 // Drops the first three characters, then shows commas as arrows. For example,
					 // "xy,P,C" becomes "P,C" and is shown as "P-->C". A name of exactly three
					 // characters becomes empty.
					 if(location.length()>2){
						 location = location.substring(3,location.length() );
					 }
					 tvResult.setText(location.replace(",", "-->"));
					 isSelectedCity = true;
					 city = cityAreas.get(position).getCity();
					 cityCode = cityAreas.get(position).getHa_id()+"";
				}
			}
		});
		lvSerchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
				 // The display path is built the same way as in the city list.
				 String location = searchAreas.get(position).getLocation();
				 if(location.length()>2){
					 location = location.substring(3,location.length() );
				 }
				 tvResult.setText(location.replace(",", "-->"));
				 city = searchAreas.get(position).getCity();
				 cityCode = searchAreas.get(position).getHa_id()+"";
				 if (cityCode != null) {
					 isSelectedCity = true;
				}
			}
		});
		etInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 如果搜索框中无内容，显示城市列表
				if (etInput.getText().toString().isEmpty()) {
					llCity.setVisibility(View.VISIBLE);
	            	lvSerchResult.setVisibility(View.GONE);
	            //如果有内容	
				}else if (!etInput.getText().toString().isEmpty()&& etInput.getText().length() >= 1) {
						// The % signs on both sides make this a substring match. The same keyword
						// is bound three times, once for the name, the pinyin and the short
						// pinyin. Both level-1 and level-2 rows can match.
						String keyword = "%" + etInput.getText().toString().trim() + "%";
						cursor = oDB.rawQuery("SELECT * FROM ha_housearea WHERE (ha_levletype = 2 OR ha_levletype = 1) AND  (ha_name LIKE ? OR ha_pinyin LIKE ? OR ha_jianpin LIKE ?) ", new String[]{keyword, keyword, keyword});
		            	searchAreas = new ArrayList<Area>();
		            	cursor.moveToFirst();
			            while (!cursor.isAfterLast()) {
			            	Area area = new Area();
			            	area.setParentId(cursor.getInt(cursor.getColumnIndex("ha_parentid")));
			            	area.setCity(cursor.getString(cursor.getColumnIndex("ha_name")));
			            	area.setZipCode(cursor.getString(cursor.getColumnIndex("ha_zipcode")));
			            	area.setDistrict(cursor.getString(cursor.getColumnIndex("ha_pinyin")));
			            	area.setProvince(cursor.getString(cursor.getColumnIndex("ha_jianpin")));
			            	area.setLocation(cursor.getString(cursor.getColumnIndex("ha_mergername")));
			            	area.setLevelType(cursor.getInt(cursor.getColumnIndex("ha_levletype")));
			            	area.setHa_id(cursor.getInt(cursor.getColumnIndex("ha_id")));
			            	searchAreas.add(area);
			            	cursor.moveToNext();
						}
			            cursor.close();
			        	// The results replace the two-list area until the input is emptied again.
			        	llCity.setVisibility(View.GONE);
		            	lvSerchResult.setVisibility(View.VISIBLE);
		            	searchAdapter = new AreaSearchAdapter(searchAreas, WhellViewTest0116Activity.this);
		            	lvSerchResult.setAdapter(searchAdapter);
				}}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击后退
		case R.id.ivback:
			finish();
			break;
			//点击删除
		case R.id.iv_delete:
			// Clearing also resets isSelectedCity, so pressing confirm now shows the prompt
			// instead of returning.
			tvResult.setText("");
			cityCode ="";
			city = "";
			isSelectedCity = false;
			break;
			// 点击确认按钮
		case R.id.bt_selected:
			// 如果选择了城市
			if (isSelectedCity) {
				// 更新热门城市的计数字段
				int count = 0 ;
				// Reads the current ha_count for the chosen id. If no row matches, count stays 0
				// and the update below changes no rows.
				cursor = oDB.rawQuery("SELECT * FROM ha_housearea WHERE ha_id =  '"+cityCode+"'", null);
				if(cursor.moveToFirst()){
					 count =cursor.getInt(cursor.getColumnIndex("ha_count"));
				}
				cursor.close();
				Log.i("count", count+"");
				// For example, a stored count of 4 is written back as 5, which moves that city up
				// the hot-city order.
				count = 1+count;
			      oDB.execSQL("update ha_housearea set ha_count = "+count+" where ha_id= '"+cityCode+"'");
				// 将选择的城市放在Intent中，返回上一界面
				Intent intent = new Intent();
				intent.putExtra("city", city);
				intent.putExtra("cityCode", cityCode);
				Log.i("city", city + "----citycode = " + cityCode);
				// The caller receives result code 99 with the "city" and "cityCode" extras.
				setResult(99, intent);
				finish();
				// 如果未选择城市，弹出提示
			} else {
				Toast.makeText(WhellViewTest0116Activity.this, "请选择城市",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field still points at the last query's cursor. Closing it here releases it in case a
		// handler did not close it.
		if(cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
}
