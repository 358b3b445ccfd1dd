/*
 * Updates local model files from a server and answers with a Report XML string. updateModel parses
 * the request XML, reads the stored version text and posts it with the request fields through
 * downModelInfo2. For each reply entry flagged true, it downloads a Base64 model into the local
 * directory via down_file, then stores the reply as the new version text. Both server calls use
 * the same scheme: a random 8-character DES key encrypts the parameters, and the key itself is
 * RSA-encrypted as KEYSTR. errorReturn and rightReturn build the reply documents.
 */
package com.teldalix;

import com.peltabex.DES.DesUtils;
import com.peltabex.decrypt.DecryptUtil;
import com.peltabex.encrypt.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import srvSeal.Base64;

public class ModelManager {
	/**
	 * 更新模版
	 * 
	 * @param xmlRequest 请求报文
	 * @return 应答报文
	 */
	public String updateModel(String xmlRequest) {
		// Both the downloaded .aip files and versionInfo.txt live under this directory.
		String dirPath = "/mnt/sdcard/jit/";
		String xmlReturn;//应答报文
		String errorNo;//错误码
		String errorMessge;//错误信息
		SAXBuilder saxBuilder = new SAXBuilder();
		StringReader reader = new StringReader(xmlRequest);
		try {
			Document doc = saxBuilder.build(reader);
			Element root = doc.getRootElement();
			// JDOM's getChild returns null for a missing element, so a missing field throws
			// NullPointerException, which the generic catch reports as error code 1.
			String SYS_ID = root.getChild("SYS_ID").getText(); //系统编码
			String SYS_NAME = root.getChild("SYS_NAME").getText(); //系统名称
			String SYS_PSD = root.getChild("SYS_PSW").getText();//系统密码
			String CLIENT_VERSION = root.getChild("CLIENT_VERSION").getText();//客户端版本号
			String OPERATOR_CODE = root.getChild("OPERATOR_CODE").getText();//操作人工号
			String OPERATOR_NAME = root.getChild("OPERATOR_NAME").getText();//操作人姓名
			String OPERATOR_DATE = root.getChild("OPERATOR_DATE").getText();    //操作时间
			String SERVER_URL = root.getChild("SERVER_IP").getText().trim();
			SERVER_URL = "http://" + SERVER_URL + "/Seal/";
			String currVersion = "";//当前模板版本信息

			File dir = new File(dirPath);
			// mkdir creates only the last path level; if a parent is missing, the check below
			// fails and currVersion stays "".
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdir();
			}
			//读出当前模板版本信息
			if (dir.exists() && dir.isDirectory()) {
				File f = new File(dir, "versionInfo.txt");
				if (f.exists() && f.isFile()) {
					FileInputStream fileIn = new FileInputStream(f);
					// available() sizes the buffer, and one read() call fills it with the whole
					// version file.
					byte[] data = new byte[fileIn.available()];
					fileIn.read(data);
					fileIn.close();
					currVersion = new String(data);

				}
			}

			//从服务器获取模板版本信息
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("SYS_ID", SYS_ID);
			paramsMap.put("SYS_PSD", SYS_PSD);
			paramsMap.put("CLIENT_VERSION", CLIENT_VERSION);
			paramsMap.put("VERSION_INFO", currVersion);
			paramsMap.put("OPERATOR_CODE", OPERATOR_CODE);
			paramsMap.put("OPERATOR_NAME", OPERATOR_NAME);
			paramsMap.put("OPERATOR_DATE", OPERATOR_DATE);
			// A null result from downModelInfo2 makes the StringReader constructor throw, which
			// ends in error code 1.
			String modeInfo = downModelInfo2(paramsMap, SERVER_URL + "/general/interface/GetModelVersion.jsp");
			SAXBuilder saxBuilder2 = new SAXBuilder();
			StringReader reader2 = new StringReader(modeInfo);
			Document doc2 = saxBuilder2.build(reader2);
			Element root2 = doc2.getRootElement();
			Element RET_DATAE = root2.getChild("RET_DATA");
			String RET_CODE = RET_DATAE.getChild("RET_CODE").getText();
			// A non-"0" RET_CODE returns error code 2 with the server's message, and no files or
			// version text change.
			if (!RET_CODE.equals("0")) {
				String RET_MSG = RET_DATAE.getChild("RET_MSG").getText();//返回错误信息
				errorNo = "2";
				errorMessge = RET_MSG + "";
				xmlReturn = errorReturn(errorNo, errorMessge);
				return xmlReturn;
			}
			String RET_MSG = RET_DATAE.getChild("RET_MSG").getText();//更新生成RET_MSG版本信息
			// RET_MSG holds "|"-separated entries of comma-separated fields: id, name, an unread
			// field and a flag. For example, "12,seal,x,true|13,stamp,y,false" downloads only
			// seal.aip. An entry with fewer than four fields throws an index exception, which
			// gives error code 1.
			String[] modelinfos = RET_MSG.split("\\|");
			if (modelinfos.length > 0) {
				for (int i = 0; i < modelinfos.length; i++) {
					String[] modelinfo = modelinfos[i].split(",");
					String id = modelinfo[0];
					String name = modelinfo[1] + ".aip";
					String flag = modelinfo[3];
					if (flag.equals("true")) {//更新模版
						String fileid = "id=" + id;
						// The first 8 characters of a random UUID serve as the DES key. The file
						// id is DES-encrypted under it, and the key is RSA-encrypted for KEYSTR.
						String miyao = UUID.randomUUID().toString().substring(0, 8);

						// 统一.解析xml的密钥STR转换,header加密:密钥STR使用RSA算法加密
						DesUtils des = null;
						try {
							des = new DesUtils(miyao);// 自定义密钥
						} catch (Exception e) {
							System.out.println("初始化DES失败");
							e.printStackTrace();
						}
						String miwen = null;
						try {
							miwen = des.encrypt(fileid);
						} catch (Exception e) {
							System.out.println("加密失败");
							e.printStackTrace();
							// A DES failure returns null instead of a Report document.
							return null;
						}

						String encData = null;
						try {
							encData = EncryptUtil.doEncrypt(miyao);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// Both values go into the query string exactly as the encryptors returned
						// them.
						String param = "PARMS=" + miwen + "&KEYSTR=" + encData;

						String geturl = SERVER_URL + "/general/interface/GetModel.jsp?" + param;
						String modelPath = dirPath + "/" + name;
						// A name that resolves outside dir, such as "../x", throws here and ends
						// as error code 1 before any download.
						if (!isInsideDir(dir, new File(modelPath))) {
							throw new Exception("invalid model name: " + name);
						}
						down_file(geturl, modelPath);
					}
				}
			}
			//更新模板版本信息
			if (dir.exists() && dir.isDirectory()) {
				File f = new File(dir, "versionInfo.txt");
				if (!f.exists()) {
					f.createNewFile();
				}
				FileOutputStream fileOut = new FileOutputStream(f);
				// The whole RET_MSG becomes VERSION_INFO in the next request.
				fileOut.write(RET_MSG.getBytes());
				fileOut.close();
			}
		} catch (JDOMException e) {
			errorNo = "1";
			errorMessge = e.getMessage();
			e.printStackTrace();
			xmlReturn = errorReturn(errorNo, errorMessge);
			return xmlReturn;
		} catch (Exception e) {
			errorNo = "1";
			errorMessge = "下载更新模版异常";
			xmlReturn = errorReturn(errorNo, errorMessge);
			return xmlReturn;
		}
		//成功情况下返回数据
		xmlReturn = rightReturn();
		return xmlReturn;
	}

