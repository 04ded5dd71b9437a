// Stand-in for xUtils 2 com.lidroid.xutils.db.table.DbModel: one result row by column name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

	private final Map<String, String> values = new HashMap<String, String>();

	public void add(String column, String value) {
		values.put(column, value);
	}

	/** The column's value as an int; 0 when it is NULL. */
	public int getInt(String column) {
		String value = values.get(column);
		return value == null ? 0 : (int) Double.parseDouble(value);
	}
}
