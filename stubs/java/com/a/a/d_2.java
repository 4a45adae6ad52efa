/*
 * Stand-in for the view-injection helper SDK: fills each field of an activity that carries
 * com.a.a.f.a.d with the view of that id.
 */
package com.a.a;

import android.app.Activity;
import android.util.Log;

import com.a.a.f.a.d;

import java.lang.reflect.Field;

public class d_2 {

	/** Injects the annotated view fields declared on the activity's class. */
	public static void a(Activity activity) {
		for (Field f : activity.getClass().getDeclaredFields()) {
			d id = f.getAnnotation(d.class);
			if (id != null) {
				try {
					f.setAccessible(true);
					f.set(activity, activity.findViewById(id.a()));
				} catch (Exception ex) {
					Log.e("ViewInject", "cannot inject " + f.getName(), ex);
				}
			}
		}
	}
}
