/*
 * Sends requests to one server as a JSON envelope, turns the reply into an HttpClientResponse, and
 * also uploads and downloads files. Either getResponse overload first checks connectivity. It then
 * adds the device UDID to the caller's fields and wraps them as "info", beside a "head" of action,
 * method and state "new" and a "security" value from CustomApp. connectToServer posts that JSON to
 * the static URL, and retrieveInputStream reads a 200 reply as UTF-8 text for HttpClientResponse
 * to parse. Exceptions inside getResponse come back as error responses instead of being thrown.
 * The static URL field is shared state read by connectToServer, uploadFile(File) and downloadFile.
 */
package com.sylarix.mobile.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.sylarix.mobile.util.JsonUtil;
import com.sylarix.mobilebiz.eldevan.CustomApp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
	/**
	 * Sent as the User-Agent header on every JSON post from connectToServer.
	 */
	private static final String USER_AGENT = "Mozilla/4.5";
	public static final String SUCCESS = "success";
	/**
	 * 请求的 url 地址路径
	 */
	public static String URL;
	/**
	 * 商家号 url路径
	 */
	public static String URL_SHANGJIHAO;
	/**
	 * 缴费平台 url路径
	 */
	public static String URL_PAY_PLATFORM;
	/**
	 * 平台信息
	 */
	public static String PLATFORM_INFO;
	
	/**
	 * 身份证扫描
	 */
	public static String SCAN_IDCARD;

	/**
	 * vin补齐
	 */
	public static String VIN_PREFILL;
	
	public static String VERICAR;
	
	public static String POLICY_DETAIL;
	

	/**
	 * Adds UDID straight into the caller's map, replacing any UDID entry already there. Unlike the
	 * array overload, it does not initialise CustomApp when URL is still null.
	 */
	public static HttpClientResponse getResponse(Context context,String action, String method, Map<String, Object> map) {
		try {
			// Going offline ends here with a response whose serverReturned is false, so no request
			// is built.
			if (!isConnect(context)) {
				return HttpClientResponse.getErrorResponse("请检查网络链接");
			}
			
			map.put("UDID", CustomApp.udid);
		
			JSONObject json = new JSONObject();
			json.put("head", getHead(action, method));
			json.put("security", CustomApp.getSecurity());
			json.put("info", JsonUtil.map2json(map));
			return HttpClientResponse.getHttpClientResponse(connectToServer(json));
		} catch (Exception e) {
			// A null map or a non-200 status lands here; if the exception has no message, getError
			// later falls back to its default text.
			return HttpClientResponse.getErrorResponse(e.getMessage());
		}
	}
	
	
	/**
	 * Leaves the caller's array untouched by copying its rows into a new array one row longer.
	 */
	public static HttpClientResponse getResponse(Context context,String action, String method, String[][] info) {
		try {
			if (!isConnect(context)) {
				return HttpClientResponse.getErrorResponse("请检查网络链接");
			} 
			
			// Lazily initialises the app state when no request URL has been set yet.
			if(URL == null) {
				CustomApp.init(context);
			}
			// Example: two pairs give len 3, both rows are copied to indexes 0 and 1, and UDID
			// goes at index 2. A null info gives len 1, holding only the UDID row.
			int len = 1;
			if(info != null)
				len = info.length + 1;
			String[][] newInfo = new String[len][];
			if(info != null)
				System.arraycopy(info, 0, newInfo, 0, len - 1);
			newInfo[len - 1] = new String[] { "UDID", CustomApp.udid };
			JSONObject json = new JSONObject();
			json.put("head", getHead(action, method));
			json.put("security", CustomApp.getSecurity());
			json.put("info", getInfo(newInfo));
			return HttpClientResponse.getHttpClientResponse(connectToServer(json));
		} catch (Exception e) {
			return HttpClientResponse.getErrorResponse(e.getMessage());
		}
	}

	/**
	 * 获取 head json <br/>
	 * state=new 
	 * method 请求的方法
	 * 
	 * @param action
	 * @param method
	 * @return
	 * @throws JSONException
	 */
	private static JSONObject getHead(String action, String method) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("action", action);
		json.put("method", method);
		json.put("state", "new");
		return json;
	}

	/**
	 * Each row must have at least two elements, key then value. Rows are put from last to first,
	 * so for a repeated key the earlier row wins. For example, {{"a","1"},{"a","2"}} yields a =
	 * "1", and a caller row named UDID overrides the appended one.
	 */
	private static JSONObject getInfo(String[][] info) throws JSONException {
		JSONObject json = new JSONObject();
		if (info != null && info.length > 0) {
			for (int i = info.length - 1; i >= 0; i--) {
				json.put(info[i][0], info[i][1]);
			}
		}
		return json;
	}

	/**
	 * Returns true only when an active network exists, reports isConnected, and its state is
	 * CONNECTED. A missing ConnectivityManager counts as offline.
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager connect = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect != null) {
			NetworkInfo info = connect.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 网络是否连接成功
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;
	}

	protected static String connectToServer(JSONObject json)
			throws Exception {
		// Logs the full request JSON, including the security value, under the tag "sysy".
		Log.i("sysy", "请求：" + json.toString());
		// 创建HttpPost对象
		HttpPost request = new HttpPost(URL+"?t="+System.currentTimeMillis());

		HttpResponse httpResponse;
		int result;
		try {
			// 设置参数实体
			request.setHeader("User-Agent", USER_AGENT);
			request.setHeader("Cache-Control", "no-cache");
			// setHeader replaces a header of the same name, so only "no-store" is sent for
			// Cache-Control.
			request.setHeader("Cache-Control", "no-store");
			StringEntity se = new StringEntity(json.toString(), "UTF-8");
			request.setEntity(se);
			// 获取HttpResponse实例
			HttpParams httpParameters = new BasicHttpParams();
			// Builds a new client for every call with default parameters; no timeouts are set
			// here.
			httpResponse = new DefaultHttpClient(httpParameters).execute(request);
			result = httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
			// Any transport failure is replaced by a generic "network busy" message, and the cause
			// is only printed.
			throw new Exception("网络繁忙！");
		}
		// 判断是否请求成功
		if (result == 200) {
			// 获取返回的值
			return retrieveInputStream(httpResponse.getEntity());
		} else {
			throw new Exception("连接服务器异常:" + result);
		}

	}

	/**
	 * Sizes the buffer from Content-Length, or 10000 when the length is unknown (-1). It then
	 * reads up to length-1 chars at a time until read returns 0 or -1. For example, an unknown
	 * length reads in 9999-char chunks.
	 */
	protected static String retrieveInputStream(HttpEntity httpEntity)
			throws UnsupportedEncodingException, IllegalStateException,
			IOException {
		int length = (int) httpEntity.getContentLength(); // 取得HttpEntity内容长度
		if (length < 0) {
			length = 10000;
		}
		StringBuffer stringBuffer = new StringBuffer(length); // 创建缓存存放数据
		InputStreamReader inputStreamReader = new InputStreamReader(
				httpEntity.getContent(), "UTF-8");
		char[] buffer = new char[length];
		int count;
		// 读取服务器返回的所有数据
		while ((count = inputStreamReader.read(buffer, 0, length - 1)) > 0) {
			stringBuffer.append(buffer, 0, count);
		}
		Log.i("sysy", "返回数据：" + stringBuffer.toString());
		return stringBuffer.toString();
	}
	  
	public static String uploadFile(File file) throws Exception {
		// Posts the file to the same URL as the JSON requests.
		return uploadFile(URL,file);
	}
    /**
     * Sends one multipart part named "file" with the fixed boundary "******". It streams the file
     * in 512 KB chunks, then writes the closing boundary. The first line of the reply body is
     * returned. Any exception is rethrown with the "上传文件失败:" prefix.
     */
    public static String uploadFile(String urlPath,File file) throws Exception {  
        String end = "\r\n";  
        String hyphens = "--";  
        try
        {  
        	// 服务器的域名  
        	URL url = new URL(urlPath);  
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
        	// 是否输入参数  
        	conn.setDoInput(true);  
        	conn.setDoOutput(true);  
        	conn.setUseCaches(false);  
		    String boundary="******";
        	// 设置Post方式请求  
        	conn.setRequestMethod("POST");  
        	// 6*60*1000 is 360000 ms, a six-minute connect timeout; it is set again below and no
        	// read timeout is set.
        	conn.setConnectTimeout(6*60*1000);
        	conn.setRequestProperty("Connection", "Keep-Alive");  
        	conn.setRequestProperty("Charset", "UTF-8");  
        	conn.setRequestProperty("Content-Type","multipart/form-data;" +"boundary=" + boundary); 
        	conn.setConnectTimeout(6*60*1000);
            DataOutputStream ds =  
                new DataOutputStream(conn.getOutputStream());          
            // Opening delimiter "--******" followed by CRLF, as multipart requires before each
            // part.
            ds.writeBytes(hyphens + boundary + end);  
            ds.writeBytes("Content-Disposition: form-data; "+"name=\"file\"; filename=\"" + file.getName() + "\"" + end); 
            // The empty line ends the part headers; no Content-Type is sent for the part.
            ds.writeBytes(end); 
            /* 取得文件的FileInputStream */  
            FileInputStream fStream = new FileInputStream(file);  
            /* 设置每次写入512KB */  
            int bufferSize = 1024 * 512;  
            byte[] buffer = new byte[bufferSize];  
            int length = -1;  
            /* 从文件读取数据至缓冲区 */  
            while((length = fStream.read(buffer)) != -1)   
            {  
                /* 将资料写入DataOutputStream中 */  
                ds.write(buffer, 0, length);  
            }  
            fStream.close();   
            ds.writeBytes(end);  
            // Closing delimiter "--******--" marks the end of the multipart body.
            ds.writeBytes(hyphens + boundary + hyphens + end);   
            ds.flush();   
      
            /* 取得Response内容 */  
            int statusCode = conn.getResponseCode();
            Log.d("---上传文件时返回---", "status:" + statusCode);
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String fileName = br.readLine();
            ds.close();   
            is.close();
            Log.d("---上传文件时返回---", fileName);
            return fileName;  
        }   
        catch (Exception e)   
        {  
        	e.printStackTrace();
        	throw new Exception("上传文件失败:"+e.getMessage());
        } 
    }  
    
    
    /**
	 * 下载文件
	 * 
	 * @param sublocalPath
	 *            下载服务器文件路径
	 * @param local
	 *            保存到本地路径[文件夹]
	 * @param fileName
	 * @throws Exception
	 */
	public static File downloadFile(String sublocalPath, String local,
			String fileName) throws Exception {
		// Backslashes in the local folder are turned into forward slashes. The remote address is
		// URL with everything after its last "/" dropped, then sublocalPath joined by one slash.
		// For example, base/app/api with files/a.png becomes base/app/files/a.png.
		local = local.replace("\\", "/");
		// 设置访问资源的路径
		String url = HttpClient.URL
				.substring(0, HttpClient.URL.lastIndexOf("/"));
		if (!sublocalPath.startsWith("/")) {
			url += "/";
		}
		url += sublocalPath;
		// 文件下载
		HttpDownloader httpDownloader = new HttpDownloader();
		return httpDownloader.downFile(url, local, fileName);
	}
	
}