	/**
	 * 下载文件
	 *
	 * @param url          文件地址
	 * @param saveFilePath 保存的地址
	 */
	private void down_file(String url, String saveFilePath) throws Exception {
		// The whole response body is buffered in memory before anything is written to disk.
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		ByteArrayOutputStream byteos = new ByteArrayOutputStream();
		byte[] temp = new byte[4096];
		// Reads in 4096-byte chunks until read() returns -1 at end of stream.
		for (; ; ) {
			int nrOfBytes = is.read(temp);
			if (nrOfBytes == -1) {
				break;
			}
			byteos.write(temp, 0, nrOfBytes);
		}
		byte[] aipdataBase64 = byteos.toByteArray();
		// The body is Base64 text; only the decoded bytes are saved.
		byte[] aipdata = Base64.decode(aipdataBase64);

		File f = new File(saveFilePath);
		// Deleting and recreating the file replaces the old model instead of appending to it.
		if (f.exists()) {
			f.delete();
		}
		f.createNewFile();
		FileOutputStream os = new FileOutputStream(saveFilePath);
		os.write(aipdata);
		os.flush();
		is.close();
		os.close();
	}

	private boolean isInsideDir(File dir, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links. Adding the separator stops
		// "/mnt/sdcard/jitx/a" from matching a base of "/mnt/sdcard/jit".
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 错误返回
	 *
	 * @param errorNo
	 * @param errorMessge
	 * @return
	 */
	private String errorReturn(String errorNo, String errorMessge) {
		// Produces Report/RET_DATA with RET_CODE "1", EXCEPTION_CODE set to errorNo and FAIL_INFO
		// set to the message.
		Document doc = new Document();
		Element rootE = new Element("Report");
		doc.setRootElement(rootE);
		Element infoE = new Element("RET_DATA");
		rootE.addContent(infoE);
		Element hasErrorE = new Element("RET_CODE");
		infoE.addContent(hasErrorE);
		Element EXCEPTION_CODEE = new Element("EXCEPTION_CODE");
		infoE.addContent(EXCEPTION_CODEE);
		Element FAIL_INFOE = new Element("FAIL_INFO");
		infoE.addContent(FAIL_INFOE);
		hasErrorE.setText("1");
		EXCEPTION_CODEE.setText(errorNo);
		FAIL_INFOE.setText(errorMessge);
		return getXMLString(doc);
	}

	/**
	 * 成功返回
	 *
	 * @return
	 */
	private String rightReturn() {
		// Same layout as errorReturn, but RET_CODE is "0", RETURN_MSG is "成功" and FAIL_INFO is
		// left empty.
		Document doc = new Document();
		Element rootE = new Element("Report");
		doc.setRootElement(rootE);
		Element infoE = new Element("RET_DATA");
		rootE.addContent(infoE);
		Element hasErrorE = new Element("RET_CODE");
		infoE.addContent(hasErrorE);
		Element EXCEPTION_CODEE = new Element("RETURN_MSG");
		infoE.addContent(EXCEPTION_CODEE);
		Element FAIL_INFOE = new Element("FAIL_INFO");
		infoE.addContent(FAIL_INFOE);
		hasErrorE.setText("0");
		EXCEPTION_CODEE.setText("成功");
		return getXMLString(doc);
	}

	/**
	 * 将doc转化为String
	 *
	 * @param doc
	 * @return
	 */
	private String getXMLString(Document doc) {
		Format format = Format.getCompactFormat();
		// outputString returns a Java String, so "gbk" only appears in the XML declaration; the
		// caller encodes the actual bytes.
		format.setEncoding("gbk");
		format.setIndent("  ");
		XMLOutputter outputter = new XMLOutputter(format);
		return outputter.outputString(doc);
	}

	private String downModelInfo2(Map<String, String> paramsMap, String url) throws Exception {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		// Builds "key=value&..." in HashMap iteration order, which is unspecified; the server
		// receives this whole string only in DES-encrypted form.
		Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
		Map.Entry<String, String> me = null;
		while (it.hasNext()) {
			me = it.next();
			sb.append(me.getKey());
			sb.append("=");
			sb.append(me.getValue());
			sb.append("&");
		}
		// Removes the trailing "&". An empty map would make the index -1 and throw, but
		// updateModel always passes seven entries.
		sb.deleteCharAt(sb.length() - 1);
		// 统一.解析xml的密钥STR转换,header加密:密钥STR使用RSA算法加密
		String miyao = UUID.randomUUID().toString().substring(0, 8);

		DesUtils des = null;
		try {
			des = new DesUtils(miyao);// 自定义密钥
		} catch (Exception e) {
			System.out.println("初始化DES失败");
			e.printStackTrace();
		}
		String miwen = null;
		try {
			// If the DesUtils constructor failed, des is null, and the resulting
			// NullPointerException is caught here, so the method returns null.
			miwen = des.encrypt(sb.toString());
		} catch (Exception e) {
			System.out.println("加密失败");
			e.printStackTrace();
			return null;
		}

		String encData = null;
		try {
			// A failure here is only printed, and encData stays null.
			encData = EncryptUtil.doEncrypt(miyao);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.add(new BasicNameValuePair("PARMS", miwen));
		params.add(new BasicNameValuePair("KEYSTR", encData));
		HttpPost postMethod = new HttpPost(url);

		// The two encrypted values are sent as a GBK form-encoded POST body, and the response is
		// read as GBK below.
		postMethod.setEntity(new UrlEncodedFormEntity(params, "gbk"));// 將参数填入POST Entity中
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(postMethod);
		String res = EntityUtils.toString(response.getEntity(), "gbk");
		Map map = new HashMap();
		// The reply is parsed as "&"-separated pairs split on "=", keeping only the text before a
		// second "=". For example, "PARMS=ab=&KEYSTR=cd" gives PARMS "ab" and KEYSTR "cd". A key
		// with no "=" maps to "".
		String[] strs = res.split("&");
		for (int i = 0; i < strs.length; i++) {
			String[] sss = strs[i].split("=");
			if (sss.length == 1)
				map.put(sss[0], "");
			else
				map.put(sss[0], sss[1]);
		}

		//解密解析
		// 统一.解析xml的密钥STR转换,header加密:密钥STR使用RSA算法加密
		miyao = null;
		// The reply carries its own DES key, RSA-encrypted as KEYSTR. Failures in the steps below
		// are only printed, so the method can return null.
		try {
			miyao = DecryptUtil.doDecrypt((String) map.get("KEYSTR"));
		} catch (Exception e) {
			System.out.println("解密密钥失败");
			e.printStackTrace();
		}

		try {
			des = new DesUtils(miyao);// 自定义密钥
		} catch (Exception e) {
			System.out.println("初始化DES失败");
			e.printStackTrace();
		}

		String miwen1 = (String) map.get("PARMS");
		String mingwen = null;
		try {
			mingwen = des.decrypt(miwen1);
		} catch (Exception e) {
			System.out.println("解密失败");
			e.printStackTrace();
		}
		// The decrypted reply is printed to standard output before it is returned.
		System.out.println(mingwen);
		return mingwen;
	}
}
