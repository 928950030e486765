/*
 * Reads the response of an HttpURLConnection that the caller has already opened, either as one
 * string or by saving its body to a file through MSFile. The caller opens the connection and
 * disconnects it; these methods only read it and close the streams they obtain.
 */
package com.ixtaren.app.deliveryapp.http;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class MSHttpDownloader {

	/**
	 * @Description: 根据URL下载字符串供内部使用
	 */
	protected String download(String urlStr, HttpURLConnection urlConn) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab"; a read
			// failure returns whatever was read up to that point.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 根据URL下载文件并保存
	 *
	 * @param filePath
	 * 文件的保存路径
	 * @param fileName
	 * 文件的保存名字
	 * @return 下载结果的JSON字符串
	 */

	protected String downFile(String urlStr, String filePath, String fileName,
							  HttpURLConnection urlConn) {
		InputStream inputStream = null;
		try {
			MSFile fileUtils = new MSFile(filePath);
			// An existing file is never overwritten: the method returns code 402 without reading
			// the connection.
			if (fileUtils.isFileExist(fileName)) {
				return MSJSONBuilder.toErrorJSONString(402, "文件已经存在");
			} else {
				inputStream = getInputStreamFromURL(urlStr, urlConn);
				File resultFile = fileUtils.write2SDFromInput(filePath,
						fileName, inputStream);
				if (resultFile == null) {
					return MSJSONBuilder.toErrorJSONString(402, "文件下载出错");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return MSJSONBuilder.toErrorJSONString(402, "文件下载出错");
		} finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Success is reported through the same builder with code 200, so callers tell the outcomes
		// apart by that code.
		return MSJSONBuilder.toErrorJSONString(200, "文件下载成功");
	}

	/**
	 * @throws java.io.IOException
	 * @Description: 根据URL得到输入流
	 */
	protected InputStream getInputStreamFromURL(String urlStr,
												HttpURLConnection urlConn) throws IOException {
		InputStream inputStream = null;
		try {
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}
