/*
 * Shows one article in a WebView, loaded from the configured server address plus newsInfo.ashx
 * with the id from the starting intent, and hides the spinner when a page finishes loading; the
 * back icon closes the screen.
 */
package com.fy8848.express;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/** One article of the news list, the server's page for the art_id it is started with. */
public class NewsInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		final ProgressBar pbLoading = (ProgressBar) findViewById(R.id.pb_studyTestAct_loading);
		WebView wvStudy = (WebView) findViewById(R.id.wv_study);
		wvStudy.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				pbLoading.setVisibility(View.GONE);
			}
		});
		// The id is appended without encoding. A missing art_id extra appends "null", and an unset
		// url setting leaves only the path.
		wvStudy.loadUrl(readConfig("url") + "/newsInfo.ashx?id=" + getIntent().getStringExtra("art_id"));
		findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
