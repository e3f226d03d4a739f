/*
 * Stand-in for the native game (C++ code that can't be had here): the native side of
 * BasePayMgr, as a Robolectric shadow that keeps what it received.
 */
package nativegame;

import com.k3k.pay.BasePayMgr;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BasePayMgr.class)
public class ShadowBasePayMgr {
	/** Each payment result as "type,orderID,signInfo". */
	public static final List<String> results = new ArrayList<String>();

	@Implementation
	protected static void onPaymentResult(int type, int orderID, String signInfo) {
		results.add(type + "," + orderID + "," + signInfo);
	}
}
