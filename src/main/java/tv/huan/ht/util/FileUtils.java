/*
 * Ensures a directory exists, creating missing parents, and reports whether it is a directory
 * afterwards.
 */
package tv.huan.ht.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 创建目录（连同不存在的上级目录）
	 * 
	 * @return 目录是否存在
	 */
	public static boolean createDir(String dirPath) {
		File dir = new File(dirPath);
		return dir.isDirectory() || dir.mkdirs();
	}
}
