package com.fy8848.express.NewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fy8848.express.R;

import java.util.List;

/** Search results of the city picker: each area's name. */
public class AreaSearchAdapter extends BaseAdapter {
	private final List<Area> list;
	private final Context context;

	public AreaSearchAdapter(List<Area> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public int getCount() { return list.size(); }
	public Object getItem(int i) { return list.get(i); }
	public long getItemId(int i) { return i; }

	public View getView(int i, View view, ViewGroup parent) {
		if (view == null)
			view = View.inflate(context, R.layout.area_search_item, null);
		((TextView) view.findViewById(R.id.tv_area_item)).setText(list.get(i).getCity());
		return view;
	}
}
