/*
 * Keeps key-value settings in a private SharedPreferences file named by prefsName, through one
 * shared instance. a() must run first, because it opens the file and editor and records success
 * for b(); until then every put and get meets a null prefs or editor. Each put commits at once,
 * and shorts and doubles are stored as strings and parsed back. a(Object) and a(Class) copy an
 * object's declared fields to and from the file by reflection, using the field type to choose the
 * put or get call.
 */
package cn.ralledor.phone.coach.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class PrefsStore implements com.ta.f.a.a_2 {
	private static PrefsStore instance;
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor = null;

	private String prefsName = "swnl";
	private Boolean ready = false;

	private PrefsStore(Context context){
		this.context = context;
	}
	// 单例对象
	public static PrefsStore getInstance(Context context){
		// The first Context passed is kept, and later calls ignore their argument.
		if(instance==null){
			instance = new PrefsStore(context);
		}
		return instance;
	}

	@Override
	public void a(){
		try {
			prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			editor = prefs.edit();
			ready = true;
		} catch (Exception e) {
			e.printStackTrace();
			ready = false;
		}
	}

	@Override
	public Boolean b(){
		return ready;
	}

	public void reset(){
	}

	/** 每次 put 已经提交；这里再提交一次未写完的修改 */
	public void commit(){
		editor.commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	@Override
	public void a(String key, Boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * Stored as text, so 7 becomes "7" and must be read back with getShort, not getInt.
	 */
	public void putShort(String key, short value) {
		putString(key, String.valueOf(value));
	}
	public void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}
	public void putFloat(String key, float value) {
		editor.putFloat(key, value);
		editor.commit();
	}
	public void putDouble(String key, double value) {
		putString(key, String.valueOf(value));
	}
	public String getString(String key, String value) {
		return prefs.getString(key, value);
	}
	public int getInt(String key, int value) {
		return prefs.getInt(key, value);
	}
	public boolean getBoolean(String key, Boolean value) {
		return prefs.getBoolean(key, value);
	}
	public byte[] getBytes(String key, byte[] value) {
		try {
			// A missing key yields an empty array, because getString returns "". The passed
			// default is returned only if reading throws.
			value = getString(key, "").getBytes();
		} catch (Exception ex) {
		}
		return value;		
	}
	public short getShort(String key, Short value) {
		try {
			// A missing or non-numeric value makes parsing throw and leaves the passed default as
			// the result, while "12" gives 12.
			value = Short.valueOf(getString(key, ""));
		} catch (Exception ex) {
		}
		return value;		
	}
	public long getLong(String key, Long value) {
		return prefs.getLong(key, value);
	}
	public float getFloat(String key, Float value) {
		return prefs.getFloat(key, value);
	}
	public double getDouble(String key, Double value) {
		// Works the same way as getShort: "2.5" gives 2.5, and anything that cannot be parsed
		// keeps the default.
		try {
			value = Double.valueOf(getString(key, ""));
		} catch (Exception ex) {
		}
		return value;
	}

	@Override
	public void a(Object o){
		// Only fields declared on the object's own class are visited, not inherited ones. Each
		// field that passes both com.ta.b.b checks is stored under the key from com.ta.b.b.c.
		Field[] fArray = o.getClass().getDeclaredFields();
        for (Field f : fArray) {
            if (!com.ta.b.b.a(f) && com.ta.b.b.b(f)) {
            	String key = com.ta.b.b.c(f);
                f.setAccessible(true);
                putField(f, key, o);
            }
        }	
	}

	private void putField(Field f, String key, Object o){
		try {
			Class<?> fClass = f.getType();
			// Field types outside these seven are skipped without error.
			if (fClass.equals(String.class)) {				//String
				putString(key, (String)f.get(o));
			} else if (fClass.equals(Integer.class) || fClass.equals(int.class)) { //Int
				putInt(key, (Integer)f.get(o));
			} else if (fClass.equals(Float.class) || fClass.equals(float.class)) { //Float
				putFloat(key, (Float)f.get(o));
			} else if (fClass.equals(Double.class) || fClass.equals(double.class)) { //Double
				putDouble(key, (Double)f.get(o));
			} else if (fClass.equals(Short.class) || fClass.equals(short.class)) { //Short
				putShort(key, (Short)f.get(o));
			} else if (fClass.equals(Long.class) || fClass.equals(long.class)) { //Long
				putLong(key, (Long)f.get(o));
			} else if (fClass.equals(Boolean.class) || fClass.equals(boolean.class)) { //Boolean
				a(key, (Boolean)f.get(o));
			}
		} catch (IllegalArgumentException e) {
			// A reflection error is printed and only this field is skipped, so the remaining
			// fields are still stored.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public <T> T a(Class<T> t){
		// The class needs an accessible no-argument constructor, and if newInstance fails the
		// method returns null.
		Field[] fArray = t.getDeclaredFields();
		T o = null;
		try {
			o = t.newInstance();
	        for (Field f : fArray) {
	        	f.setAccessible(true);
	            if (!com.ta.b.b.a(f) && com.ta.b.b.b(f)) {
	            	String key = com.ta.b.b.c(f);
	                f.setAccessible(true);
	                fillField(f, key, o);
	            }
	        }
	        return o;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return o;
	}

	private <T> void fillField(Field f, String key, T o){
		try {
			Class<?> fClass = f.getType();
			// Missing keys give fixed defaults: an empty string, zero or false.
			if (fClass.equals(String.class)) {				//String
				f.set(o, getString(key, ""));
			} else if (fClass.equals(Integer.class) || fClass.equals(int.class)) { //Int
				f.set(o, getInt(key, 0));
			} else if (fClass.equals(Float.class) || fClass.equals(float.class)) { //Float
				f.set(o, getFloat(key, 0f));
			} else if (fClass.equals(Double.class) || fClass.equals(double.class)) { //Double
				f.set(o, getDouble(key, 0.0d));
			} else if (fClass.equals(Short.class) || fClass.equals(short.class)) { //Short
				f.set(o, getShort(key, (short)0));
			} else if (fClass.equals(Long.class) || fClass.equals(long.class)) { //Long
				f.set(o, getLong(key, 0l));
			} else if (fClass.equals(Byte.class) || fClass.equals(byte.class)) { //Byte
				f.set(o, getBytes(key, new byte[8]));
			} else if (fClass.equals(Boolean.class) || fClass.equals(boolean.class)) { //Boolean
				f.set(o, getBoolean(key, false));
			} 
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
	}

}
