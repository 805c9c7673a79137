package com.fy8848.express;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SendService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
