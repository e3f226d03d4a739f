/*
 * Stand-in for the Alipay client (a billing service that can't be had here). It takes the order
 * string and answers unpaid: resultStatus 6001, the user left the payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
	/** Every order string handed to pay, in order. */
	public static final List<String> orders = new ArrayList<String>();

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		synchronized (orders) {
			orders.add(orderInfo);
		}
		return "resultStatus={6001};memo={unpaid};result={}";
	}
}
