// Replacement for this project: entry point of the small ActiveAndroid-style ORM (com.orm) over
// Android's SQLite. One database per process; tables are made lazily from the annotations.
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
	static final String DATABASE_NAME = "Application.db";
	private static SQLiteDatabase database;

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Context context) {
		if (database == null || !database.isOpen()) {
			database = context.getApplicationContext()
					.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			TableInfo.reset();
		}
	}

	public static synchronized void dispose() {
		if (database != null) {
			database.close();
			database = null;
		}
		TableInfo.reset();
	}

	public static synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
		}
		return database;
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}
}
