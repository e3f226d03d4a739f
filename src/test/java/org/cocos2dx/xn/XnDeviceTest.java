/*
 * Tests the device services reached through XNUtil and XnDevice: the network address and Wi-Fi
 * state, notifications, the browser and clipboard, launching other apps, device ids, app and OS
 * info, vibration and the image picker. Each test sets Robolectric's shadows of the system
 * services, makes the call as Lua would, and reads the result back. Results come from the shadows,
 * from Cocos2dxLuaJavaBridge for listener replies, or from ShadowXNUtil for native reports. idle()
 * runs the work XNUtil posts before anything is read.
 */
package org.cocos2dx.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.k3k.lib.XNUtilsAPI.XNUtil;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import nativegame.ShadowXNUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppStarted;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class XnDeviceTest extends AppStarted {
	/**
	 * Gives the Wi-Fi manager a connection with the given IP and turns Wi-Fi on. It returns the
	 * WifiInfo so a caller can also set a MAC address.
	 */
	private WifiInfo connectWifi(String ip) throws Exception {
		WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf(wm).setConnectionInfo(info);
		wm.setWifiEnabled(true);
		return info;
	}

	@Test
	public void localIpAddressIsTheDevicesAddress() throws Exception {
		connectWifi("192.168.1.23");
		// No idle() is needed here: the dotted address reaches listener 301 during the call, and
		// the listener is released.
		XNUtil.getLocalIPAddress(301);
		assertEquals(Arrays.asList("192.168.1.23"), Cocos2dxLuaJavaBridge.received(301));
		assertTrue(Cocos2dxLuaJavaBridge.isReleased(301));
	}

	@Test
	public void wifiStatusIsConnectedOnlyWithWifiOnAndAnIp() throws Exception {
		connectWifi("10.0.0.5");
		// Connected with an IP reports true, and the same connection with Wi-Fi off reports false.
		// Only the last two reports are compared.
		XNUtil.checkWifiStatus();
		idle();
		((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		XNUtil.checkWifiStatus();
		idle();
		int n = ShadowXNUtil.wifiStatus.size();
		assertEquals(Arrays.asList(true, false), ShadowXNUtil.wifiStatus.subList(n - 2, n));
	}

	@Test
	public void clearAllNotificationsCancelsTheAppsNotifications() {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted straight to the manager, not scheduled, and
		// clearAllNotifications must still cancel it.
		nm.notify(1, new Notification.Builder(activity, "game").setSmallIcon(android.R.drawable.stat_notify_chat).build());
		XNUtil.clearAllNotifications();
		idle();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void notificationIsPostedWhenItsTimeComes() throws Exception {
		// The alarm should fire 60 s from now. The 5 s of slack allows for time passing between
		// reading the clock and the call.
		long at = System.currentTimeMillis() + 60000;
		XNUtil.sendNotification(60, "The table is ready");
		idle();
		ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertTrue(Math.abs(alarm.triggerAtTime - at) < 5000);
		// Sending the alarm's PendingIntent broadcasts to NotificationReceiver, which posts the
		// notification with the text once idle() runs.
		alarm.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("The table is ready", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
	}

	@Test
	public void urlOpensInTheBrowserAndTextGoesToTheClipboard() {
		XNUtil.openUrl("http://localhost/news");
		XNUtil.setPasteBoard("room 42");
		// Both calls are posted, so idle() runs them before the started intent and the clipboard
		// are read.
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/news"), view.getData());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void anotherAppIsFoundAndLaunched() {
		ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = main.getPackageName();
		// The other app needs an installed package, an activity and a MAIN/LAUNCHER filter so that
		// the package manager gives it a launch intent. Without them it counts as not installed.
		shadowOf(activity.getPackageManager()).installPackage(pkg);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);

		assertTrue(XnDevice.isApplicationInstalled("com.example.other"));
		assertFalse(XnDevice.isApplicationInstalled("com.example.none"));
		XNUtil.openAndroidApk("com.example.other");
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

		// The launched intent carries this app's package name and the given parameters as extras.
		// An absent package gives false and starts nothing.
		assertTrue(XnDevice.launchApplication("com.example.other", "a=1"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertEquals("com.k3k.qp.sandingguai.uc", started.getStringExtra(XnDevice.SOURCE_APPLICATION_KEY));
		assertEquals("a=1", started.getStringExtra(XnDevice.PARAMETERS_KEY));
		assertFalse(XnDevice.launchApplication("com.example.none", "a=1"));
	}

	@Test
	public void udidFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
		// Reading the device id needs READ_PHONE_STATE. The order tried is the telephony device
		// id, then the Wi-Fi MAC when that id is null, then ANDROID_ID when the MAC is empty.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("device-1");
		assertEquals("device-1", XnDevice.getUDID());

		shadowOf(tm).setDeviceId(null);
		WifiInfo info = connectWifi("10.0.0.5");
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		assertEquals("aa:bb:cc:dd:ee:ff", XnDevice.getUDID());

		shadowOf(info).setMacAddress("");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
		assertEquals("android-1", XnDevice.getUDID());
	}

	@Test
	public void uuidStaysTheSameAndIsKeptInPreferencesAndFile() throws Exception {
		// Mounted storage lets the UUID be kept in a .uuid file under the package folder. The UUID
		// must stay the same across a new activity, across an emptied "__uuid__" preference, and
		// when the file is overwritten, which is then written back with the original UUID.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String uuid = XnDevice.getUUID();
		Robolectric.buildActivity(org.cocos2dx.lua.AppActivity.class).setup();
		assertEquals(uuid, XnDevice.getUUID());

		File file = new File(Environment.getExternalStorageDirectory(), "com.k3k.qp.sandingguai.uc/.uuid");
		Cocos2dxHelper.setStringForKey("__uuid__", "");
		assertEquals(uuid, XnDevice.getUUID());

		Files.write(file.toPath(), "other".getBytes());
		assertEquals(uuid, XnDevice.getUUID());
		assertEquals(uuid, new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void deviceInfoComesFromManifestAndBuild() {
		// The version comes from the app's manifest, and the other three values mirror Build.
		assertEquals("1.0", XnDevice.getAppVersion());
		assertEquals(Build.MODEL, XnDevice.getModel());
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), XnDevice.getSDKVersion());
		assertEquals(Build.VERSION.RELEASE, XnDevice.getOSVersion());
	}

	@Test
	public void vibratesOnlyWithAVibrator() {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// startVibrate returns whether the device has a vibrator and only vibrates when it does;
		// 200 is passed as the length.
		shadowOf(vib).setHasVibrator(true);
		assertTrue(XnDevice.startVibrate(200));
		assertTrue(shadowOf(vib).isVibrating());
		XnDevice.cancelVibrate();
		assertFalse(shadowOf(vib).isVibrating());

		shadowOf(vib).setHasVibrator(false);
		assertFalse(XnDevice.startVibrate(200));
	}

	@Test
	public void pickerStartsTheSystemImagePickerForAResult() {
		XnDevice.executePickerStart();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, intent.getAction());
		assertEquals("image/*", intent.getType());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, intent.getData());
	}
}
