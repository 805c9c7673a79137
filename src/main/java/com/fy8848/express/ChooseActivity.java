/*
 * Shows a fixed list of five city names in a grid: onCreate loads the layout, stores the activity
 * for the adapter to use as its inflation context, and attaches an inner adapter that reads the
 * same array for its item count, items and cell text.
 */
package com.fy8848.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

public class ChooseActivity extends Activity {

	private String[] citys = { "全国", "西安", "重庆", "泰安", "凉山州" };
	private GridView mgvCity;
	private ChooseActivity instance;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		mgvCity = (GridView)findViewById(R.id.gv_choose_city);
		
		// getView uses this field as the context for inflating each cell.
		instance = this;
		mgvCity.setAdapter(new MyAdapter());
	}
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return citys.length;
		}

		@Override
		public Object getItem(int position) {
			return citys[position];
		}

		@Override
		public long getItemId(int position) {
			// The item id is the array index, so it runs from 0 to 4.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new cell view and fills its text from the array entry at the
			// same position.
			View itemView = View.inflate(instance, R.layout.choose_city_item, null);
			TextView tv = (TextView)itemView.findViewById(R.id.tv_city_choose);
			tv.setText(citys[position]);
			
			return itemView;
		}
		
	}
}
