/*
 * Stand-in for the native game (C++ code that can't be had here): the native side of XNUtil,
 * as a Robolectric shadow that keeps what it received.
 */
package nativegame;

import com.k3k.lib.XNUtilsAPI.XNUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(XNUtil.class)
public class ShadowXNUtil {
	public static final List<Boolean> wifiStatus = new ArrayList<Boolean>();

	@Implementation
	protected static void onCheckWifiStatus(boolean isConnect) {
		wifiStatus.add(isConnect);
	}
}
