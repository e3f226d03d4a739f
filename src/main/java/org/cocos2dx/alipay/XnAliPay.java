package org.cocos2dx.alipay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands an order to Alipay. The Alipay client blocks, so it runs off the UI thread.
 */
public class XnAliPay {
	private static final String TAG = "XnAliPay";

	public void pay(String productName, String productDescription, String amount, String notifyURL) {
		final String orderInfo = "subject=\"" + productName + "\"&body=\"" + productDescription
				+ "\"&total_fee=\"" + amount + "\"&notify_url=\"" + notifyURL + "\"";
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		new Thread(new Runnable() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Log.d(TAG, result);
			}
		}).start();
	}
}
