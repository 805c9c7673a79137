package com.fy8848.express.NewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private final List<Area> list;

	public AreaAdapter(List<Area> list, Context context) {
		this.list = list;
	}

	public int getCount() { return list.size(); }
	public Object getItem(int i) { return list.get(i); }
	public long getItemId(int i) { return i; }
	public View getView(int i, View view, ViewGroup parent) { return view; }
}
