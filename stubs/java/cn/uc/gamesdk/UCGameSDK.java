/*
 * Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. It plays
 * the SDK's dialogs at once: init answers 0 when the ids are set; login answers 0 with a new
 * session id; the exit dialog answers -702; pay keeps the PaymentInfo and answers unpaid (-500,
 * the screen closed, no order). The user's next answer at login or exit may be preset; only a
 * test's own call to answerNextPay makes pay answer 0 with an order.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final UCGameSDK sInstance = new UCGameSDK();

	private boolean inited = false;
	private String sid = "";
	private int nextLoginAnswer = 0;
	private int nextExitAnswer = -702;
	private OrderInfo nextPaidOrder = null;

	public int loginDialogs = 0;
	public boolean floatButtonShown = false;
	public boolean floatButtonDestroyed = false;
	public int floatButtonX, floatButtonY;
	public PaymentInfo lastPayment = null;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	public void initSDK(Activity activity, boolean debugMode, int cpId, int gameId, int serverId,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		inited = cpId > 0 && gameId > 0;
		listener.callback(inited ? 0 : -100, inited ? "init ok" : "cpId and gameId must be set");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		if (!inited) {
			listener.callback(-10, "not inited");
			return;
		}
		loginDialogs++;
		int answer = nextLoginAnswer;
		nextLoginAnswer = 0;
		if (answer == 0) sid = UUID.randomUUID().toString();
		listener.callback(answer, answer == 0 ? sid : "login closed");
	}

	public String getSid() {
		return sid;
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException {
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
		floatButtonDestroyed = false;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonShown = false;
		floatButtonDestroyed = true;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		int answer = nextExitAnswer;
		nextExitAnswer = -702;
		listener.callback(answer, answer == -702 ? "exit" : "continue");
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		lastPayment = info;
		OrderInfo order = nextPaidOrder;
		nextPaidOrder = null;
		listener.callback(order != null ? 0 : -500, order);
	}

	/** The user's answer to the next login dialog, e.g. -600 for closing it. */
	public void answerNextLogin(int statuscode) {
		nextLoginAnswer = statuscode;
	}

	/** The user's answer to the next exit dialog; -702 means exit. */
	public void answerNextExit(int statuscode) {
		nextExitAnswer = statuscode;
	}

	/** For a test's own call only: the next pay is paid with this order. */
	public void answerNextPay(OrderInfo order) {
		nextPaidOrder = order;
	}
}
