/*
 * Gives every bean a reflective way to turn its own fields into a query string. getClassInfo walks
 * from the runtime class up toward ObjectBean, so fields of subclasses are written first and
 * ObjectBean's own field is never included.
 */
package tv.huan.ht.beans;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * The Class ObjectBean.
 */
public class ObjectBean implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * 把bean的字段拼成请求参数串，如 a=1&b=2 .
	 * 
	 * @return the class info
	 */
	public String getClassInfo() {
		// 非static且不为null的字段，字段名即参数名，值按UTF-8编码；数组用","连接
		StringBuilder sb = new StringBuilder();
		try {
			// Stopping at ObjectBean leaves out its serialVersionUID. The static check does the
			// same for any constants in subclasses.
			for (Class<?> c = getClass(); c != ObjectBean.class && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					// setAccessible is needed because the bean fields are private.
					field.setAccessible(true);
					Object value = field.get(this);
					// Primitive fields are boxed and so never null. An int pageNo of 0 is still
					// sent as pageNo=0.
					if (value == null) {
						continue;
					}
					String str;
					// For example, a String[] of {"a","b"} becomes "a,b", which the encoding step
					// then turns into "a%2Cb".
					if (value.getClass().isArray()) {
						StringBuilder items = new StringBuilder();
						for (int i = 0; i < Array.getLength(value); i++) {
							if (i > 0) {
								items.append(",");
							}
							items.append(Array.get(value, i));
						}
						str = items.toString();
					} else {
						// Nested beans such as a PageInfoBean are written with their toString and
						// are not expanded into their own fields.
						str = String.valueOf(value);
					}
					if (sb.length() > 0) {
						sb.append("&");
					}
					sb.append(field.getName()).append("=").append(URLEncoder.encode(str, "UTF-8"));
				}
			}
		} catch (Exception e) {
			// Any failure stops the walk, and the method returns the pairs built so far.
			e.printStackTrace();
		}
		return sb.toString();
	}
}
