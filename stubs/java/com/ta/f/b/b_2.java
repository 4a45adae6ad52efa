/*
 * Stand-in for the ThinkAndroid-style application framework: the table manager. Each entity class
 * is a table named after the class, with one column per stored field (com.ta.b.b rules); a table
 * whose class has no "id" field gets an "id INTEGER PRIMARY KEY AUTOINCREMENT" column, and an
 * integer "id" field is that key (left to SQLite on insert while it is 0 or null). Values go to
 * SQLite as bound parameters; the where, order and limit clauses are the caller's SQL.
 */
package com.ta.f.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class b_2 {

	private static final String TAG = "TASQLite";
	private static final String ID = "id";

	private final SQLiteDatabase db;
	private final boolean debug;

	b_2(SQLiteDatabase db, boolean debug) {
		this.db = db;
		this.debug = debug;
	}

	/** True when the table of the class exists. */
	public boolean a(Class<?> type) {
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { table(type) });
		try {
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	/** Creates the table of the class if it is missing; false when SQLite refuses. */
	public boolean b(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table(type))).append(" (");
		List<Field> fields = fields(type);
		if (idField(type) == null) {
			sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			if (!fields.isEmpty()) {
				sql.append(", ");
			}
		}
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(quote(column(f))).append(' ');
			if (isAutoId(f)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(sqlType(f.getType()));
			}
		}
		sql.append(')');
		return exec(sql.toString());
	}

	/** Drops the table of the class if it is there. */
	public boolean c(Class<?> type) {
		return exec("DROP TABLE IF EXISTS " + quote(table(type)));
	}

	/** Inserts the entity as a new row; true when SQLite took it. */
	public boolean a(Object entity) {
		ContentValues values = values(entity);
		log("insert into " + table(entity.getClass()) + " " + values);
		return db.insert(quote(table(entity.getClass())), null, values) != -1;
	}

	/** Reads the rows that match, each as a new instance of the class. */
	public <T> List<T> a(Class<T> type, boolean distinct, String where, String groupBy, String having,
			String orderBy, String limit) {
		log("query " + table(type) + " where " + where + " order by " + orderBy + " limit " + limit);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(distinct, quote(table(type)), null, where, null, groupBy, having, orderBy, limit);
		try {
			List<Field> fields = fields(type);
			while (c.moveToNext()) {
				T o = type.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(column(f));
					if (i >= 0) {
						f.set(o, read(c, i, f.getType()));
					}
				}
				list.add(o);
			}
		} catch (InstantiationException ex) {
			throw new IllegalArgumentException(type.getName() + " needs a public no-argument constructor", ex);
		} catch (IllegalAccessException ex) {
			throw new IllegalArgumentException(ex);
		} finally {
			c.close();
		}
		return list;
	}

	/** Writes the entity's values into the rows that match; true when a row changed. */
	public boolean a(Object entity, String where) {
		ContentValues values = values(entity);
		log("update " + table(entity.getClass()) + " " + values + " where " + where);
		return db.update(quote(table(entity.getClass())), values, where, null) > 0;
	}

	/** Deletes the rows that match (all rows for an empty condition). */
	public boolean a(Class<?> type, String where) {
		log("delete from " + table(type) + " where " + where);
		try {
			db.delete(quote(table(type)), where == null || where.length() == 0 ? null : where, null);
			return true;
		} catch (SQLException ex) {
			Log.e(TAG, "delete failed", ex);
			return false;
		}
	}

	private boolean exec(String sql) {
		log(sql);
		try {
			db.execSQL(sql);
			return true;
		} catch (SQLException ex) {
			Log.e(TAG, sql, ex);
			return false;
		}
	}

	private void log(String text) {
		if (debug) {
			Log.d(TAG, text);
		}
	}

	private static String table(Class<?> type) {
		return type.getSimpleName();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static String column(Field f) {
		return com.ta.b.b.c(f);
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (!com.ta.b.b.a(f) && com.ta.b.b.b(f)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		for (Field f : fields(type)) {
			if (ID.equalsIgnoreCase(column(f))) {
				return f;
			}
		}
		return null;
	}

	private static boolean isAutoId(Field f) {
		Class<?> t = f.getType();
		return ID.equalsIgnoreCase(column(f))
				&& (t == int.class || t == Integer.class || t == long.class || t == Long.class);
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static ContentValues values(Object entity) {
		ContentValues v = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object value = f.get(entity);
				if (isAutoId(f) && (value == null || ((Number) value).longValue() == 0)) {
					continue;
				}
				String key = column(f);
				if (value == null) {
					v.putNull(key);
				} else if (value instanceof Boolean) {
					v.put(key, ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Double || value instanceof Float) {
					v.put(key, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					v.put(key, ((Number) value).longValue());
				} else {
					v.put(key, value.toString());
				}
			}
		} catch (IllegalAccessException ex) {
			throw new IllegalArgumentException(ex);
		}
		return v;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		}
		if (c.isNull(i) && !t.isPrimitive()) {
			return null;
		}
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return c.getLong(i);
		}
		if (t == short.class || t == Short.class) {
			return c.getShort(i);
		}
		if (t == byte.class || t == Byte.class) {
			return (byte) c.getInt(i);
		}
		if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		String s = c.getString(i);
		return s == null || s.length() == 0 ? '\0' : s.charAt(0);
	}
}
