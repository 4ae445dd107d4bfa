// Replacement for this project: base class of the com.orm ORM's rows. save() inserts or updates
// by a private row id, delete() removes that row. Its only field is transient (Gson skips it) and
// is not named "id" (DBPhoto declares its own).
package com.orm;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
	private transient Long rowId;

	void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public Long save() {
		TableInfo table = TableInfo.of(getClass());
		SQLiteDatabase db = ActiveAndroid.getDatabase();
		if (rowId == null
				|| db.update(table.getQuotedName(), table.toValues(this),
						TableInfo.quote(TableInfo.ID_COLUMN) + " = ?", new String[] { rowId.toString() }) == 0) {
			long id = db.insert(table.getQuotedName(), null, table.toValues(this));
			rowId = id == -1 ? null : id;
		}
		return rowId;
	}

	public void delete() {
		if (rowId == null) return;
		TableInfo table = TableInfo.of(getClass());
		ActiveAndroid.getDatabase().delete(table.getQuotedName(),
				TableInfo.quote(TableInfo.ID_COLUMN) + " = ?", new String[] { rowId.toString() });
		rowId = null;
	}
}
