package com.ixtaren.app.deliveryapp.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File names are appended to mFilePath by plain concatenation, so a directory path needs a
 * trailing separator, e.g. "/sdcard/app/" + "a.apk".
 */
public class MSFile {
	/**
	 * Copy buffer for write2SDFromInput: 4 * 1024 = 4096 bytes.
	 */
	private int FILESIZE = 4 * 1024;
	private String mFilePath;

	/**
	 * 设置sdcard的路径
	 */
	public MSFile(String filePath) {
		mFilePath = filePath;
	}

	/**
	 * @throws java.io.IOException
	 * @Description: 在SD卡上创建文件
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(mFilePath + fileName);
		// createNewFile returns false if the file already exists. That existing file is still
		// returned and then written over by the caller.
		file.createNewFile();
		return file;
	}

	/**
	 * @Description: 在SD卡上创建目录
	 */
	public File createSDDir() {
		// mkdir creates only the last path segment. If a parent is missing, it returns false
		// without an exception and the later createNewFile throws.
		File dir = new File(mFilePath);
		// mkdir() creates the directory named by this abstract pathname
		// mkdirs() creates the directory named by this abstract pathname,
		// including any necessary but nonexistent parent directories.
		dir.mkdir();
		return dir;
	}

	/**
	 * @Description: 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(mFilePath + fileName);
		return file.exists();
	}

	/**
	 * @Description: 将一个InputStream里面的数据写入到SD卡中
	 */
	public  File write2SDFromInput(String filePath, String fileName, InputStream input) {
		// The filePath argument is not used; mFilePath is. The result is null when file
		// creation or the copy failed. A partly written file is deleted.
		File file = null;
		OutputStream output = null;
		try {
			createSDDir();
			file = createSDFile(fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[FILESIZE];
			int tempLen;
			// The loop ends when read returns 0 or -1.
			while ((tempLen = input.read(buffer)) > 0)
			{
				output.write(buffer, 0, tempLen);
			}
			output.flush();
		} catch (Exception exception) {
			exception.printStackTrace();
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}


	public OutputStream fileToUpload() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// This method treats mFilePath as a full file path, not a directory. The buffer is 1024*50
		// = 51200 bytes.
		FileInputStream is = new FileInputStream(mFilePath);
		byte[] b = new byte[1024*50];
		int i;
		while ((i = is.read(b)) != -1)
		{
			bos.write(b, 0, i);
		}
		if (is != null) {
			is.close();
		}
		return bos;
	}


	public byte[] fileToUploadByte() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileInputStream is = new FileInputStream(mFilePath);
		byte[] b = new byte[1024*50];
		int i;
		while ((i = is.read(b)) != -1)
		{
			bos.write(b, 0, i);
		}
		if (is != null) {
			is.close();
		}
		return bos.toByteArray();
	}

	/**
	 * Closes the caller's stream and decodes the bytes with the platform default charset. On a
	 * read error it returns whatever was read up to that point.
	 */
	public static String fileToUpload(InputStream is) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024*50];
		int i;
		try {
			while ((i = is.read(b)) != -1)
			{
				bos.write(b, 0, i);
			}
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bos.toString();
	}

}
