/*
 * Shows a list of news items fetched from the server whose base address is stored under the "url"
 * config key. onCreate reads user, url, right and spot from config and wires up the list and the
 * back button. The first onResume calls setDatas, which fetches a one-time code from getCode.ashx.
 * getNewsDataList then signs that code with FsRight, requests getNewsList.ashx and turns the
 * returned JSON table into NewsData rows for NewsAdapter. Tapping a row opens NewsInfoActivity
 * with that row's BBID, and the loading dialog is dismissed by whichever callback ends the request
 * chain.
 */
package com.fy8848.express;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fy8848.express.NewUtils.CheckNetwork;
import com.fy8848.express.NewUtils.GsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewsActivity extends BaseActivity {

    private ListView lvNews;
    private ImageView ivNoData;
    /**
     * Replaced by a fresh list on every news-list response; the adapter is built from this same
     * list, so click positions index into it directly.
     */
    private List<NewsData> newsDataList;
    private ProgressDialog loadingDialog;
    NewsAdapter adapter;

    /**
     * Limits loading to the first onResume, so coming back from NewsInfoActivity does not fetch
     * the list again.
     */
    private boolean isfirst = true;

    private String FsSpot;
    private String FsUser;
    private String FsRight;
    private String FsUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        lvNews = (ListView) findViewById(R.id.lv_news);
        ivNoData = (ImageView) findViewById(R.id.iv_nodata);

        loadingDialog = new ProgressDialog(NewsActivity.this);
        loadingDialog.setTitle("提示");
        loadingDialog.setMessage("正在加载中，请稍等......");
        loadingDialog.setCancelable(true);

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewsActivity.this,NewsInfoActivity.class);
                intent.putExtra("art_id",newsDataList.get(i).getBBId());
                startActivity(intent);
            }
        });


        // aValue is pre-filled with empty strings before readConfig fills it by position, matching
        // the order of aName.
        String[] aName = {"user", "url","right","spot" };
        String[] aValue = new String[4];
        aValue[0] = "";
        aValue[1] = "";
        aValue[2] = "";
        aValue[3] = "";
        readConfig(aName, aValue);
        FsUser = aValue[0];
        FsUrl = aValue[1];
        FsRight = aValue[2];
        FsSpot = aValue[3];


        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isfirst) {
            isfirst = false;
            setDatas();
        }
    }


    private void setDatas (){
        // With no network, only a toast appears; because isfirst is already false, later resumes
        // will not retry the load.
        if (!CheckNetwork.isNetworkAvailable(NewsActivity.this)) {
            showToast("暂无网络");
        } else {
            loadingDialog.show();

            String url = FsUrl + "/getCode.ashx";
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    showToast("获取新闻列表失败");
                }

                @Override
                public void onResponse(String s, int i) {
                    try {
                        // The reply is split on the character with code 1. Field 0 is a state,
                        // where "1" means failure, and field 1 holds the code or the error text.
                        // For example "0", char 1, "AB" gives state "0" and code "AB". A reply
                        // with fewer than two fields throws, and the catch below handles it.
                        String[] resultStr = s.split(String.valueOf((char) 1));
                        String state = resultStr[0];
                        String sCode = resultStr[1];
                        Log.i("sCode",sCode);
                        if (state.equals("1")) {
                            loadingDialog.dismiss();
                            showDialog("提示信息", "获取上传码失败" + sCode, "确定", "", 0);
                        } else {
                            getNewsDataList(sCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        showToast("获取新闻列表失败");
                    }
                }
            });
        }
    }

    public void getNewsDataList(String scode){
        // The signature is the MD5 hex of the code followed by FsRight, upper-cased. For example,
        // code "AB" with right "R" hashes "ABR".
        String mFsLink = md5(scode + FsRight).toUpperCase();
        String url = FsUrl + "/getNewsList.ashx?comcode="+FsSpot+"&code="+mFsLink+"&user="+FsUser;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure only dismisses the dialog: no toast appears and no adapter is
                // set.
                e.printStackTrace();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.i("response",s);
                // A new list is created before parsing, so an error state or a parse failure still
                // ends with an empty adapter below.
                newsDataList = new ArrayList<>();
                loadingDialog.dismiss();

                try {
                    Map<?, ?> jsonMap = GsonUtil.JsonToMap(s);
                    // State "0" means success with rows under "table"; any other state shows the
                    // "mess" text as a toast.
                    if (jsonMap.get("state").toString().equals("0")) {
                        // The table value is turned back into a JSON string, then parsed into a
                        // list of maps.
                        String tableData = GsonUtil.GsonString(jsonMap.get("table"));
                        List<Map<String, Object>> list = GsonUtil.GsonToListMaps(tableData);
                        if (list == null || list.size() == 0){
                            // An empty table shows the no-data image and returns before any
                            // adapter is set.
                            ivNoData.setVisibility(View.VISIBLE);
                            return;
                        }else {
                            Log.i("list = ",list.toString());
                            for (int j = 0; j < list.size(); j++) {
                                NewsData newsData = new NewsData();
                                newsData.setBBId(list.get(j).get("BBID").toString());
                                newsData.setNewsTitle(list.get(j).get("BBNAME").toString());
                                newsData.setNewsContent(list.get(j).get("USERNAME").toString());
                                // The first ten characters of BBDATE are split on '-'. The third
                                // part becomes the time field and "first.second" becomes the date
                                // field. A value shorter than ten characters throws, which keeps
                                // only the rows added so far.
                                String [] st = list.get(j).get("BBDATE").toString().substring(0,10).split("-");
                                newsData.setNewsTime(st[2]);
                                newsData.setNewsDate(st[0]+"."+st[1]);
                                newsDataList.add(newsData);
                            }
                        }
                    } else {
                        showToast(jsonMap.get("mess").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("解析失败，请稍后再试");
                }

                // Reached after success, a non-zero state or a parse failure, so the list may be
                // empty or partly filled.
                adapter = new NewsAdapter(NewsActivity.this, newsDataList);
                lvNews.setAdapter(adapter);
            }
        });

    }



    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, always 32 characters long. Bytes
     * below 0x10 get a leading zero, so 0x0A becomes "0a" rather than "a". Both checked exceptions
     * are wrapped in RuntimeException.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("不支持md5", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("不支持utf-8", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
