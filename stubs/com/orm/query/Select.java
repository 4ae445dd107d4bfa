// Replacement for this project: SELECT builder of the com.orm ORM (see From).
package com.orm.query;

import com.orm.Model;

public final class Select {
	public Select all() {
		return this;
	}

	public From from(Class<? extends Model> type) {
		return new From(type, false);
	}
}
