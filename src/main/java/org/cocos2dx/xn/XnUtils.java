package org.cocos2dx.xn;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for XnDevice. The custom directory is the app's own folder name on external
 * storage, its package name.
 */
public class XnUtils {
	private static final String TAG = "XnUtils";
	private static String mCustomDirectory = null;

	public static void init(Context context) {
		mCustomDirectory = context.getPackageName();
	}

	public static String getCustomDirectory() {
		return mCustomDirectory;
	}

	/**
	 * Null when external storage is not mounted.
	 */
	public static String getExternalStorageDirectory() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Null when the file is absent or can't be read.
	 */
	public static byte[] readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) return null;
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(data);
			return data;
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			return null;
		}
	}

	/**
	 * Writes dir/name, creating dir first.
	 */
	public static boolean writeFile(String dir, String name, byte[] data) {
		File folder = new File(dir);
		if (!folder.isDirectory() && !folder.mkdirs()) return false;
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			out.write(data);
			return true;
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			return false;
		}
	}
}
