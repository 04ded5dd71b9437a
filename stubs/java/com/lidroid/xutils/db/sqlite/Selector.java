// Stand-in for xUtils 2 com.lidroid.xutils.db.sqlite.Selector: a SELECT on an entity class's table.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String[] columns;
	private WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Columns or expressions as written ("max(pageNo)"); none: all columns. */
	public Selector select(String... columns) {
		this.columns = columns;
		return this;
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		if (where == null) {
			return where(column, op, value);
		}
		where.and(column, op, value);
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** SELECT text for the given table, with ? placeholders. */
	public String toSql(String table) {
		String cols = columns == null || columns.length == 0 ? "*" : String.join(", ", columns);
		return "SELECT " + cols + " FROM \"" + table + "\"" + (where == null ? "" : " WHERE " + where.getSql());
	}

	public String[] getArgs() {
		return where == null ? new String[0] : where.getArgs();
	}
}
