package com.fy8848.express.NewUtils;

import android.content.Context;

import com.fy8848.express.R;

import java.util.List;

/** Search results of the city picker: each area's name, in the search row. */
public class AreaSearchAdapter extends AreaAdapter {
	public AreaSearchAdapter(List<Area> list, Context context) {
		super(list, context);
		layout = R.layout.area_search_item;
	}
}
