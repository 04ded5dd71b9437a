/*
 * Helpers for installing, uninstalling and downloading applications and for a blocking HTTP POST.
 * Install and uninstall requests are handed to other components by Intent, a broadcast for install
 * and a service start for uninstall, carrying the package details as extras. Downloads go through
 * HttpDownloader and report their outcome to the given DownloadCallback. The POST helper opens a
 * fresh client on each call and shuts it down when finished.
 */
package tv.huan.ht.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

import tv.huan.ht.update.DownloadCallback;
import tv.huan.ht.update.HttpDownloader;

public class AppManagerUitls{

	/**
	 * 安装应用 
	 * @param context 上下文参数
	 * @param appID appid
	 * @param pkgName 包名
	 */
	public static void appInstall(Context context,String appID,String pkgName,String appVer, String filePath, String currentClassName,String name) {
		// Logs the key inputs and then broadcasts a custom install action; whichever receiver
		// handles it reads the extras by the exact key names used below, so those keys must not
		// change.
		Log.i("update>>>", "appid == " + appID);
		Log.i("update>>>", "pkgName == " + pkgName);
		Log.i("update>>>", "filePath == " + filePath);
		Intent localIntent = new Intent("android.intent.action.APPSTORE_INSTALL_APK");
		localIntent.putExtra("appid", appID);
		localIntent.putExtra("PackageName", pkgName);
		localIntent.putExtra("appver", appVer);
		localIntent.putExtra("Name",name);
		localIntent.putExtra("currentClassName",currentClassName);
		localIntent.putExtra("Fileurl", filePath);
		context.sendBroadcast(localIntent);
	}

	/**
	 * 卸载应用
	 * @param context
	 * @param pkgName 包名
	 */
	public static void appUninstall(Context context, String pkgName){
		// Uninstall is requested by starting a service by action name, passing the package both as
		// a "package:" URI string and as a plain name.
		Intent service = new Intent("com.tcl.packageinstaller.service.UninstallerService");
		service.putExtra("uri", Uri.parse("package:"+pkgName).toString());
		service.putExtra("currentPackageName", pkgName);
		context.startService(service);
	}
	
	/**
	 * 应用下载
	 * @param dlc 下载回调处理类
	 * @param url 应用url
	 * @param dirPath 下载至磁盘路径
	 * @param fileName 下载文件名
	 * @return 是否成功
	 */
	public static boolean appDownLoad(DownloadCallback dlc,String url,String dirPath,String fileName){
		boolean res = false;
		// The target directory is created before downloading so the downloader can write the file
		// into it.
		FileUtils.createDir(dirPath);
		HttpDownloader hd = new HttpDownloader(dlc);
		try{
		res =  hd.down_file(url,dirPath,fileName);
		// On success the callback gets code 2 with "100"; a false result without an exception
		// sends no callback at all.
		if(res){
			dlc.callback(2,"100");
		}
		}catch(Exception e){
			e.printStackTrace();
			// A thrown exception sends the same code 2 with a failure message, and res stays
			// false.
			dlc.callback(2,"下载失败");
		}
		return res;
	}
	/**
	 * 始终返回null
	 * @param dataXML
	 * @return
	 */
	public static synchronized InputSource getXMLStream(String dataXML) {
			
			InputSource inputSource = null;
			return inputSource;
	}
	/**
	 * 发送POST请求 获取返回值
	 * @param postUrl 请求地址
	 * @param postParameter 请求参数
	 * @return
	 * @throws Exception
	 */
	public static synchronized String getResponseForPost(String postUrl,String postParameter)throws Exception{
		
		// A new client per call, shut down in the finally block, means no connections are reused
		// between calls and none are left open when execute throws.
		HttpClient httpclient = new DefaultHttpClient();
		// The connection timeout is 15 * 1000 = 15000 ms; this sets only connection setup, not the
		// wait for response data.
		httpclient.getParams().setParameter("http.connection.timeout", 15*1000);
		String result = "";
		try {
			HttpPost re = new HttpPost(postUrl);
	    	// Both the request body and the response body are handled as UTF-8; the method is
	    	// synchronized, so concurrent callers send their requests one at a time.
	    	StringEntity s = new StringEntity(postParameter,"UTF-8");
	    	re.setEntity(s);
		HttpResponse resp = httpclient.execute(re);
			HttpEntity entity = resp.getEntity();
			result = EntityUtils.toString(entity,"UTF-8");
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}
}
