/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: only the members the
 * app calls, handing the requests on to okhttp3 and the callbacks on to the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static RequestBuilder get() {
		return new RequestBuilder(false);
	}

	public static RequestBuilder post() {
		return new RequestBuilder(true);
	}

	public static class RequestBuilder {
		private final boolean post;
		private String url;
		private final MultipartBody.Builder files = new MultipartBody.Builder().setType(MultipartBody.FORM);

		RequestBuilder(boolean post) {
			this.post = post;
		}

		public RequestBuilder url(String url) {
			this.url = url;
			return this;
		}

		public RequestBuilder addFile(String name, String filename, File file) {
			files.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
			return this;
		}

		public RequestCall build() {
			Request.Builder request = new Request.Builder().url(url);
			if (post)
				request.post(files.build());
			return new RequestCall(request.build());
		}
	}

	public static class RequestCall {
		private final Request request;

		RequestCall(Request request) {
			this.request = request;
		}

		public void execute(final StringCallback callback) {
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(final Call call, final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onError(call, e, 0);
						}
					});
				}

				@Override
				public void onResponse(final Call call, Response response) {
					try {
						if (!response.isSuccessful())
							throw new IOException("request failed, response's code is : " + response.code());
						final String body = response.body().string();
						mainHandler.post(new Runnable() {
							public void run() {
								callback.onResponse(body, 0);
							}
						});
					} catch (IOException e) {
						onFailure(call, e);
					} finally {
						response.close();
					}
				}
			});
		}
	}
}
