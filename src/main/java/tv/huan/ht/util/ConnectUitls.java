/*
 * Posts URL-encoded form bodies with HttpURLConnection and buffers the whole reply in memory. Both
 * public methods go through post, which returns the reply bytes, or null on a non-200 status.
 * httpUrlConnection turns those bytes into UTF-8 text. httpUrlConnectionForStream encodes one
 * name=value pair itself and wraps the bytes in a ByteArrayInputStream for an AddStream.
 * IOExceptions are logged and reported as null rather than thrown.
 */
package tv.huan.ht.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

import tv.huan.ht.Interface.AddStream;

/**
 * HttpURLConnection的POST请求：参数为表单字符串（a=1&b=2，UTF-8编码）
 */
public class ConnectUitls {

	/**
	 * Used as both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * POST表单字符串，返回应答的文本
	 * 
	 * @param url
	 * @param params 表单字符串，可为""
	 * @return 应答文本，请求失败（异常或状态码不是200）时为null
	 */
	public static String httpUrlConnection(String url, String params) {
		try {
			byte[] reply = post(url, params);
			return reply == null ? null : new String(reply, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST一个参数（name=value），把应答的流交给as，请求失败时交给as的是null
	 */
	public static void httpUrlConnectionForStream(String url,
			NameValuePair param, AddStream as) {
		InputStream in = null;
		try {
			// Name and value are encoded here, whereas httpUrlConnection expects params already
			// encoded.
			String params = URLEncoder.encode(param.getName(), "UTF-8") + "="
					+ URLEncoder.encode(param.getValue(), "UTF-8");
			byte[] reply = post(url, params);
			if (reply != null) {
				in = new ByteArrayInputStream(reply);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after success and after an IOException alike, so as receives null when the
		// request failed.
		as.addStreamMethod(in);
	}

	/**
	 * @return 应答的内容，状态码不是200时为null
	 */
	private static byte[] post(String url, String params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// A null params sends an empty body.
			byte[] body = (params == null ? "" : params).getBytes("UTF-8");
			// Sends a Content-Length header and streams the body without buffering it.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// A non-200 reply is returned as null without reading its body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			// Disconnects even when writing or reading throws.
			conn.disconnect();
		}
	}
}
