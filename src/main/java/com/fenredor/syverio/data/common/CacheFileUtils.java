/*
 * Manages an on-disk queue of analytics records and their upload. Records are appended as text to
 * cache files in one app-private directory; sendFile later reads a whole file into memory and
 * sendByHttp posts it, wrapped in the header built by MessageBuilder, to Constrains.HTTP_PUSH_URL.
 * Either send method returns false when the data was not delivered.
 */
package com.fenredor.syverio.data.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CacheFileUtils {
	
	/**
	 * Cached after the first call, so the Context passed first decides the directory for the rest
	 * of the process.
	 */
	private static File cacheFileDir = null;

	public static File getCacheDir(Context act){
		if(cacheFileDir == null){
			cacheFileDir = act.getFileStreamPath("syverio_bi");
			if (!cacheFileDir.exists()) {
				cacheFileDir.mkdirs();
			}
		}
		return cacheFileDir;
	}
	
	public static String getNewCacheFileName(String fileNameHead) {
		if (fileNameHead != null && !"".equals(fileNameHead.trim())) {
			// Example: head "role" at millisecond 1234 gives cache_role_1234; a null or blank head
			// gives cache_1234. Two calls in the same millisecond yield the same name, and since
			// writeCacheFile appends, both messages land in one file.
			return "cache_" + fileNameHead + "_" + System.currentTimeMillis();
		} else {
			return "cache_" + System.currentTimeMillis();
		}
	}
	
	public static String readFile(File file) throws IOException {
		// Reads up to 1024 chars at a time until EOF using the platform default charset; the
		// reader is closed even if a read throws.
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		char[] data = new char[1024];
		int size = 0;
		try {
			while ((size = reader.read(data)) != -1) {
				sb.append(String.valueOf(data, 0, size));
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}
	
	public static boolean sendByHttp(byte[] records, int connTimeout, int retryTimeout) throws InterruptedException {
		boolean result = true;
		OutputStream out = null;
		InputStream in = null;
		// The header JSON is built before connecting; its last byte is taken to be the closing
		// brace that the first write drops.
		byte[] msg = MessageBuilder.create().get().toString().getBytes();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(Constrains.HTTP_PUSH_URL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// Both timeouts are given in seconds and converted to milliseconds; one value bounds
			// connect and read.
			conn.setConnectTimeout(connTimeout * 1000);
			conn.setReadTimeout(connTimeout * 1000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Accept", "text/plain");
			conn.setRequestProperty("Content-Encoding", "gzip");
			conn.setRequestProperty("Connection", "close");
			conn.connect();
			out = conn.getOutputStream();

			// header JSON without its closing brace, then the cached records as a JSON array
			out.write(msg, 0, msg.length - 1);
			out.write((",\"datasource\":\"client\",\"content\":[").getBytes());
			// Overwrites the caller's last byte with ']', so the cached data must end with a
			// one-byte separator after the final record; for example {a},{b}, becomes {a},{b}].
			records[records.length - 1] = (byte) ']';
			out.write(records);
			out.write("}".getBytes());
			out.flush();
			out.close();

			in = conn.getInputStream();
			byte[] tmp = new byte[1024];

			int len;
			// Only the first read of up to 1024 bytes is inspected: a reply starting with success
			// or an empty reply leaves result true, any other text makes it false.
			if ((len = in.read(tmp)) > 0) {
				String msgReceived = new String(tmp, 0, len);
				if (msgReceived.startsWith("success")) {
					XGDataUtils.logD("send:" + msgReceived);
				} else {
					XGDataUtils.logE("send error:" + msgReceived);
					result = false;
				}
			} else {
				XGDataUtils.logD("no output.");
			}

			XGDataUtils.logD("send:" + new String(records));
		} catch (MalformedURLException e) {
			XGDataUtils.logE("URL is not correct: " + Constrains.HTTP_PUSH_URL, e);
		} catch (FileNotFoundException e) {
			XGDataUtils.logE("Failed to send data, server return 404");
			// Delays the false result by retryTimeout seconds, so an immediate resend waits that
			// long; an interrupt propagates.
			Thread.sleep(retryTimeout * 1000);
			result = false;
		} catch (IOException e) {
			XGDataUtils.logE("Failed to send data, error msg is " + e.getMessage());
			Thread.sleep(retryTimeout * 1000);
			result = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	public static boolean sendFile(File file, int connTimeout, int retryTimeout) throws InterruptedException {
		boolean result = false;
		String fileName = file.getName();
		XGDataUtils.logD("sending file " + fileName + " to server " + Constrains.HTTP_PUSH_URL);
		FileInputStream fs = null;
		try {
			byte[] records = new byte[(int) file.length()];
			fs = new FileInputStream(file);
			int readCnt = fs.read(records);
			// A short read leaves result false instead of sending a partial file.
			if (readCnt == records.length) {
				// an empty file holds no record: nothing to send
				result = readCnt == 0 || sendByHttp(records, connTimeout, retryTimeout);
			}
		} catch (FileNotFoundException e) {
			XGDataUtils.logE("can not find the cache file " + fileName, e);
		} catch (IOException e) {
			XGDataUtils.logE("Read file error: " + fileName, e);
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					XGDataUtils.logE("close file failed", e);
				}
			}
		}
		return result;
	}
	
	public static void writeCacheFile(String msg, File cacheFile) {
		FileOutputStream out = null;
		try {
			// Append mode lets repeated writes to one file accumulate; bytes use the platform
			// default charset, and failures are only logged, never thrown.
			out = new FileOutputStream(cacheFile, true);
			out.write(msg.getBytes());
			out.flush();
			out.close();
			XGDataUtils.logD("msg: " + msg.toString() + " ------ is writed into file " + cacheFile.getAbsolutePath());
		} catch (FileNotFoundException e) {
			XGDataUtils.logE("can not find the cache file, file name is " + cacheFile.getName(), e);
		} catch (IOException e) {
			XGDataUtils.logE("can not write the cache file, file name is " + cacheFile.getName(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static File writeNewCacheFile(File cacheFileDir, String msg, String filenameHead){
		File cacheFile = new File(cacheFileDir, getNewCacheFileName(filenameHead));
		writeCacheFile(msg, cacheFile);
		return cacheFile;
	}
	
}
