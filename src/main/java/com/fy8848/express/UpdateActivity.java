package com.fy8848.express;

public class UpdateActivity extends BaseActivity {
}
