/*
 * Copies values between a plain object's accessor methods and Android database rows by reflection.
 * The ContentValues form of convert gathers get- and is-prefixed methods through getMethods,
 * lower-cases the rest of each name into a column key, and lets setCursor call the getter, check
 * the matching field's annotations and put the value by its runtime type. The Cursor form gathers
 * set-prefixed methods and lets setDto read the same-named column at the cursor's current row,
 * choosing the getter by the setter's parameter type. Reflection failures are printed or ignored
 * per member, so one bad accessor never stops the others.
 */
package kr.co.ralravio.holdthemonster.lib.xcursor;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.NotDBColumn;
import kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db.PrimaryKey;

public class XCursor {

	/*========================================================
	 * GET METHODS LIST LIBRARY
	 *========================================================*/	
	public static List<Method> getMethods(Object dto, String type) {
		// Methods of every visibility are gathered from the runtime class and each superclass up
		// to, but not including, Object; an overridden method is therefore listed once per class
		// that declares it.
		List<Method> methods = new ArrayList<Method>();
		List<Method> returnMethods = new ArrayList<Method>();
		
		Class<?> parent = dto.getClass();
		
		do {
			methods.addAll(Arrays.asList(parent.getDeclaredMethods()));
			parent = parent.getSuperclass();
		} while (!parent.equals(Object.class));
		
		for (int i = 0; i < methods.size(); i++) {
			Method method = methods.get(i);

			// Only the name prefix is tested, not the parameter count or return type; a get method
			// with parameters makes invoke throw IllegalArgumentException, which setCursor catches
			// and prints.
			if (method.getName().startsWith(type)) {
					returnMethods.add(method);
			}
		}
		
		return returnMethods;
	}
	
	
	public static void setCursor(Method method, String name, Object dto, ContentValues cursor) {
		Object value;
		
		try {
			value = method.invoke(dto);		
			Field filed;
			
			// A key starting with an underscore is looked up upper-cased, e.g. get_Id gives key
			// "_id" and field "_ID". Other keys must match the field name exactly, so getNickName
			// gives "nickname" and a field named nickName is not found. Only the runtime class is
			// searched, so a field declared in a superclass is also skipped.
			if (name.substring(0, 1).equals("_")) {
				filed = dto.getClass().getDeclaredField(name.toUpperCase());
			} else {
				filed = dto.getClass().getDeclaredField(name);
			}
			
			PrimaryKey pk = filed.getAnnotation(PrimaryKey.class);
			
			// A non-null key value returns here, and a null one matches no branch below, so a
			// PrimaryKey field is never written.
			if (pk != null) {
				if (value != null) {
					return;
				}
			}
			
			NotDBColumn db = filed.getAnnotation(NotDBColumn.class);
			if (db != null) {
				return;
			}
			
			// Null values and unlisted types put nothing, leaving the key absent from
			// ContentValues; Boolean is stored as 1 or 0.
			if (value != null && value instanceof String) { 
				cursor.put(name, (String) value); 
			} else if (value != null && value instanceof Integer) {
				cursor.put(name, (Integer) value);				
			} else if (value != null && value instanceof Double) {
				cursor.put(name, (Double) value);		
			} else if (value != null && value instanceof Boolean) {
				cursor.put(name, (Boolean) value == true ? 1 : 0);			
			} else if (value != null && value instanceof byte[]) {
				cursor.put(name, (byte[]) value);	
			} else if (value != null && value instanceof Byte) {
				cursor.put(name, (Byte) value);	
			} else if (value != null && value instanceof Float) {
				cursor.put(name, (Float) value);	
			} else if (value != null && value instanceof Long) {
				cursor.put(name, (Long) value);	
			} else if (value != null && value instanceof Short) {
				cursor.put(name, (Short) value);	
			}			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();	
		} catch (InvocationTargetException e) {
			e.printStackTrace();	
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			/*
			 * 필드의 이름과 getter setter의 이름이 서로 다를수 있음
			 * 
			 * 이 때는 error가 발생하며 무시함
			 */
		}				
	}
	
