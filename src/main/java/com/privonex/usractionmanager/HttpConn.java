/*
 * Sends a form-encoded POST and returns the reply as text. httppost calls POST, which turns the
 * map into a UTF-8 form body, sets 30-second connect and read timeouts, runs the request on a new
 * client, and returns the body stream only for status 200. httppost then reads that stream as
 * UTF-8 lines and closes it. Because httppost is static synchronized, calls through it run one at
 * a time, but direct calls to POST are not serialized.
 */
package com.privonex.usractionmanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConn {
    /**
     * 通用Post, 返回的是String
     *
     * @param url    传入的url
     * @param params 传入的参数，封装入map, key & value
     * @return 响应内容, 请求失败时为null
     * @throws IOException
     */
    public static synchronized String httppost(String url, HashMap<String, String> params) throws IOException {
        InputStream in = null;
        BufferedReader bis = null;
        StringBuffer sb = new StringBuffer();

        try {
            Debug.loge("httppost", "0000000000");
            in = POST(url, params);
            Debug.loge("httppost", "111111111111");
            // A null stream means POST saw a status other than 200, so the caller gets null rather
            // than an exception.
            if (in == null) {
                Debug.loge("@@@@@", " HttpConn respone xml InputStream is null ");
                return null;
            }
            bis = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String sbTmp;

            // Every line, including the last, gets '\n' appended, so a body "ok" comes back as
            // "ok\n", and "\r\n" endings become '\n'.
            while ((sbTmp = bis.readLine()) != null) {
                sb.append(sbTmp).append('\n');
            }
            return sb.toString();
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (ClientProtocolException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // A failure while closing is only printed; it does not replace the returned text or
            // the exception already in flight.
            try {
                if (in != null)
                    in.close();
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * post请求,返回InputStream
     *
     * @param url
     * @param params
     * @return 状态码为200时的响应流, 否则为null
     * @throws ClientProtocolException
     * @throws IOException
     * @throws SocketTimeoutException
     */
    public static InputStream POST(String url, HashMap<String, String> params)
            throws ClientProtocolException, IOException, SocketTimeoutException {
        HttpPost request = new HttpPost(url);
        // 设置提交的参数
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Form fields follow HashMap iteration order, which is unspecified. A null map throws
        // NullPointerException here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // Keys and values are percent-encoded in UTF-8, so "a b" is sent as "a+b".
        HttpEntity httpEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
        request.setEntity(httpEntity);
        // 发送请求

        HttpParams httpParameters = new BasicHttpParams();
        //设置链接超时
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        // Each call builds a fresh client, so connections are never reused between requests.
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpResponse httpResponse = client.execute(request);

        Debug.loge("HttpConn", "getStatusCode() =" + httpResponse.getStatusLine().getStatusCode() + " url = " + url);

        InputStream is = null;
        // 获取返回数据
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            is = httpResponse.getEntity().getContent();
            Debug.loge("服务器请求成功", "000000000000000 服务器请求成功  is=" + is);
        }
        return is;
    }
}
