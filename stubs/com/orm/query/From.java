// Replacement for this project: the FROM part of the com.orm ORM's queries. Builds
// SELECT * FROM t [WHERE (c1) AND (c2) ...] [ORDER BY o] [LIMIT 1] or DELETE FROM t [WHERE ...],
// with every value as a bind argument. An empty where clause is no condition and its arguments
// are dropped.
package com.orm.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.ActiveAndroid;
import com.orm.Model;
import com.orm.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A DELETE's execute() answers an empty list here, where ActiveAndroid's From answers null. Each
 * SELECT row also becomes a new object, not one from ActiveAndroid's entity cache.
 */
public final class From {
	private final Class<? extends Model> type;
	private final boolean delete;
	private final List<String> clauses = new ArrayList<String>();
	private final List<String> arguments = new ArrayList<String>();
	private String orderBy;

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	public From where(String clause, Object... args) {
		if (clause == null || clause.trim().length() == 0) {
			return this;
		}
		clauses.add(clause);
		if (args != null) {
			for (Object arg : args) {
				arguments.add(arg instanceof Boolean ? (((Boolean) arg) ? "1" : "0") : arg == null ? null : arg.toString());
			}
		}
		return this;
	}

	public From and(String clause, Object... args) {
		return where(clause, args);
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	private String whereSql() {
		if (clauses.isEmpty()) return "";
		StringBuilder sql = new StringBuilder(" WHERE ");
		for (int i = 0; i < clauses.size(); i++) {
			if (i > 0) sql.append(" AND ");
			sql.append('(').append(clauses.get(i)).append(')');
		}
		return sql.toString();
	}

	private String[] args() {
		return arguments.toArray(new String[arguments.size()]);
	}

	private <T extends Model> List<T> query(boolean single) {
		TableInfo table = TableInfo.of(type);
		SQLiteDatabase db = ActiveAndroid.getDatabase();
		if (delete) {
			db.execSQL("DELETE FROM " + table.getQuotedName() + whereSql(), args());
			return Collections.emptyList();
		}
		String sql = "SELECT * FROM " + table.getQuotedName() + whereSql()
				+ (orderBy != null ? " ORDER BY " + orderBy : "") + (single ? " LIMIT 1" : "");
		List<T> result = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args());
		try {
			while (cursor.moveToNext()) {
				@SuppressWarnings("unchecked")
				T model = (T) table.load(cursor);
				result.add(model);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	public <T extends Model> List<T> execute() {
		return query(false);
	}

	public <T extends Model> T executeSingle() {
		List<T> result = query(true);
		return result.isEmpty() ? null : result.get(0);
	}
}
