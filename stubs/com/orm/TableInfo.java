// Replacement for this project: table metadata of the com.orm ORM, read from @Table / @Column
// (fields of the class and its superclasses); creates the table on first use.
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
	public static final String ID_COLUMN = "Id";
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	private final Class<? extends Model> type;
	private final String name;
	private final List<String> columns = new ArrayList<String>();
	private final List<Field> fields = new ArrayList<Field>();

	private TableInfo(Class<? extends Model> type) {
		this.type = type;
		Table table = type.getAnnotation(Table.class);
		name = table != null ? table.name() : type.getSimpleName();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					field.setAccessible(true);
					columns.add(column.name());
					fields.add(field);
				}
			}
		}
	}

	// One lock, ActiveAndroid's, guards the tables and the database, so a first use on one thread
	// and an initialize on another cannot wait on each other.
	static void reset() {
		synchronized (ActiveAndroid.class) {
			TABLES.clear();
		}
	}

	/** The table of this model class, created in the open database if this is its first use. */
	public static TableInfo of(Class<? extends Model> type) {
		synchronized (ActiveAndroid.class) {
			return create(type);
		}
	}

	private static TableInfo create(Class<? extends Model> type) {
		TableInfo info = TABLES.get(type);
		if (info == null) {
			info = new TableInfo(type);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.name))
					.append(" (").append(quote(ID_COLUMN)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (int i = 0; i < info.columns.size(); i++) {
				sql.append(", ").append(quote(info.columns.get(i))).append(' ')
						.append(sqlType(info.fields.get(i).getType()));
			}
			ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
			TABLES.put(type, info);
		}
		return info;
	}

	public static String quote(String identifier) {
		return "\"" + identifier + "\"";
	}

	public String getQuotedName() {
		return quote(name);
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class || t == short.class || t == Short.class
				|| t == byte.class || t == Byte.class) return "INTEGER";
		throw new IllegalArgumentException("unsupported column type " + t.getName());
	}

	ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < fields.size(); i++) {
				String column = quote(columns.get(i));
				Object v = fields.get(i).get(model);
				if (v == null) values.putNull(column);
				else if (v instanceof String) values.put(column, (String) v);
				else if (v instanceof Boolean) values.put(column, ((Boolean) v) ? 1 : 0);
				else if (v instanceof Integer) values.put(column, (Integer) v);
				else if (v instanceof Long) values.put(column, (Long) v);
				else if (v instanceof Float) values.put(column, (Float) v);
				else if (v instanceof Double) values.put(column, (Double) v);
				else if (v instanceof Short) values.put(column, (Short) v);
				else values.put(column, (Byte) v);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	/** A new model filled from the cursor's current row. */
	public Model load(Cursor cursor) {
		try {
			Model model = type.getDeclaredConstructor().newInstance();
			model.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN)));
			for (int i = 0; i < fields.size(); i++) {
				int index = cursor.getColumnIndex(columns.get(i));
				if (index < 0) continue;
				Field field = fields.get(i);
				Class<?> t = field.getType();
				if (cursor.isNull(index)) {
					if (!t.isPrimitive()) field.set(model, null);
				} else if (t == String.class) field.set(model, cursor.getString(index));
				else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(index) != 0);
				else if (t == int.class || t == Integer.class) field.set(model, cursor.getInt(index));
				else if (t == long.class || t == Long.class) field.set(model, cursor.getLong(index));
				else if (t == float.class || t == Float.class) field.set(model, cursor.getFloat(index));
				else if (t == double.class || t == Double.class) field.set(model, cursor.getDouble(index));
				else if (t == short.class || t == Short.class) field.set(model, cursor.getShort(index));
				else field.set(model, (byte) cursor.getInt(index));
			}
			return model;
		} catch (Exception e) {
			throw new RuntimeException("cannot load " + type.getName(), e);
		}
	}
}
