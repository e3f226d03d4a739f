package com.k3k.pay;

import android.os.Bundle;

import org.cocos2dx.alipay.XnAliPay;

/**
 * The base channel's payment: Alipay, with the keys XNUtil.sendPayRequest writes.
 */
public class BaseAlipay {
	public static void sendPayRequest(Bundle bundle) {
		String productName = bundle.getString("productName");
		new XnAliPay().pay(productName, productName, String.valueOf(bundle.getInt("RMB")),
				bundle.getString("notifyUrl"));
	}
}
