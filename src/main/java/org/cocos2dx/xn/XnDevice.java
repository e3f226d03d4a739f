/*
 * Static device and app helpers that depend on init having stored the activity, telephony service,
 * picture picker and custom directory; every method that reads mContext or mPicturePicker assumes
 * init ran first. getUDID falls back from the telephony device ID to the Wi-Fi MAC address and
 * then to ANDROID_ID. getUUID keeps one random ID in step between a stored key and a file under
 * external storage, using readFile and writeFile. The rest read package and build data, drive the
 * vibrator, and start Alipay or another app.
 */
package org.cocos2dx.xn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.alipay.XnAliPay;
import org.cocos2dx.lib.Cocos2dxHelper;

public class XnDevice{
	private static final String TAG = "XnDevice";
	private static final String mUUIDKey = "__uuid__";
	private static final String mUUIDFileName = ".uuid";
	public static final String SOURCE_APPLICATION_KEY = "__SourceApplication__";
	public static final String PARAMETERS_KEY = "__Parameters__";
	private static Activity mContext = null;
	private static TelephonyManager mTelephonyManager = null;
	private static XnPicturePicker mPicturePicker = null;
	private static String mCustomDirectory = null;

	public static void init (Activity context) {
		XnUtils.init(context);
		mContext = context;
		mTelephonyManager =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mPicturePicker = new XnPicturePicker(context);
		// A null directory makes readFile return null and writeFile return false, so getUUID then
		// relies on the stored key alone.
		mCustomDirectory = XnUtils.getCustomDirectory();
	}
	//获取设备udid
	public static String getUDID() {
		String udid = null;
		if(mTelephonyManager != null) {
			udid = mTelephonyManager.getDeviceId();
		}
		// An empty string counts as missing as well as null, so either one moves on to the Wi-Fi
		// MAC address and then to ANDROID_ID.
		if(udid == null || udid.equals("")) {
        	WifiManager wifiMan = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        	if(wifiMan != null) {
        		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        		if(wifiInfo != null) {
        			udid = wifiInfo.getMacAddress();
        		}
        	}

        	if(udid == null || udid.equals("")) {
        		udid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        	}
		}
		// Only null is replaced, so callers always get a non-null string, which is empty when
		// every source failed.
		if(udid == null) {
			udid= "";
		}

    	return udid;
	}

	//获取设备uuid,第一启动app往文件和app属性写uuid,后面启动只需要读文件或属性即可,
	//属性不存在时取文件中的值, 如果属性存在，则与文件比较，文件不存在或不等时写文件，这样可以保证每次启动同样的值
	public static String getUUID() {
		String uuid = Cocos2dxHelper.getStringForKey(mUUIDKey, "");
		// temp is null when there is no custom directory or no external storage path.
		String temp = readFile(mUUIDFileName);
		if(uuid.equals("")) {//属性不存在，
			if(temp == null || temp.equals("")) {//文件不存在
				// A new random ID is made only when both the key and the file are empty, and it is
				// then saved to both.
				uuid = UUID.randomUUID().toString();
				writeFile(mUUIDFileName, uuid.getBytes());
			} else {
				uuid = temp;
			}
			Cocos2dxHelper.setStringForKey(mUUIDKey, uuid);
		} else {//属性存在
			// The stored key wins: with key "a" and file "b", or no file, the file is rewritten to
			// "a" and "a" is returned.
			if(temp != null && temp.equals(uuid)) {
				//什么都不做，任务完成
			} else {
				writeFile(mUUIDFileName, uuid.getBytes());//写入最新的
			}
		}

		return uuid;
	}

	private static String readFile(String fileName) {
		String ret = null;
		if(mCustomDirectory != null) {
			String externalStoragePath = XnUtils.getExternalStorageDirectory();
			if(externalStoragePath != null) {
				// Files live at <external storage>/<custom directory>/<fileName>. readFile joins
				// the full path itself, while writeFile passes the directory and the name
				// separately to XnUtils.writeFile.
				String filePath =  externalStoragePath +  File.separator + mCustomDirectory;
				byte[] data = XnUtils.readFile(filePath + File.separator + fileName);
				if(data != null) ret = new String(data);
			}
		}
		return ret;
	}

	private static boolean writeFile(String fileName, byte[] data) {
		boolean ret = false;
		if(data != null && mCustomDirectory != null) {
			String externalStoragePath = XnUtils.getExternalStorageDirectory();
			if(externalStoragePath != null) {
				String filePath =  externalStoragePath +  File.separator + mCustomDirectory;
				ret= XnUtils.writeFile(filePath, fileName, data);
			}
		}
		return ret;
	}

	//获取app版本号
	public static String getAppVersion() {
		String ret = null;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			if(info != null) {
				ret = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.toString());
		}
		// A missing package and a null versionName both yield an empty string.
		if(ret == null) ret= "";
		return ret;
	}
	//获取手机型号
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	//获取sdk版本号
	public static String getSDKVersion() {
		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}
	//获取系统版本
	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	//震动
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean startVibrate(long milliseconds) {
		boolean ret = false;
		Vibrator vib = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// From Honeycomb on, a device without a vibrator returns false without vibrating; older
		// releases vibrate and report true without checking.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if(vib.hasVibrator()) {
				vib.vibrate(milliseconds);
				ret = true;
			}
		}else{
			vib.vibrate(milliseconds);
			ret = true;
		}
		return ret;
	}

	public static void cancelVibrate() {
		Vibrator vib = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vib.cancel();
	}

	/**
	 * 选择图片
	 */
	public static void executePickerStart() {
		mPicturePicker.startPickerActivity();
	}


	public static void startAliPay(String productName, String productDescription, String amount, String notifyURL) {
		XnAliPay aliPay = new XnAliPay();
		aliPay.pay(productName, productDescription, amount, notifyURL);
	}

	//判断软件是否安装
	public  static boolean isApplicationInstalled(String packageName) {
		boolean ret = false;
		final PackageManager pm = mContext.getPackageManager();
		PackageInfo info;
		try {
			// NameNotFoundException means the package is not installed, so the method returns
			// false.
			info = pm.getPackageInfo(packageName, 0);
			if(info != null) {
				ret = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return ret;
	}
	//启动其他软件
	public  static boolean launchApplication(String packageName, String parameters) {
		boolean ret = false;
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		final PackageManager pm = mContext.getPackageManager();
		// Lists every launcher activity on the device. The loop keeps the last one whose package
		// matches, and with no match the method returns false without starting anything.
		List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
		String className = null;
		for(ResolveInfo info : appList) {
			if(info.activityInfo.applicationInfo.packageName.equals(packageName)){
				className = info.activityInfo.name;
			}
		}

		if(className != null) {
			ComponentName component = new ComponentName(packageName, className);
			// A fresh explicit intent replaces the query intent and carries this app's package
			// name and the parameters as extras under SOURCE_APPLICATION_KEY and PARAMETERS_KEY.
			intent = new Intent();
			intent.setComponent(component);
			intent.putExtra(SOURCE_APPLICATION_KEY, mContext.getPackageName());
			intent.putExtra(PARAMETERS_KEY, parameters);
			try {
				// If the activity cannot be started, the ActivityNotFoundException is swallowed
				// and false is returned.
				mContext.startActivity(intent);
				ret = true;
			} catch (ActivityNotFoundException e) {
			}
		}
		return ret;
	}
}
