/*
 * Performs requests over HttpURLConnection. openUrl, download and the upload methods are the
 * public entry points: getNewURLConnection opens the connection and sends the body,
 * initHttpURLConnection applies the shared settings and signing headers, and readResponseMsg
 * collects the response text. Network failures come back as JSON error strings from MSJSONBuilder
 * with code 402, and upload files that are missing give 404 or 401. The InputStream variant of
 * download lets IOExceptions other than MalformedURLException reach its caller.
 */
package com.ixtaren.app.deliveryapp.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class MSHttpManager {
    /**
     * Charset for encoding request bodies and for decoding the joined response text.
     */
    private static final String URLCODE = "UTF-8";

    public static String openUrl(String requestUrl, String method, String body) {
        MSLogUtil.log("i", "requestUrl===========>>", requestUrl);
        String result = null;
        try {
            // Connecting and writing the body both happen inside getNewURLConnection, so a POST
            // body has already been sent by this point.
            HttpURLConnection  httpURLConnection = getNewURLConnection(requestUrl,method,body);
            try {
                result = readResponseMsg(httpURLConnection);
            } finally {
                // The connection is disconnected whether reading succeeds or throws; an exception
                // still reaches the catch blocks below.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            MSLogUtil.log("i", "HttpManager", result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->MalformedURLException" + "URL协议、格式或者路径错误");
            result = MSJSONBuilder.toErrorJSONString(402, "URL协议、格式或者路径错误");
        } catch (IOException e) {
            e.printStackTrace();
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->IOException" + "IO异常");
            result = MSJSONBuilder.toErrorJSONString(402, "服务器异常");

        } catch (Exception e) {
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->Exception" + "Exception异常");
            e.printStackTrace();
            result = MSJSONBuilder.toErrorJSONString(402, "Exception异常");
        }

        return result;
    }

    /**
     * A null path gives 404 and a missing or zero-length file gives 401, both without any network
     * call; otherwise the params and the file go to MSHttpUploader.uploadHeaderSubmit.
     */
    public static String uploadWithParamsFromPath(String requestUrl, Map<String, String> params, String filepath, String cookie) {
        String result = null;
        if (filepath == null) {
            result = MSJSONBuilder.toErrorJSONString(404, "file not found");
        } else {
            File file = new File(filepath);
            if (!file.exists() || file.length() == 0) {
                result = MSJSONBuilder.toErrorJSONString(401, "读取文件失败");
            } else {
                MSLogUtil.log("i", "uploadFromPath===========>>>>>>filepath", "filepath=" + filepath);
                MSLogUtil.log("i", "uploadFromPath===========>>>>>>fileSize", "fileSize=" + file.length());
                result = MSHttpUploader.uploadHeaderSubmit(requestUrl, params, file, null);
            }
        }

        return result;
    }

    private static HttpURLConnection getNewURLConnection(String requestUrl, String method, String bodyInfo)
            throws IOException {
        HttpURLConnection httpURLConnection = null;
        // PATCH and POST open an output stream and send a body, GET and DELETE only connect, and
        // any other method name leaves the result null.
        if (method.equals("PATCH") || method.equals("POST")) {
            httpURLConnection = initHttpURLConnection(requestUrl, method);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            // connect() runs before getOutputStream(), and the stream is flushed and closed before
            // the caller reads the response.
            httpURLConnection.connect();
            MSLogUtil.log("i", "body--------->>", ""+bodyInfo);
            DataOutputStream outStream = new DataOutputStream(httpURLConnection
                    .getOutputStream());
            if (bodyInfo != null && !bodyInfo.equals("")) {
                // The body is sent as given, in UTF-8, so "a=1&b=2" reaches the server as two
                // parameters; the caller encodes the values.
                outStream.write(bodyInfo.getBytes(URLCODE));
            }
            outStream.flush();
            outStream.close();
        } else if (method.equals("GET") || method.equals("DELETE")) {
            // The URL is used as given, so GET parameters must already be encoded into requestUrl.
            StringBuilder sb = new StringBuilder(requestUrl);
            httpURLConnection = initHttpURLConnection(sb.toString(), method);
            httpURLConnection.connect();
        }

        return httpURLConnection;
    }

    private static HttpURLConnection initHttpURLConnection(String requestUrl, String method)
            throws IOException {
        URL url = new URL(requestUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url
                .openConnection();
        httpURLConnection.setRequestMethod(method);
        // The read timeout is 50000 ms (50 s); the connect timeout is 10 * 60 * 1000 = 600000 ms,
        // i.e. 10 minutes.
        httpURLConnection.setReadTimeout(50000);
        httpURLConnection.setConnectTimeout(10 * 60 * 1000);
        httpURLConnection.setRequestProperty("User-Agent", "deliver-client/Android");
        // Every request carries this User-Agent and the signing headers from MSHttpSignHeaderUtil,
        // both set before it connects.
        MSHttpSignHeaderUtil.setSignHeader(httpURLConnection);
        return httpURLConnection;
    }

    private static String readResponseMsg(HttpURLConnection httpURLConnection)
            throws IOException {
        String resultStr = "请求异常";
        // 读取数据
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                httpURLConnection.getInputStream()));
        if (null == reader) {
            return resultStr;
        }

        String countTaskStr;
        StringBuffer tempStr = new StringBuffer();

        try {
            // Lines are appended without their terminators, so "a\r\nb" becomes "ab"; the reader
            // is closed even if a read fails.
            while ((countTaskStr = reader.readLine()) != null) {
                tempStr = tempStr.append(countTaskStr);
            }
        } finally {
            reader.close();
        }
        // Re-encodes the text with the platform default charset and decodes it as UTF-8; where the
        // default is UTF-8, the text is unchanged.
        resultStr = new String(tempStr.toString().getBytes(),
                URLCODE);

        return resultStr;
    }

    /**
     * Uses the same checks as uploadWithParamsFromPath: a null path gives 404 and a missing or
     * empty file gives 401; otherwise MSHttpUploader.uploadFile sends the file.
     */
    public static String uploadFromPath(String requestUrl, String filepath) {
        String result = null;
        if (filepath == null) {
            result = MSJSONBuilder.toErrorJSONString(404, "file not found");

        } else {
            File file = new File(filepath);
            if (!file.exists() || file.length() == 0) {
                result = MSJSONBuilder.toErrorJSONString(401, "读取文件失败");
            } else {
                MSLogUtil.log("i", "uploadFromPath===========>>>>>>filepath", "filepath=" + filepath);
                MSLogUtil.log("i", "uploadFromPath===========>>>>>>fileSize", "fileSize=" + file.length());
                result = MSHttpUploader.uploadFile(requestUrl, file);
            }
        }

        return result;
    }

    public static String download(String requestUrl, String saveurl,
                                  String fileName) {
        String result = null;
        try {
            HttpURLConnection httpURLConnection = getNewURLConnection(requestUrl, "GET", "");
            MSHttpDownloader httpDownloader = new MSHttpDownloader();
            // MSFile joins saveurl and fileName directly, so saveurl needs a trailing separator:
            // "/sdcard/app/" + "a.apk".
            result = httpDownloader.downFile(requestUrl, saveurl, fileName, httpURLConnection);
            httpURLConnection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->MalformedURLException" + "URL协议、格式或者路径错误");
            result = MSJSONBuilder.toErrorJSONString(402, "URL协议、格式或者路径错误");
        } catch (IOException e) {
            e.printStackTrace();
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->IOException" + "IO异常");
            result = MSJSONBuilder.toErrorJSONString(402, "服务器异常");

        } catch (Exception e) {
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->Exception" + "Exception异常");
            e.printStackTrace();
            result = MSJSONBuilder.toErrorJSONString(402, "Exception异常");
        }
        return result;
    }

    /**
     * Returns the connection's stream without reading it, and the connection is not disconnected
     * here; the caller must read and close the stream.
     */
    public static InputStream download(String requestUrl) throws IOException {
        InputStream inputStream = null;
        try {
            HttpURLConnection httpURLConnection = getNewURLConnection(requestUrl, "GET", "");
            MSHttpDownloader httpDownloader = new MSHttpDownloader();
            inputStream = httpDownloader.getInputStreamFromURL(requestUrl, httpURLConnection);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            MSLogUtil.log("i", "HttpManager", "AndroidHttpUitl-->httpConnection-->MalformedURLException" + "URL协议、格式或者路径错误");
        }
        return inputStream;
    }
}
