/*
 * Fills the named fields of an activity with the views found by the ids in their MyAnotas
 * annotations.
 */
package tv.huan.ht.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 通过反射把activity中标注了@MyAnotas的字段绑定到findViewById(id)
 */
public class RevorseAnno {

	/**
	 * @param activity 控件所在的activity
	 * @param fieldNames 要绑定的字段名，字段须标注@MyAnotas
	 */
	public static void addItermId(Activity activity, List<String> fieldNames) {
		for (String fieldName : fieldNames) {
			try {
				// Looks only at fields declared on the activity's own class; an unknown name is
				// logged and skipped.
				Field field = activity.getClass().getDeclaredField(fieldName);
				MyAnotas anotas = field.getAnnotation(MyAnotas.class);
				// Fields without the annotation are left untouched.
				if (anotas == null) {
					continue;
				}
				field.setAccessible(true);
				// findViewById searches the current layout, so this belongs after setContentView.
				field.set(activity, activity.findViewById(anotas.id()));
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
