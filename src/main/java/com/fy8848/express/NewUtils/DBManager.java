package com.fy8848.express.NewUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	private SQLiteDatabase database;

	public DBManager(Context context) {
	}

	public void openDatabase() {
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}
