/*
 * Static helpers around one shared Gson that turn an object into JSON and turn JSON into a map or
 * a list of maps; untyped JSON numbers come back as Double.
 */
package com.fy8848.express.NewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String GsonString(Object object) {
		return gson.toJson(object);
	}

	public static Map<String, Object> JsonToMap(String json) {
		return gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
	}

	public static List<Map<String, Object>> GsonToListMaps(String json) {
		return gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
	}
}
