/*
 * Turns a pay request Bundle into a UC SDK payment. sendPayRequest copies the Bundle's fields into
 * a PayItem and keeps the Lua listener. startPay fills PaymentInfo with a custom info string,
 * fixed role values, the amount and a generated order number, then calls the SDK's pay. Lua hears
 * back only when the SDK reports -500.
 */
package com.k3k.game.pay;

import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.k3k.pay.BasePayMgr;
import com.k3k.pay.PayItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class PaymentMgrjiuyou extends BasePayMgr{

	public final String TAG = "Huawei";

	public PaymentMgrjiuyou(AppActivity activity) {
		super(activity);
	}

	@Override
	public void sendPayRequest(Bundle data) {
		PayItem item = new PayItem();
		item.rmb = data.getInt("RMB");
		item.kindID = data.getString("kindID");
		item.childUnID= data.getString("childUnID");
		item.unID = data.getString("unID");
		item.userID = data.getString("userID");
		item.productName = data.getString("productName");
		item.nickName = data.getString("nickName");
		// Kept in a field, so a second request made before the first answers replaces the listener
		// the first callback reports to.
		payLuaCallback = data.getInt("listener");
		startPay(item);
	}
	
	private String CreateOrder(PayItem item){
		// Order number is kindID, then userID, then ten digits of month, day, hour, minute and
		// second. Two orders for the same kind and user in one second get the same number.
		SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
	 	String order =  item.kindID+item.userID+formatter.format(curDate); 	
	 	Log.d("ordee",order);
		return order;
	}

	private int payLuaCallback;
	public void startPay(PayItem item){
		PaymentInfo pInfo = new PaymentInfo();
		
		// Values go in unquoted, so the text is valid JSON only when each is numeric; e.g. unID 5,
		// childUnID 6, kindID 7, userID 42 gives {"unid":5,"childunid":6,"kindid":7,"userid":42}.
		String info="{\"unid\":" + item.unID + ",\"childunid\":" + item.childUnID + ",\"kindid\":" + item.kindID + ",\"userid\":" + item.userID + "}";
		pInfo.setCustomInfo(info);
		// Role id, role name and grade are the same fixed strings for every payment.
		pInfo.setRoleId("1");
		pInfo.setRoleName("22");
		pInfo.setAmount(item.rmb);
		pInfo.setGrade("33");
		
		pInfo.setTransactionNumCP(CreateOrder(item));

		try{
			
			UCCallbackListener<OrderInfo> paymentCallbackListener=new UCCallbackListener<OrderInfo>() {
				@Override
				public void callback(int statuscode, OrderInfo data) {
					// Lua hears "SUCC" only on -500. A paid order (status 0) passes nothing to Lua.
					if(statuscode==-500){
						// Lua functions are called on the GL thread.
						getActivity().runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payLuaCallback, "SUCC");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(payLuaCallback);
							}
						});
					}
				}
				};
			// If pay throws UCCallbackListenerNullException, nothing reaches Lua.
			UCGameSDK.defaultSDK().pay(getActivity(), pInfo, paymentCallbackListener);
		} catch(UCCallbackListenerNullException e){
		}
		
	}
}
