/*
 * An empty class with only a public no-argument constructor.
 */
package tv.huan.ht.util;

/**
 * json工具
 */
public class jsonUtil {

	public jsonUtil() {
	}
}
