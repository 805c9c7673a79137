package com.fy8848.express;

public class NewsInfoActivity extends BaseActivity {
}
