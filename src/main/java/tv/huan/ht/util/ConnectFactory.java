/*
 * Request entry point that sends parameters through ConnectUitls and turns JSON replies into beans
 * or hands raw streams to listeners. It is a lazily created singleton, and all callers share the
 * one instance and its stored listener. sElectLoginState posts a device number and builds a
 * LoginState only from a "success" reply. postFromResult stores the caller's AddStream and passes
 * this instance to ConnectUitls as the stream receiver, and addStreamMethod forwards each non-null
 * stream to the stored listener.
 */
package tv.huan.ht.util;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

import tv.huan.ht.Interface.AddStream;
import tv.huan.ht.application.Constants;
import tv.huan.ht.beans.LoginState;

public class ConnectFactory implements AddStream{

	public static final String TAG = "ConnectFactory";

	private static ConnectFactory mConnectFactory;

	/**
	 * Holds the listener from the latest postFromResult call; each later call replaces it.
	 */
	private AddStream ass;
	
	private ConnectFactory() {

	}

	/**
	 * 获取当前实例对象
	 * 
	 * @return
	 */
	public synchronized static ConnectFactory getInstance() {

		// getInstance is synchronized, so two threads calling it at once cannot each create an
		// instance.
		if (mConnectFactory == null) {
			mConnectFactory = new ConnectFactory();
		}
		return mConnectFactory;

	}
	/**
	 * 开始匹配 状态
	 * @return  LoginState
	 */
	public LoginState sElectLoginState(String DeviceNum) {
		LoginState lInstance=null;
		String url = Constants.LOGIN_STATE;
		String rUrl = "";
		try {
			// The device number is URL-encoded into a single "deviceNo=" form field; if encoding
			// fails, the request is sent with an empty body.
			rUrl = "deviceNo=" + URLEncoder.encode(DeviceNum, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String returnGsonString=ConnectUitls
		.httpUrlConnection(url, rUrl);
		// A null reply skips parsing, and the method returns null.
		if(returnGsonString!=null){
			JSONObject sJsonObject = JSONObject.parseObject(returnGsonString);
			System.out.println(sJsonObject.toJSONString()+"{{{{{{{{{{{{{");
			// A LoginState is built only when respCode equals "success"; it takes respCode,
			// respInfo, token and userId from the reply.
			if("success".equals(sJsonObject.getString("respCode"))){
				//登录成功
				 lInstance=new LoginState();
				 lInstance.setRespCode(sJsonObject.getString("respCode"));
				 lInstance.setRespInfo(sJsonObject.getString("respInfo"));
				 lInstance.setToken(sJsonObject.getString("token"));
				 lInstance.setUserId(sJsonObject.getString("userId"));
			}else{
	             try {
	                    // On any other respCode, respInfo is wrapped in an exception that is
	                    // caught at once, so its stack trace is printed and the method returns
	                    // null without throwing.
	                    throw new Exception(sJsonObject.getString("respInfo"));
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
			}
		}
		
		return lInstance;
		
	}
	public String PostRequest(String param,String url) throws Exception {
		// Returns the raw reply from ConnectUitls unchanged, null included.
		String returnGsonString = ConnectUitls.httpUrlConnection(url,
				param);
		LogUtils.d("ConnectFactoryLoginUserResponse-->" + returnGsonString);
		if (returnGsonString == null) {
			returnGsonString=null;
		}
		return returnGsonString;
	}
	/**
	 * post请求并返回结果
	 * @param param
	 * @param url
	 * @param ass
	 */
	public synchronized void postFromResult(NameValuePair param,String url,AddStream ass){
		// The request answers within the call, so holding the instance keeps each listener
		// with its own stream.
		this.ass=ass;
		ConnectUitls.httpUrlConnectionForStream(url, param, this);
	}
	/**
	 * post获取inpuStream
	 */
	@Override
	public void addStreamMethod(InputStream in) {
		// A null stream is dropped; a non-null stream goes to whichever listener postFromResult
		// stored last.
		if(in!=null){
			ass.addStreamMethod(in);
		}
		
	}
}
