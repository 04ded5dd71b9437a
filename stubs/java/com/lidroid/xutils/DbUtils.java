// Stand-in for xUtils 2 com.lidroid.xutils.DbUtils: keeps beans in SQLite, a table per class, a column per field, "id" the key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	private static final String ID = "id";

	private final SQLiteDatabase db;
	/** Tables known to exist. */
	private final Set<String> tables = new HashSet<String>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (or creates) the database file dbName in the app's database directory. */
	public static DbUtils create(Context context, String dbName) {
		// Each call opens a new instance here; xUtils hands back one shared instance per database
		// name.
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** Inserts the entity, or replaces the row with its id. A numeric id of 0 is assigned by SQLite and written back. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			Map<String, Field> fields = fields(entity.getClass());
			createTableIfNotExist(entity.getClass());
			ContentValues values = new ContentValues();
			Field idField = fields.get(ID);
			boolean autoId = idField != null && isInteger(idField.getType())
					&& (idField.get(entity) == null || ((Number) idField.get(entity)).longValue() == 0);
			for (Field f : fields.values()) {
				if (!(autoId && f == idField)) {
					put(values, f.getName(), toDb(f.get(entity)));
				}
			}
			long rowId = db.insertWithOnConflict(tableName(entity.getClass()), null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			if (autoId) {
				idField.set(entity, idField.getType() == int.class || idField.getType() == Integer.class
						? (Object) (int) rowId : (Object) rowId);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Saves each entity (see saveOrUpdate) in one transaction. */
	public void saveBindingIdAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				saveOrUpdate(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Rows of the selector's table as entities; an empty list when nothing was ever saved. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		// xUtils returns null rather than an empty list when the table is missing.
		if (!tableExists(type)) {
			return result;
		}
		try {
			Map<String, Field> fields = fields(type);
			Cursor c = db.rawQuery(selector.toSql(tableName(type)), selector.getArgs());
			try {
				while (c.moveToNext()) {
					java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
					ctor.setAccessible(true);
					Object entity = ctor.newInstance();
					for (int i = 0; i < c.getColumnCount(); i++) {
						Field f = fields.get(c.getColumnName(i));
						if (f != null) {
							fromDb(entity, f, c, i);
						}
					}
					result.add((T) entity);
				}
			} finally {
				c.close();
			}
			return result;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The first row of the selector's query by column name; null when nothing was ever saved or no row came. */
	public DbModel findDbModelFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		if (!tableExists(type)) {
			return null;
		}
		try {
			Cursor c = db.rawQuery(selector.toSql(tableName(type)), selector.getArgs());
			try {
				if (!c.moveToFirst()) {
					return null;
				}
				DbModel model = new DbModel();
				for (int i = 0; i < c.getColumnCount(); i++) {
					model.add(c.getColumnName(i), c.getString(i));
				}
				return model;
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Writes only the named columns (all when none are named) to the row with the entity's id. */
	public void update(Object entity, String... columns) throws DbException {
		try {
			Map<String, Field> fields = fields(entity.getClass());
			Field idField = fields.get(ID);
			if (idField == null) {
				throw new DbException(entity.getClass().getName() + " has no id");
			}
			createTableIfNotExist(entity.getClass());
			ContentValues values = new ContentValues();
			if (columns == null || columns.length == 0) {
				columns = fields.keySet().toArray(new String[0]);
			}
			for (String column : columns) {
				Field f = fields.get(column);
				if (f == null) {
					throw new DbException("no column " + column);
				}
				put(values, column, toDb(f.get(entity)));
			}
			db.update(tableName(entity.getClass()), values, "\"" + ID + "\" = ?",
					new String[] { String.valueOf(toDb(idField.get(entity))) });
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Deletes the rows of type's table that match where (all rows when where is null). */
	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		if (!tableExists(type)) {
			return;
		}
		try {
			db.delete(tableName(type), where == null ? null : where.getSql(), where == null ? null : where.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		delete(type, null);
	}

	/** Deletes the rows with the ids of the given entities. */
	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		try {
			for (Object entity : entities) {
				Field idField = fields(entity.getClass()).get(ID);
				if (idField == null) {
					throw new DbException(entity.getClass().getName() + " has no id");
				}
				delete(entity.getClass(), WhereBuilder.b(ID, "=", toDb(idField.get(entity))));
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	// ---- mapping

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_').replace('$', '_');
	}

	/** Non-static, non-transient fields of type and its superclasses by name (the subclass's one wins). */
	private static Map<String, Field> fields(Class<?> type) {
		Map<String, Field> fields = new LinkedHashMap<String, Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
						&& !fields.containsKey(f.getName())) {
					f.setAccessible(true);
					fields.put(f.getName(), f);
				}
			}
		}
		return fields;
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class;
	}

	private static String sqlType(Class<?> t) {
		if (isInteger(t) || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		return t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "TEXT";
	}

	/** Long, Double, String or null; arrays, lists and beans as JSON text. */
	private static Object toDb(Object v) {
		if (v == null || v instanceof String) {
			return v;
		}
		if (v instanceof Boolean) {
			return (Boolean) v ? 1L : 0L;
		}
		if (v instanceof Float || v instanceof Double) {
			return ((Number) v).doubleValue();
		}
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		// Lists, arrays and beans are stored as JSON text here; xUtils maps only the column types
		// it has a converter for and skips other fields.
		return v instanceof Character ? v.toString() : JSON.toJSONString(v);
	}

	private static void put(ContentValues values, String column, Object v) {
		if (v == null) {
			values.putNull(column);
		} else if (v instanceof Long) {
			values.put(column, (Long) v);
		} else if (v instanceof Double) {
			values.put(column, (Double) v);
		} else {
			values.put(column, (String) v);
		}
	}

	private static void fromDb(Object entity, Field f, Cursor c, int i) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (c.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(entity, null);
			}
		} else if (t == int.class || t == Integer.class) {
			f.set(entity, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, c.getLong(i));
		} else if (t == short.class || t == Short.class) {
			f.set(entity, c.getShort(i));
		} else if (t == byte.class || t == Byte.class) {
			f.set(entity, (byte) c.getInt(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(entity, c.getInt(i) != 0);
		} else if (t == double.class || t == Double.class) {
			f.set(entity, c.getDouble(i));
		} else if (t == float.class || t == Float.class) {
			f.set(entity, c.getFloat(i));
		} else if (t == String.class) {
			f.set(entity, c.getString(i));
		} else if (t == char.class || t == Character.class) {
			String s = c.getString(i);
			if (!s.isEmpty()) {
				f.set(entity, s.charAt(0));
			}
		} else {
			f.set(entity, JSON.parseObject(c.getString(i), f.getGenericType()));
		}
	}

	// ---- tables

	private synchronized boolean tableExists(Class<?> type) {
		String table = tableName(type);
		if (!tables.contains(table)) {
			Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { table });
			try {
				if (c.moveToFirst()) {
					tables.add(table);
				}
			} finally {
				c.close();
			}
		}
		return tables.contains(table);
	}

	private synchronized void createTableIfNotExist(Class<?> type) {
		if (tableExists(type)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
		String sep = "";
		for (Field f : fields(type).values()) {
			sql.append(sep).append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
			if (ID.equals(f.getName())) {
				sql.append(" PRIMARY KEY");
			}
			sep = ", ";
		}
		db.execSQL(sql.append(')').toString());
		tables.add(tableName(type));
	}
}
