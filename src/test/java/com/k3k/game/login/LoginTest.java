/*
 * Drives login, account switch, logout, the float button and the exit dialog through XNUtil as Lua
 * would, then checks what UCGameSDK recorded and what Cocos2dxLuaJavaBridge received for each
 * numbered Lua listener. Replies travel through posted messages and GL-thread runnables, so idle()
 * follows each call before anything is read. exitStatus catches System.exit. Counters such as
 * loginDialogs are compared with their value before the call, not checked as absolute numbers.
 */
package com.k3k.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import com.k3k.lib.XNUtilsAPI.XNUtil;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppStarted;
import org.junit.Test;

public class LoginTest extends AppStarted {
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();

	/**
	 * Runs platform init and its posted work. Afterwards Login.initFlag is expected to be 1, which
	 * login needs before it opens a dialog.
	 */
	private void initPlat() {
		XNUtil.initPlat();
		idle();
	}

	@Test
	public void loginWaitsForSdkInit() {
		// start() resets the flag to 0, so this first login opens no dialog and the count stays
		// put. Only after initPlat does a login reach the SDK and send the new session id to
		// listener 102.
		int dialogs = sdk.loginDialogs;
		XNUtil.login(101);
		idle();
		assertEquals(dialogs, sdk.loginDialogs);

		initPlat();
		assertEquals(1, Login.initFlag);
		XNUtil.login(102);
		idle();
		assertEquals(Arrays.asList(sdk.getSid()), Cocos2dxLuaJavaBridge.received(102));
	}

	@Test
	public void loginGivesSessionIdAndShowsFloatButton() {
		initPlat();
		XNUtil.login(111);
		idle();
		assertEquals(Arrays.asList(sdk.getSid()), Cocos2dxLuaJavaBridge.received(111));
		assertTrue(Cocos2dxLuaJavaBridge.isReleased(111));
		assertTrue(sdk.floatButtonShown);
		assertEquals(100, sdk.floatButtonX);
		assertEquals(50, sdk.floatButtonY);

		// Another login after a successful one opens no further dialog.
		int dialogs = sdk.loginDialogs;
		XNUtil.login(-999);
		idle();
		assertEquals(dialogs, sdk.loginDialogs);
	}

	@Test
	public void closedOrFailedLoginRepliesNothingAndMayBeRetried() {
		initPlat();
		int dialogs = sdk.loginDialogs;
		// -600 is the user closing the dialog, so listener 121 gets nothing, yet that dialog
		// counts. The retry, answered 0 by default, opens a second one, hence dialogs + 2.
		sdk.answerNextLogin(-600);
		XNUtil.login(121);
		idle();
		assertEquals(Collections.emptyList(), Cocos2dxLuaJavaBridge.received(121));

		XNUtil.login(122);
		idle();
		assertEquals(dialogs + 2, sdk.loginDialogs);
		assertEquals(Arrays.asList(sdk.getSid()), Cocos2dxLuaJavaBridge.received(122));

		// An answer of -2 likewise leaves listener 123 without a reply and does not block the next
		// login from succeeding.
		sdk.answerNextLogin(-2);
		XNUtil.login(123);
		idle();
		XNUtil.login(124);
		idle();
		assertEquals(Collections.emptyList(), Cocos2dxLuaJavaBridge.received(123));
		assertEquals(Arrays.asList(sdk.getSid()), Cocos2dxLuaJavaBridge.received(124));
	}

	@Test
	public void switchAccountLogsInAgain() {
		initPlat();
		XNUtil.login(131);
		idle();
		String first = sdk.getSid();
		// Switching logs in again, and the SDK makes a fresh random session id on each successful
		// login, so the id differs and goes to listener 132.
		XNUtil.switchAccount(132, "1");
		idle();
		assertFalse(first.equals(sdk.getSid()));
		assertEquals(Arrays.asList(sdk.getSid()), Cocos2dxLuaJavaBridge.received(132));
	}

	@Test
	public void logoutFinishesAndExits() {
		// Logout is expected to call System.exit(0) and to finish the activity.
		Integer status = exitStatus(new Runnable() {
			public void run() {
				XNUtil.logout();
				idle();
			}
		});
		assertEquals(Integer.valueOf(0), status);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void floatButtonShowsAndHides() {
		XNUtil.openFuBiao(0);
		idle();
		assertTrue(sdk.floatButtonShown);
		XNUtil.hideFuBiao(0);
		idle();
		assertFalse(sdk.floatButtonShown);
	}

	@Test
	public void exitDialogRepliesAndEndsOnlyOnExit() {
		// -701 is an answer other than -702, which means exit, so closeApp neither exits nor
		// replies. The second call gets the default -702: it replies "1", releases the listener
		// and destroys the float button.
		sdk.answerNextExit(-701);
		assertEquals(null, exitStatus(new Runnable() {
			public void run() {
				XNUtil.closeApp(141);
			}
		}));
		assertEquals(Collections.emptyList(), Cocos2dxLuaJavaBridge.received(141));

		assertEquals(Integer.valueOf(0), exitStatus(new Runnable() {
			public void run() {
				XNUtil.closeApp(142);
			}
		}));
		assertEquals(Arrays.asList("1"), Cocos2dxLuaJavaBridge.received(142));
		assertTrue(Cocos2dxLuaJavaBridge.isReleased(142));
		assertTrue(sdk.floatButtonDestroyed);
	}

	@Test
	public void loginRepliesReachTheStoredCallbackOnTheGLThread() {
		// Nothing arrives before idle(), because the reply runs on the GL thread. Success sends
		// one string ending in ";" plus the session id, failure sends "err", and both release the
		// stored listener.
		XNUtil.SetSwitchCallback(151);
		LoginManager.getInstance().loginSuccess();
		assertEquals(Collections.emptyList(), Cocos2dxLuaJavaBridge.received(151));
		idle();
		assertEquals(1, Cocos2dxLuaJavaBridge.received(151).size());
		assertTrue(Cocos2dxLuaJavaBridge.received(151).get(0).endsWith(";" + sdk.getSid()));
		assertTrue(Cocos2dxLuaJavaBridge.isReleased(151));

		XNUtil.SetSwitchCallback(152);
		LoginManager.getInstance().loginFailure();
		idle();
		assertEquals(Arrays.asList("err"), Cocos2dxLuaJavaBridge.received(152));
		assertTrue(Cocos2dxLuaJavaBridge.isReleased(152));
	}
}
