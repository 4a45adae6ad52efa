/*
 * Stand-in for the ThinkAndroid-style application framework: the application base class.
 * onCreate calls the subclass hook a() first, then the platform's own set-up, then the hook d();
 * the database pool is the one the application opened through com.ta.f.b.e.
 */
package com.ta;

import android.app.Application;

import com.ta.f.b.e;

public abstract class b_2 extends Application {

	private static b_2 instance;

	/** The running application, set as soon as onCreate starts. */
	public static b_2 getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		a();
		super.onCreate();
		d();
	}

	/** First start hook: runs before anything else in onCreate. */
	protected void a() {
	}

	/** Last start hook: runs once the application is set up. */
	protected void d() {
	}

	/** The database pool this application opened last (e.a(context, name, version, debug)). */
	public e getDatabasePool() {
		return e.current();
	}
}
