/*
 * Serializes an object to JSON with a Gson whose exclusion strategy is built from null and the ORM
 * Model class.
 */
package com.game.hl.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.Model;

public class JsonDBUtils {
	
	// 从gson中获取json字符串，解析时排除Model类
	public static String getJsonFromDBObject(Object obj) {
		Gson gson = new GsonBuilder()
				.setExclusionStrategies(
						new SpecificClassExclusionStrategy(null, Model.class)).create();
		return gson.toJson(obj);
	}

	
}
