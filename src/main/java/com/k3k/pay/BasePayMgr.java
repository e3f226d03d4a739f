/*
 * Default payment manager that forwards pay requests to BaseAlipay and turns a PayItem's four
 * identifiers into JSON. It reports outcomes to native code through static native callbacks, and
 * its other methods are empty hooks for subclasses.
 */
package com.k3k.pay;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePayMgr {

	public final static int Type_WebAlipay = 1;
	public final static int Type_App01 	= 2;
	public final static int Type_DianXin = 3;
	public final static int Type_Google	= 4;
	
	protected	AppActivity mActivity;
	public BasePayMgr(AppActivity activity) { mActivity = activity; }
	public AppActivity getActivity() { return mActivity; }

	public void sendPayRequest(Bundle bundle) { BaseAlipay.sendPayRequest(bundle); }
	public boolean onActivityResult(int reqCode, int resCode, Intent data) { return false; }
	/**
	 * Cancel and failure differ only in the orderID argument, -1 and -2; both pass type 0 and an
	 * empty signInfo.
	 */
	public static void onPaymentResultCancel() { onPaymentResult(0, -1, ""); }
	public static void onPaymentResultFailed() { onPaymentResult(0, -2, ""); }
	public void onDestroy() {  }
	
	public void consumeGoogleItem(String OrderId) {}
	
	public String FormatJson(PayItem item )
	{

		// org.json drops a key whose value is null, so with only unID set to "7" the result is
		// {"unid":"7"}; on a JSONException the keys added so far are still returned.
		JSONObject jb = new JSONObject();
		try {
            jb.put("unid", item.unID);
            jb.put("childunid", item.childUnID);
            jb.put("kindid", item.kindID);
            jb.put("userid", item.userID);
        } catch (JSONException e) {
            e.printStackTrace();
		}
		
        
		return jb.toString();
	}
	
	public void PayOut(){ }

	public static native void onPaymentResult(int type, int orderID, String signInfo);
	public static native void onPaymentOrderIdGen(int type, int orderID, String payKey);

}
