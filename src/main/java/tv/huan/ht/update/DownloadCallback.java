package tv.huan.ht.update;

/**
 * 下载过程的回调。state：0 提示并关闭进度框，1 只提示，2 进度（info 为百分比），3 关闭进度框。
 */
public interface DownloadCallback {
	/**
	 * Runs on the thread doing the download, so views must be updated through the UI thread.
	 */
	void callback(int state, String info);
}
