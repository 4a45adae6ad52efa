/*
 * Stand-in for the ThinkAndroid-style application framework: the SQLite database pool. One
 * database file per pool (android.database.sqlite); b() lends a table manager, a(manager) takes
 * it back for the next caller.
 */
package com.ta.f.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class e {

	private static e current;

	private final Context context;
	private final String name;
	private final boolean debug;
	private final SQLiteOpenHelper helper;
	private final List<b_2> free = new ArrayList<b_2>();

	private e(Context context, String name, int version, boolean debug) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.name = name;
		this.debug = debug;
		// Tables are made by the managers from the entity classes, so the helper has no schema.
		this.helper = new SQLiteOpenHelper(this.context, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * The pool for the named database file; the same context and name give the same pool. The
	 * pool returned becomes the application's pool (com.ta.b_2.getDatabasePool()).
	 */
	public static synchronized e a(Context context, String name, int version, boolean debug) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (current == null || current.context != app || !current.name.equals(name)) {
			current = new e(context, name, version, debug);
		}
		return current;
	}

	/** The pool opened last, or null when none was opened. */
	public static synchronized e current() {
		return current;
	}

	/** Creates the database file if it is not there yet and opens it. */
	public synchronized void a() {
		helper.getWritableDatabase();
	}

	/** Lends a table manager; null when the database cannot be opened. */
	public synchronized b_2 b() {
		if (!free.isEmpty()) {
			return free.remove(free.size() - 1);
		}
		try {
			return new b_2(helper.getWritableDatabase(), debug);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/** Takes a lent manager back. */
	public synchronized void a(b_2 manager) {
		if (manager != null && !free.contains(manager)) {
			free.add(manager);
		}
	}
}
