/*
 * Stand-in for the native game (C++ code that can't be had here): the native side of
 * BaseLoginMgr, as a Robolectric shadow that keeps what it received.
 */
package nativegame;

import com.k3k.lib.login.BaseLoginMgr;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BaseLoginMgr.class)
public class ShadowBaseLoginMgr {
	/** Each login result as "nErrorCode,resultInfo,signInfo". */
	public static final List<String> results = new ArrayList<String>();

	@Implementation
	protected void nativeLoginResult(int nErrorCode, String resultInfo, String signInfo) {
		results.add(nErrorCode + "," + resultInfo + "," + signInfo);
	}
}
