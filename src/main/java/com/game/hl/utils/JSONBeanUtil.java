/*
 * Converts between objects and JSON with Gson, creating a new Gson instance on every call.
 */
package com.game.hl.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JSONBeanUtil {

	// 从gson中获取json字符串
	public static String getJsonFromObject(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	// 从json字符串中获得Object
	public static <T> T getObjectFromJson(String str, Class<T> clazz) {
		Gson gson = new Gson();
		T t = null;
		try {
			// Malformed JSON is printed and yields null instead of throwing.
			t = gson.fromJson(str, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}

	public static <T> T getObjectFromJson(String str, Type type) {
		Gson gson = new Gson();
		T t = null;
		// Unlike the Class overload, a JsonSyntaxException here reaches the caller.
		t = gson.fromJson(str, type);
		return t;
	}

	/*
	 * 获取List<String>
	 */
	public static List<String> getArrayFromJson(String jsonString) {
		Gson gson = new Gson();
		// The TypeToken subclass keeps the List<String> generic type so Gson builds a list of
		// strings.
		List<String> list = gson.fromJson(jsonString, new TypeToken<List<String>>() {
		}.getType());
		return list;
	}
}
