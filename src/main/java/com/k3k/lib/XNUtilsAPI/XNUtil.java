/*
 * Static entry points that queue work for one Handler. Most methods pack their arguments into a
 * Message, set msg.what to one of the Msg_ codes and send it. handleMessage then routes each code
 * to the activity's login or payment manager or to a platform service. initHandler must run first:
 * it creates the Handler on the calling thread's Looper, and any send before that fails on a null
 * mMsgHandler. closeApp, openAndroidApk, getLocalIPAddress and showing the float button skip the
 * Handler and act on the caller's thread.
 */
package com.k3k.lib.XNUtilsAPI;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.k3k.pay.PayItem;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.utils.PSNative;

public class XNUtil implements Handler.Callback {

	/**
	 * Created lazily by getInstance on first use.
	 */
	protected static XNUtil SInstance = null;
	/**
	 * Lua listener set by SetSwitchCallback; Login and LoginManager read it through GetListenID.
	 */
	public static int sListenerID;
	static protected XNUtil getInstance(){
		if(SInstance==null) SInstance = new XNUtil();
		return SInstance;
	}
	
	static public void initHandler(){
		XNUtil util = XNUtil.getInstance();
		if(util.mMsgHandler==null){
			// new Handler(util) binds to the calling thread's Looper, so every case in
			// handleMessage runs on that thread; a later call keeps the first Handler.
			util.mMsgHandler = new Handler(util);
		}
	}
	
	public static String createRandomUUID(){
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	/**
	 * Codes for handleMessage's switch; each sender puts one in msg.what.
	 */
	public final static int Msg_SendPayRequest = 1;
	public final static int Msg_Login = 2;
	public final static int Msg_Logout = 3;
	public final static int Msg_SwitchAccount = 4;
	public final static int Msg_Clipboard_Set = 5;
	public final static int Msg_Check_Wifi_Status = 6;
	public final static int Msg_Notification_Clear = 11;
	public final static int Msg_Notification_Set = 12;
	public final static int Msg_Consume_GoogleItem = 13;
	public final static int Msg_OpenUrl = 10;
	public final static int Msg_InitPlat = 20;
	public final static int Msg_ShowGongGao = 21;
	public final static int Msg_CloseGongGao = 22;
	public final static int Msg_Login_Success = 23;
	
	public final static int Msg_Hide_FUBIAO = 25;
	public final static int Msg_Show_FUBIAO = 26;
	
	protected Handler mMsgHandler;
	
	public static void sendPayRequest(
			String kindIDStr,
			String unIDStr,
			String childUnIDStr,
			String userIDStr,
			String nickNameStr,
			String productNameStr,
			String productIDStr,
			String strNotifyUrl,
			int PayMoney,
			int payLuaCallback){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		// getData creates the message's Bundle if it has none, so no setData is needed here.
		Bundle data = msg.getData();
        data.putString("productid", productIDStr);
        data.putString("unID", unIDStr);
        data.putString("childUnID", childUnIDStr);
        data.putString("userID", userIDStr);
        data.putString("kindID", kindIDStr);
        data.putString("nickName", nickNameStr);
        data.putString("productName", productNameStr);
        data.putString("notifyUrl", strNotifyUrl);
        data.putInt("RMB", PayMoney);
        data.putInt("listener", payLuaCallback);
        msg.what = Msg_SendPayRequest;
        util.mMsgHandler.sendMessage(msg);
	}
	public static void SetSwitchCallback(int listenID){
		sListenerID = listenID;
	}
	public static int GetListenID(){
		return sListenerID;
	}
	
	public static void openFuBiao(int listenID){
		HideSmallWindow(true);
	}
	
	public static void hideFuBiao(int listenID){
		HideSmallWindow(false);
	}
	
	public static void closeApp(int listenID){
		// Runs on the calling thread; Login.closeApp itself posts the SDK exit to the UI thread.
		AppActivity.SInstance.getLoginMgr().closeApp(listenID);
	}
	
	/**
	 * true shows the float button directly. false posts Msg_Hide_FUBIAO, whose case hides it.
	 */
	public static void HideSmallWindow(boolean show){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		if (show) {
			AppActivity.SInstance.getLoginMgr().HideSmallWindow(show);
		} else {
		    msg.what = Msg_Hide_FUBIAO;
		    util.mMsgHandler.sendMessage(msg);
		}
	}
	public static void AlyzePay(
			String kindid,
			String unid,
			String childunid,
			String userid,
			String nickName,
			String ProductName,
			int PayMoney,
            int RechargeSourceID){
		PayItem item = new PayItem();
		item.rmb = PayMoney;
		item.productName = ProductName;
	}
	
	public static void AlyzeLevel(String unid, String childunid, String userid, String nickName, int level) {
	}
	
	/**
	 * Reaches AppActivity.PlatInit on the Handler's thread.
	 */
	public static void initPlat() {
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
	    msg.what = Msg_InitPlat;
	    util.mMsgHandler.sendMessage(msg);
	}
	
	static public void consumeGoogleItem(final String data)
	{
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		Bundle bd = msg.getData();
		bd.putString("data", data);
	    msg.what = Msg_Consume_GoogleItem;
	    util.mMsgHandler.sendMessage(msg);
	}
	
	/**
	 * The login type is always "1". The listener goes under key "listener", which handleMessage
	 * reads back.
	 */
	public static void login(final int listener){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		// Uses a new Bundle with setData, where other senders fill getData; either way the data
		// ends up on msg.
		Bundle data = new Bundle();
		data.putString("LoginType", "1");
		data.putInt("listener", listener);
		msg.setData(data);
	    msg.what = Msg_Login;
	    util.mMsgHandler.sendMessage(msg);

	}
	
	public static void logout(){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
	    msg.what = Msg_Logout;
	    util.mMsgHandler.sendMessage(msg);
	}
	
	
	/**
	 * Leads to LoginManager.switchAccount, which logs out locally and then logs in with this
	 * listener.
	 */
	public static void switchAccount(final int listener,final String loginType){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("LoginType", loginType);
		data.putInt("listener", listener);
		msg.setData(data);
		msg.what = Msg_SwitchAccount;
		util.mMsgHandler.sendMessage(msg);
	}
	
	public static void getLocalIPAddress(int listener) {
		// Runs on the caller's thread, calls the Lua function once and releases it, so the same
		// listener can't be used again.
		String ip = PSNative.GetIPAddress();
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener, ip);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(listener);
	}
	
