/*
 * Static helpers with no shared state: uppercase hex encoding, a shallow JSON merge, recursive
 * deletion and a file copy. Other methods pass their arguments plus a fixed integer to
 * JniLib1632994834 or to the JsonDispatcher singleton.
 */
package com.galnolio.sea;

import android.content.Context;

import com.bangcle.andJni.JniLib1632994834;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeHelper {
	public static String readConfigKey() {
		return (String) JniLib1632994834.cL(96);
	}

	public static String readConfigValue(Context context, String key) {
		return (String) JniLib1632994834.cL(context, key, 97);
	}

	public static String bytesToHex(byte[] bytes) {
		char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F' };
		try {
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for (int j = 0; j < bytes.length; j++) {
				// Masking undoes sign extension, so byte -1 becomes 255 and encodes as "FF", and
				// each byte yields two digits. A null array throws on length, and the catch turns
				// that into a null result.
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4 & 0x0F];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Copies every key of other into main, overwriting duplicates, and returns main itself. A
	 * JSONException stops the loop, and keys already put stay in main.
	 */
	public static synchronized JSONObject mergeJson(JSONObject main,
			JSONObject other) {
		try {
			Iterator<String> it = other.keys();
			while (it.hasNext()) {
				String name = it.next();
				Object value = other.get(name);
				main.put(name, value);
			}
		} catch (JSONException e) {
		}
		return main;
	}

	public static void initNative(Context c) {
		JniLib1632994834.cV(c, 98);
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. A path that
	 * does not exist matches neither branch, so nothing happens.
	 */
	public static void deleteRecursively(String path) {
		final File root = new File(path);
		if (root.isFile()) {
			if (!root.delete()) {
				String msg = root.getAbsolutePath() + " delete failed";
			}
		}
		if (root.isDirectory()) {
			File[] files = root.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteRecursively(f.getAbsolutePath());
				}
			}

			if (!root.delete()) {
				String msg = root.getAbsolutePath() + " delete failed";
			}

		}
	}

	/**
	 * Streams 1 KB chunks and truncates any existing destination. Any exception, such as a missing
	 * source, returns false, and errors while closing are ignored.
	 */
	public static boolean copyFile(String srcFile, String desFile) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(srcFile);
			os = new FileOutputStream(desFile);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception ex) {
			}

		}
	}

	public static String readConfigName() {
		return (String) JniLib1632994834.cL(99);
	}

	public static boolean submitJson(JSONObject jo) {
		JsonDispatcher.getInstance().dispatch(jo, 100);
		return true;
	}

	public static boolean submitJsonRaw(JSONObject jo) {
		JsonDispatcher.getInstance().dispatch(jo, 101);
		return true;
	}
}
