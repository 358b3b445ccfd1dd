/*
 * Fetches data from a URL over HttpURLConnection. It either reads the body as text or hands the
 * stream to FileUtils.write2SDFromInput to save as a file. download and getInputStreamFromURL
 * share the connection step, while downFile opens its own connection so it can disconnect once the
 * file is written. Failures are rethrown as exceptions whose Chinese messages name the step that
 * failed.
 */
package com.sylarix.mobile.net;

import com.sylarix.mobile.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	/**
	 * 根据url下载文字
	 * 
	 * @param urlStr
	 * @return
	 * @throws Exception
	 */
	public String download(String urlStr) throws Exception {
		StringBuffer sb = new StringBuffer();
		InputStream input = null;
		BufferedReader bufferedReader = null;
		try {
			input = getInputStreamFromURL(urlStr);
			bufferedReader = new BufferedReader(new InputStreamReader(input));
			String line = null;
			// readLine strips line breaks, so lines are joined with no separator; "a\nb" becomes
			// "ab". Bytes are decoded with the platform default charset.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			throw new Exception("下载文本文件失败!" + e.getMessage());
		} finally {
			try {
				bufferedReader.close();
				input.close();
			} catch (IOException e) {
				throw new Exception("下载文本文件时关闭数据流失败!");
			}
		}
		return sb.toString();
	}

	/**
	 * 根据url下载文件，保存到filePath
	 * 
	 * @param urlStr
	 * @param filePath
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	public File downFile(String urlStr, String filePath, String fileName)
			throws Exception {
		File file = null;
		InputStream inputStream = null;
		HttpURLConnection urlConn = null;
		try {
			URL ur = new URL(urlStr);
			urlConn = (HttpURLConnection) ur.openConnection();
			inputStream = urlConn.getInputStream();
			// FileUtils.write2SDFromInput writes the stream under filePath/fileName and supplies
			// the returned File.
			file = FileUtils.write2SDFromInput(filePath, fileName, inputStream);
		} catch (Exception e) {
			// Rethrown unchanged; the finally block still closes the stream and disconnects.
			throw e;
		} finally {
			try {
				inputStream.close();
				urlConn.disconnect();
			} catch (IOException e) {
				throw new Exception("下载文件时关闭数据流失败!");
			}

		}

		return file;
	}

	/**
	 * 从远程获取InputStream
	 * 
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStreamFromURL(String urlStr) throws IOException {
		InputStream inputStream = null;
		URL url = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
			urlConn.getContentLength();
		} catch (IOException e) {
			// The original IOException's message is replaced by a fixed "failed to open stream"
			// text.
			throw new IOException("打开数据流失败!");
		}

		return inputStream;
	}
}