	public static boolean isGuest() {
		return false;
	}
	public static boolean isLogined() {
		return false;
	}
	
	public static void closeGongGao(){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		msg.what = Msg_CloseGongGao;
		util.mMsgHandler.sendMessage(msg);
	}
	
	public static void setPasteBoard(String strValue){
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		msg.what = Msg_Clipboard_Set;
        Bundle b = msg.getData();
        b.putString("Text", strValue);
        util.mMsgHandler.sendMessage(msg);
	}
	
	public static void openAndroidApk(final String packName){
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity; nothing is started then.
		Intent intent=AppActivity.SInstance.getPackageManager().getLaunchIntentForPackage(packName);  
	    if(intent!=null)  
	    {  
	    	AppActivity.SInstance.startActivity(intent);  
	    } 
	}
	
	public static void openUrl(final String strUrl )
    {
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		msg.what = Msg_OpenUrl;
        Bundle b = msg.getData();
        b.putString("url", strUrl);
        util.mMsgHandler.sendMessage(msg);
    }
	
	public static void checkWifiStatus()
    {
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
		msg.what = Msg_Check_Wifi_Status;
		util.mMsgHandler.sendMessage(msg);
    }
	
	public static void clearAllNotifications() {
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
	    msg.what = Msg_Notification_Clear;
	    util.mMsgHandler.sendMessage(msg);
	}
	
	public static void sendNotification( final int nTime, final String content) {
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
        msg.getData().putInt("time", nTime);
        msg.getData().putString("msg", content);
	    msg.what = Msg_Notification_Set;
	    util.mMsgHandler.sendMessage(msg);
	}
	
