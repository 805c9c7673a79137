/*
 * List adapter that fills each row of the task_template_item layout with the title, content, time
 * and date of one NewsData.
 */
package com.fy8848.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private final Context context;
	private final List<NewsData> list;

	public NewsAdapter(Context context, List<NewsData> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() { return list.size(); }
	public Object getItem(int i) { return list.get(i); }
	public long getItemId(int i) { return i; }
	public View getView(int i, View view, ViewGroup parent) {
		// Passing parent with attach false gives the row its layout parameters without adding it;
		// the list view adds the row itself.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.task_template_item, parent, false);
		// A recycled row has all four texts overwritten, so nothing from its previous item
		// remains.
		NewsData oData = list.get(i);
		((TextView) view.findViewById(R.id.tv_news_title)).setText(oData.getNewsTitle());
		((TextView) view.findViewById(R.id.tv_news_content)).setText(oData.getNewsContent());
		((TextView) view.findViewById(R.id.tv_time)).setText(oData.getNewsTime());
		((TextView) view.findViewById(R.id.tv_date)).setText(oData.getNewsDate());
		return view;
	}
}
