package com.fy8848.express;

public class PostActivity extends GetImageActivity {
}