	private static void SetLoginInfo( final String arg1) {
		XNUtil util = XNUtil.getInstance();
		Message msg = new Message();
        msg.getData().putString("arg1", arg1);
	    msg.what = Msg_Login_Success;
	    util.mMsgHandler.sendMessage(msg);
	}
	
	static private void realCheckWifiStatus()
    {
        boolean isConnect = false;
        
        // Connected means Wi-Fi is on and the connection has a nonzero IPv4 address; a null
        // WifiInfo counts as address 0.
        WifiManager wm = (WifiManager)AppActivity.SInstance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        
        int ipaddress = 0;
        if(null != wi) ipaddress = wi.getIpAddress();
        if (wm.isWifiEnabled() && ipaddress != 0) {
        	isConnect = true;
        }

        // The result goes to native code, and Java callers get nothing back.
        onCheckWifiStatus(isConnect);
    }
	
    private static native void onCheckWifiStatus(boolean isConnect);
    
	@Override
	public boolean handleMessage(Message msg) {
		// Every case runs on the Handler's Looper thread, i.e. the thread that called initHandler.
		switch (msg.what) {
			case Msg_SendPayRequest :
				if(AppActivity.SInstance.getPaymentMgr()!=null){
					AppActivity.SInstance.getPaymentMgr().sendPayRequest(msg.getData());
				}
				break;
			case Msg_Login :
				if(AppActivity.SInstance.getLoginMgr()!=null){
					int listener = msg.getData().getInt("listener");
					String LoginType = msg.getData().getString("LoginType");
					AppActivity.SInstance.getLoginMgr().login(LoginType, listener);
				}
				break;
			case Msg_Logout :
				if(AppActivity.SInstance.getLoginMgr()!=null){
					AppActivity.SInstance.getLoginMgr().logout();
				}else{
					// With no login manager, logout simply exits the process.
					System.exit(0);
				}
				break;
			case Msg_SwitchAccount :
				if(AppActivity.SInstance.getLoginMgr()!=null){
					int listener = msg.getData().getInt("listener");
					String LoginType = msg.getData().getString("LoginType");
					AppActivity.SInstance.getLoginMgr().switchAccount(LoginType, listener);
				}
				break;
			case Msg_Check_Wifi_Status:
		    	realCheckWifiStatus();
		    	break;
		    case Msg_Notification_Clear:
		    	AppActivity.SInstance.clearNotification();
		    	break;
		    case Msg_Notification_Set:
		    	AppActivity.SInstance.sendNotification(msg.getData().getInt("time"), msg.getData().getString("msg"));
		    	break;
		    case Msg_Clipboard_Set:
		    	((android.text.ClipboardManager)AppActivity.SInstance.getSystemService(Context.CLIPBOARD_SERVICE)).setText(msg.getData().getString("Text"));
		    	break;
		    case Msg_OpenUrl:
		    	// With no app able to view the URL, startActivity throws ActivityNotFoundException
		    	// here.
		    	AppActivity.SInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getData().getString("url"))));
		    	break;
		    case Msg_Consume_GoogleItem:
		    	AppActivity.SInstance.getPaymentMgr().consumeGoogleItem(msg.getData().getString("data"));
		    	break;
		    case Msg_InitPlat:
		    	AppActivity.SInstance.PlatInit();
		    	break;
		    case Msg_Login_Success:
		    	AppActivity.SInstance.getLoginMgr().SetUserInfo(msg);
		    	break;
		    case Msg_Hide_FUBIAO:
				if(AppActivity.SInstance.getLoginMgr()!=null){
					AppActivity.SInstance.getLoginMgr().HideSmallWindow(false);
				}
		    	break;
		    case Msg_Show_FUBIAO:
		    	AppActivity.SInstance.getLoginMgr().HideSmallWindow(true);
		    	break;
		}
		// Returning false lets Handler.handleMessage run too, which does nothing on a plain
		// Handler.
		return false;
	}
}
