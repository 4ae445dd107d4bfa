// Replacement for this project: DELETE builder of the com.orm ORM (see From).
package com.orm.query;

import com.orm.Model;

public final class Delete {
	public From from(Class<? extends Model> type) {
		return new From(type, true);
	}
}
