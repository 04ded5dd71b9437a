/*
 * Streams an HTTP GET response into a file in 4096-byte chunks and, when the response length is
 * known, reports whole-percent progress through DownloadCallback state 2.
 */
package tv.huan.ht.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HttpURLConnection 下载文件，进度通过回调的状态 2 以百分比文本报告。
 */
public class HttpDownloader {

	private DownloadCallback mCallback;

	public HttpDownloader(DownloadCallback callback) {
		mCallback = callback;
	}

	/**
	 * 下载 url 到 dir/name
	 * @return 服务器未返回 200 时为 false；读写出错时抛出异常
	 */
	public boolean down_file(String url, String dir, String name) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// A connect timeout surfaces as an IOException from getResponseCode below.
		conn.setConnectTimeout(15 * 1000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return false;
		}
		// 长度未知时（-1）不报告进度
		int total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			byte[] buffer = new byte[4096];
			long done = 0;
			int last = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					// 百分比变化时才报告
					int percent = (int) (done * 100 / total);
					// Each percent value is sent once: a 1 MB file read in 256 chunks gives at
					// most 101 callbacks, for 0 to 100.
					if (percent != last) {
						last = percent;
						mCallback.callback(2, String.valueOf(percent));
					}
				}
			}
		} finally {
			// The streams and connection are closed even when a read or write throws; the
			// exception then reaches the caller.
			out.close();
			in.close();
			conn.disconnect();
		}
		return true;
	}
}
