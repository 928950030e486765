package com.torritor.android.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.model.WeatherInfo;
import com.torritor.android.util.UrlUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** The library's network tasks against the stand-in back end at the server_host setting (127.0.0.1:8080). */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {
	private static final String HOST = "http://127.0.0.1:8080";
	private StandInServer server;
	private int resultCode;
	private Intent data;
	private Object extraData;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(8080).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Queues the task as the library's callers do and waits for its listener. */
	private void run(TaskManager.AsyncTask.IAsyncTask task) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		TaskManager manager = new TaskManager();
		manager.addTask(1, task, new TaskManager.TaskFinishListener() {
			@Override
			public void onTaskFinish(int requestCode, int code, Intent result, Object extra) {
				resultCode = code;
				data = result;
				extraData = extra;
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		manager.stop();
	}

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void httpRequestTaskReportsStatusAndBody() throws Exception {
		ExtendNameValuePair[] params = {new ExtendNameValuePair("moduleName", "website"),
				new ExtendNameValuePair("actionName", "trcuk"), new ExtendNameValuePair("methodName", "showJson"),
				new ExtendNameValuePair("id", 7001)};
		run(new HttpRequestTask(RuntimeEnvironment.getApplication(),
				new HttpGet(HOST + "/dispatch?" + UrlUtils.encodeParameters(params))));
		assertEquals(TaskManager.AsyncTask.ResultCode.OK, resultCode);
		assertEquals(200, data.getIntExtra(TaskManager.AsyncTask.STATUS_CODE, 0));
		assertTrue(data.getStringExtra(TaskManager.AsyncTask.CONTENT).contains("\"id\":\"7001\""));

		params[3] = new ExtendNameValuePair("id", 9999);
		run(new HttpRequestTask(RuntimeEnvironment.getApplication(),
				new HttpGet(HOST + "/dispatch?" + UrlUtils.encodeParameters(params))));
		assertEquals(TaskManager.AsyncTask.ResultCode.FAILED, resultCode);
		assertEquals(404, data.getIntExtra(TaskManager.AsyncTask.STATUS_CODE, 0));
	}

	@Test
	public void uploadFileTaskPostsTheFileAsTheBody() throws Exception {
		byte[] image = png(2, 2);
		File file = File.createTempFile("upload", ".bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"truck.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(image);
		out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
		out.close();
		run(new UploadFileTask(HOST + "/wlggpt/sys/upload.do?type=1", file, "multipart/form-data; boundary=b0"));

		assertEquals(TaskManager.AsyncTask.ResultCode.OK, resultCode);
		String content = data.getStringExtra(TaskManager.AsyncTask.CONTENT);
		String path = content.substring(content.indexOf("upload/"), content.lastIndexOf('"'));
		assertArrayEquals(image, server.store().files.get(path));

		run(new UploadFileTask(HOST + "/wlggpt/sys/upload.do", new File(file, "none"), "image/png"));
		assertEquals(TaskManager.AsyncTask.ResultCode.FAILED, resultCode);
	}

	@Test
	public void fetchImageTaskDownloadsTheBitmap() throws Exception {
		server.store().files.put("upload/type1/1.png", png(3, 2));
		run(new FetchImageTask(HOST + "/files/upload/type1/1.png"));
		assertEquals(TaskManager.AsyncTask.ResultCode.OK, resultCode);
		assertEquals(3, ((Bitmap) extraData).getWidth());
		assertEquals(2, ((Bitmap) extraData).getHeight());

		run(new FetchImageTask(HOST + "/files/upload/type1/2.png"));
		assertEquals(TaskManager.AsyncTask.ResultCode.FAILED, resultCode);
	}

	@Test
	public void fetchWeatherInfoTaskGetsThePlacesWeather() throws Exception {
		run(new FetchWeatherInfoTask("110100"));
		assertEquals(TaskManager.AsyncTask.ResultCode.OK, resultCode);
		WeatherInfo weather = (WeatherInfo) extraData;
		assertEquals("110100", weather.woeid);
		assertEquals(20, weather.temperature);

		run(new FetchWeatherInfoTask("999999"));
		assertEquals(TaskManager.AsyncTask.ResultCode.FAILED, resultCode);
		assertNull(extraData);
	}
}