	public static void setDto(Method method, String name, Object dto, Cursor cursor) {
		try {
			// getColumnIndex returns -1 for a missing column, so setters with no matching key are
			// skipped. Values come from the cursor's current row, so the caller must position the
			// cursor first.
			int index = cursor.getColumnIndex(name);
			
			if (index > -1) {		
					Class[] param = method.getParameterTypes();
					
					int cnt = param.length;
					
					// Only one-argument setters are called; others are ignored.
					if (cnt == 1) {
						if (param[0].equals(Integer.class)) {
							method.invoke(dto, cursor.getInt(index));
						} else if (param[0].equals(String.class)) {
							method.invoke(dto, cursor.getString(index));
						} else if (param[0].equals(Double.class)) {
							method.invoke(dto, cursor.getDouble(index));
						} else if (param[0].equals(Boolean.class)) {
							method.invoke(dto, cursor.getInt(index) > 0);
						} else if (param[0].equals(byte[].class)) {
							method.invoke(dto, new Object[] {cursor.getBlob(index)});
						} else if (param[0].equals(Byte.class)) {
							// Byte values are read as short and narrowed, so a stored 300 arrives
							// as 44.
							method.invoke(dto, (byte) cursor.getShort(index));
						} else if (param[0].equals(Float.class)) {
							method.invoke(dto, cursor.getFloat(index));
						} else if (param[0].equals(Long.class)) {
							method.invoke(dto, cursor.getLong(index));
						} else if (param[0].equals(Short.class)) {
							method.invoke(dto, cursor.getShort(index));
						} else if (param[0].equals(long.class)) {
							method.invoke(dto, cursor.getLong(index));
						} else if (param[0].equals(float.class)) {
							method.invoke(dto, cursor.getFloat(index));
						} else if (param[0].equals(int.class)) {
							method.invoke(dto, cursor.getInt(index));
						} else if (param[0].equals(double.class)) {
							method.invoke(dto, cursor.getDouble(index));
						} else if (param[0].equals(boolean.class)) {
							method.invoke(dto, cursor.getInt(index) > 0);
						} else if (param[0].equals(short.class)) {
							method.invoke(dto, cursor.getShort(index));
						} else if (param[0].equals(byte.class)) {
							method.invoke(dto, (byte) cursor.getShort(index));
						}						
					}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();	
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}				
	}
	
	/*========================================================
	 * PUBLIC INTERFACE
	 *========================================================*/	
	public static void convert(Object dto, ContentValues cursor) {		
		
		// Plain getters are written first and is-getters second, so if both map to one key the
		// is-getter's value replaces the earlier one.
		List<Method> methods = getMethods(dto, "get");
		
		for (int i = 0 ; i < methods.size(); i++) {
			Method method = methods.get(i);
			// Accessibility is raised for each call so that private accessors work, then lowered
			// again.
			method.setAccessible(true);				
			
			String name = method.getName().substring("get".length()).toLowerCase();				
			setCursor(method, name, dto, cursor);			
		
			method.setAccessible(false);            
		}
		
		methods = getMethods(dto, "is");
		
		for (int i = 0 ; i < methods.size(); i++) {
			Method method = methods.get(i);
			method.setAccessible(true);		
			
			String name = method.getName().substring("is".length()).toLowerCase();
			
			setCursor(method, name, dto, cursor);			
		
			method.setAccessible(false);            
		}		
	}
	
	/**
	 * Fills dto from the cursor's current row, one set-prefixed method at a time.
	 */
	public static void convert(Cursor cursor, Object dto) {		
		List<Method> methods = getMethods(dto,"set");
		
		for (int i = 0 ; i < methods.size(); i++) {
			Method method = methods.get(i);
			method.setAccessible(true);				
			
			String name = method.getName().substring("set".length()).toLowerCase(); 	
			setDto(method, name, dto, cursor);			
		
			method.setAccessible(false);            
		}	
	}		
}
