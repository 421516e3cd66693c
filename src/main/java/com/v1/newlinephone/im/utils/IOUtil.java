/*
 * Small stream helpers: read a whole stream into bytes, close several streams while swallowing
 * errors, write a buffer to a file and create an empty file. Errors are printed, not thrown.
 */
package com.v1.newlinephone.im.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {
	static final String TAG = "IOUtil";

	/**
	 * Also closes inStream when done; returns null if a read fails.
	 */
	public static byte[] readStream(InputStream inStream) {
		byte[] returnByte = null;
		ByteArrayOutputStream outSteam = null;
		// 创建一个Buffer
		byte[] buffer = new byte[1024];
		// 每次读取的字节长度，如果为-1，代表全部读取完毕
		int len = 0;
		// 从输入流把数据读取到buffer里
		try {
			outSteam = new ByteArrayOutputStream();
			while ((len = inStream.read(buffer)) != -1) {
				// 用输出流写入buffer里的数据，中间参数代表从哪个位置开始，len代表写入的长度
				outSteam.write(buffer, 0, len);
			}
			// toByteArray()方法可以把输出流转换为一个字节数组
			returnByte = outSteam.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(outSteam, inStream);
		}

		return returnByte;
	}

	/**
	 * Null entries are skipped, and one failing close does not stop the rest.
	 */
	public static void close(Closeable... ios) {
		for (Closeable io : ios) {
			try {
				if (null != io) {
					io.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void writeTo(ByteArrayOutputStream baos, File file) {
		FileOutputStream fos = null;
		try {
			// append is false, so any existing file content is replaced.
			fos = new FileOutputStream(file, false);
			baos.writeTo(fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(fos);
		}
	}

	public static void createNewFile(File file) {
		try {
			// Does nothing if the file already exists; the boolean result is not used.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
