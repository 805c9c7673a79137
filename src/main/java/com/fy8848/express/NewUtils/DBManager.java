package com.fy8848.express.NewUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fy8848.express.ProcUnit;

import java.io.File;

/** Opens the area database that ships in the app's assets, copied to the database path once. */
public class DBManager {
	private static final String DB_NAME = "housearea.db";
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	// Read-write: the city picker counts each confirmed city in ha_count.
	public void openDatabase() {
		File oFile = context.getDatabasePath(DB_NAME);
		ProcUnit.copyDBToSD(context, oFile.getParent(), DB_NAME);
		database = SQLiteDatabase.openDatabase(oFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}
