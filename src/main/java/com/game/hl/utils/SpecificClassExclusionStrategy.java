package com.game.hl.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson strategy that skips one class entirely and every field declared in another (e.g. the ORM
 * base class's own fields when caching Model subclasses as JSON). Either may be null.
 */
public class SpecificClassExclusionStrategy implements ExclusionStrategy {
	private final Class<?> excludedThisClass;
	private final Class<?> excludedThisClassFields;

	public SpecificClassExclusionStrategy(Class<?> excludedThisClass, Class<?> excludedThisClassFields) {
		this.excludedThisClass = excludedThisClass;
		this.excludedThisClassFields = excludedThisClassFields;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return clazz != null && clazz.equals(excludedThisClass);
	}

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getDeclaringClass().equals(excludedThisClassFields);
	}
}
