/*
 * Stand-in for the engine's native helper PSNative (not to be had here): the device's IPv4
 * address, read from its Wi-Fi connection.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSNative {
	public static String GetIPAddress() {
		WifiManager wm = (WifiManager) Cocos2dxActivity.getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		int ip = info == null ? 0 : info.getIpAddress();
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}
}
