/*
 * Tests the UC and Alipay payment paths. A UC payment enters through XNUtil.sendPayRequest or the
 * payment manager's Bundle entry. The SDK keeps the last PaymentInfo and, unless answerNextPay set
 * an order, answers unpaid, which the game replies to Lua as "SUCC". Alipay orders are handed over
 * on a worker thread, so awaitOrder polls the orders PayTask recorded. The last tests check
 * FormatJson and the result reports the native shadows capture.
 */
package com.k3k.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.alipay.sdk.app.PayTask;
import com.k3k.game.login.LoginManager;
import com.k3k.lib.XNUtilsAPI.XNUtil;
import com.k3k.pay.BasePayMgr;
import com.k3k.pay.PayItem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import nativegame.ShadowBaseLoginMgr;
import nativegame.ShadowBasePayMgr;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppStarted;
import org.cocos2dx.xn.XnDevice;
import org.json.JSONObject;
import org.junit.Test;

public class PaymentTest extends AppStarted {
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();

	/**
	 * Order numbers end in a ten-digit MMddHHmmss time. The test reads the clock before and after
	 * the call, since the second may tick over during it.
	 */
	private static String now() {
		return new SimpleDateFormat("MMddHHmmss").format(new Date());
	}

	private static void sendPayRequest(int listener) {
		XNUtil.sendPayRequest("7", "1", "2", "123", "nick", "Gold", "p1", "http://localhost/notify", 6, listener);
		idle();
	}

	@Test
	public void ucPayHandsTheOrderToUcAndRepliesSuccOnClosedScreen() {
		String before = now();
		sendPayRequest(201);
		String after = now();
		PaymentInfo info = sdk.lastPayment;
		// The custom info is JSON of the ids passed in: kindid 7, unid 1, childunid 2 and userid
		// 123.
		assertEquals("{\"unid\":1,\"childunid\":2,\"kindid\":7,\"userid\":123}", info.getCustomInfo());
		assertEquals(6f, info.getAmount(), 0f);
		String order = info.getTransactionNumCP();
		// The CP order number is kindid then userid then the time, so it begins "7123".
		assertTrue(order, order.equals("7123" + before) || order.equals("7123" + after));
		assertEquals(Arrays.asList("SUCC"), Cocos2dxLuaJavaBridge.received(201));
		assertTrue(Cocos2dxLuaJavaBridge.isReleased(201));
	}

	@Test
	public void ucPayPaidRepliesNothingAndUnpaidRepliesOnTheGLThread() {
		// With an order preset the SDK answers 0 (paid), and then nothing is replied to listener
		// 202.
		sdk.answerNextPay(new OrderInfo());
		sendPayRequest(202);
		assertEquals(Collections.emptyList(), Cocos2dxLuaJavaBridge.received(202));

		Bundle data = new Bundle();
		data.putString("userID", "123");
		data.putInt("RMB", 6);
		data.putInt("listener", 203);
		// The Bundle carries no kind id, so the order number starts "null123". Its unpaid reply
		// waits for idle() because it is posted to the GL thread.
		activity.getPaymentMgr().sendPayRequest(data);
		assertTrue(sdk.lastPayment.getTransactionNumCP().startsWith("null123"));
		assertEquals(Collections.emptyList(), Cocos2dxLuaJavaBridge.received(203));
		idle();
		assertEquals(Arrays.asList("SUCC"), Cocos2dxLuaJavaBridge.received(203));
	}

	private static void awaitOrder(String order) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about five seconds), for the worker thread to hand
		// the order to PayTask.
		for (int i = 0; i < 100 && !PayTask.orders.contains(order); i++) Thread.sleep(50);
		assertTrue(PayTask.orders.toString(), PayTask.orders.contains(order));
	}

	@Test
	public void aliPayHandsTheBuiltOrderToAlipay() throws InterruptedException {
		XnDevice.startAliPay("Gold", "60 gold", "6.00", "http://localhost/notify");
		awaitOrder("subject=\"Gold\"&body=\"60 gold\"&total_fee=\"6.00\"&notify_url=\"http://localhost/notify\"");

		Bundle data = new Bundle();
		data.putString("productName", "Gems");
		data.putInt("RMB", 12);
		data.putString("notifyUrl", "http://localhost/base");
		// The expected order matches BaseAlipay's: the product name serves as both subject and
		// body, and the integer RMB 12 becomes total_fee "12".
		new BasePayMgr(activity).sendPayRequest(data);
		awaitOrder("subject=\"Gems\"&body=\"Gems\"&total_fee=\"12\"&notify_url=\"http://localhost/base\"");
	}

	@Test
	public void formatJsonLeavesOutUnsetIds() throws Exception {
		PayItem item = new PayItem();
		item.unID = "1";
		item.kindID = "7";
		item.userID = "123";
		// childunid was never set, so the JSON holds only the three ids that were.
		JSONObject json = new JSONObject(new BasePayMgr(activity).FormatJson(item));
		assertEquals(3, json.length());
		assertEquals("7", json.getString("kindid"));
		assertTrue(!json.has("childunid"));
	}

	@Test
	public void nativeReportsReachTheNativeSide() {
		// Only the last two recorded results are compared; the cancel and failure reports arrive
		// as "0,-1," and "0,-2,".
		BasePayMgr.onPaymentResultCancel();
		BasePayMgr.onPaymentResultFailed();
		assertEquals(Arrays.asList("0,-1,", "0,-2,"),
				ShadowBasePayMgr.results.subList(ShadowBasePayMgr.results.size() - 2, ShadowBasePayMgr.results.size()));

		// The recorded string keeps the code, info and sign; the second argument does not appear
		// in it.
		LoginManager.getInstance().nativeLoginResult(5, 2, "info", "sign");
		assertEquals("5,info,sign", ShadowBaseLoginMgr.results.get(ShadowBaseLoginMgr.results.size() - 1));
	}
}
