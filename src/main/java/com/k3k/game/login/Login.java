/*
 * Runs login through the UC game SDK and reports results to Lua functions, which are passed around
 * as integer handles. login stores the Lua listener and calls loginJiuYou. loginJiuYou opens the
 * SDK dialog only after initFlag (set through setFlag) and listenerFlag are both 1, and only when
 * loginFlag shows no login pending. The SDK callback calls the Lua function on the GL thread,
 * releases it and shows the float button, while SDK UI calls are posted to the UI thread. closeApp
 * asks the SDK to exit and ends the process when the SDK answers -702.
 */
package com.k3k.game.login;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.k3k.lib.XNUtilsAPI.XNUtil;
import com.k3k.lib.login.BaseLogin;
import com.k3k.lib.login.BaseLoginMgr;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Login extends BaseLogin {
	
	/**
	 * Becomes 1 the first time login gets a nonzero listener, and nothing here resets it;
	 * loginJiuYou does nothing until then.
	 */
	private static int listenerFlag = 0;
	/**
	 * Stays 1 while an SDK login is in progress, so repeated requests don't open a second dialog.
	 * It is cleared when the SDK answers.
	 */
	private static int loginFlag = 0;
	
	public Login(BaseLoginMgr baseloginmgr) {
		super(baseloginmgr);
	}

	public void Init() {}

	@Override
	public void login(String type, int listener) {
		
		// A listener of -999 returns without any effect, as does an existing login.
		if(isLogined()||listener==-999){
			return;
		} else {
			// A zero listener keeps the earlier onSuccessCallback; if no nonzero listener ever
			// arrived, listenerFlag stays 0 and loginJiuYou returns at once.
			if( 0 != listener ){
				listenerFlag = 1;
				onSuccessCallback = listener;
			}
			loginJiuYou();
		}
	}

	@Override
	public void logout() {
		// Only clears the local flag; the SDK is not called.
		isLogin = false;
	}

	@Override
	public boolean isLogined() {
		return isLogin;
	}

	@Override
	public boolean isGuest() {
		return false;
	}
	
	/**
	 * 1 once the UC SDK is initialised. loginJiuYou also waits for it. It changes only through
	 * setFlag.
	 */
	public static int initFlag = 0;
	public static void setFlag(int value){
		initFlag = value;
	}

	/**
	 * Reports "err" to the listener held in XNUtil (GetListenID), not to onSuccessCallback, and
	 * releases that function afterwards.
	 */
	public void loginFailure() {
		
		getActivity().runOnGLThread(new Runnable() {
		    public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(XNUtil.GetListenID(), "err");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(XNUtil.GetListenID());
		    }
	    });	
	}

	public void loginSuccess() {
		
		mToken = UCGameSDK.defaultSDK().getSid();
		
	    getActivity().runOnGLThread(new Runnable() {
		    public void run() {
				// Lua receives userID and the session id joined by a semicolon, e.g. "42;abc".
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(XNUtil.GetListenID(), userID+";"+mToken);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(XNUtil.GetListenID());
		    }
	    });	
		ucSdkShowFloatButton(true);
		
	}

	public void ucSdkShowFloatButton(final boolean flag) {
		
		// The SDK float button call is posted to the UI thread; flag decides show or hide.
		getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	try{
		    		UCGameSDK.defaultSDK().showFloatButton(getActivity(), 100, 50, flag);
		    	}catch(UCCallbackListenerNullException e){
		    		e.printStackTrace();
		    	}
		    }
	    });	
		
	}
	
	public void loginJiuYou() {
		// Example: initFlag 1, listenerFlag 1 and loginFlag 0 go on; a second call made before the
		// SDK answers sees loginFlag 1 and returns.
		if(initFlag==0 || listenerFlag==0 || (loginFlag == 1)){
			return;
		}
		// Set on the calling thread before posting, so a repeat call is blocked even before the
		// runnable runs.
		loginFlag = 1;
		getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	try{
		    		UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {   
			                Log.e("UCGameSDK","UCGameSdk登录接口返回数据:"+"code="+statuscode+",msg="+data);  
			                if(statuscode==0){
			                	mToken = UCGameSDK.defaultSDK().getSid();
			                    getActivity().runOnGLThread(new Runnable() {
						    		public void run() {
										// onSuccessCallback is read when this runnable runs, so a
										// setCallBack made in between changes which Lua function
										// is told.
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onSuccessCallback, mToken);
										Cocos2dxLuaJavaBridge.releaseLuaFunction(onSuccessCallback);
								    }
							    });	
		                		ucSdkShowFloatButton(true);
		                		loginFlag = 0;
			                } else {
			                	// Any other status (-600 when the user closed the dialog) also ends
			                	// this login, so a later login call may retry.
								loginFlag = 0;
			                }
			            }			
			           };
		        	UCGameSDK.defaultSDK().login(getActivity(), loginCallbackListener);
		    	}catch(UCCallbackListenerNullException e){
		    		e.printStackTrace();
		    	}
		    }
	    });	
		
	}
	
	public void closeApp(int id) {
		onCloseAppback = id;
		getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	UCGameSDK.defaultSDK().exitSDK(getActivity(), new UCCallbackListener<String>() {		
					@Override
					public void callback(int statusCode, String data) {
			            // Only -702 ends the app; any other exit status does nothing here.
			            if(-702==statusCode){
			                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onCloseAppback, "1");
			                Cocos2dxLuaJavaBridge.releaseLuaFunction(onCloseAppback);
			            	UCGameSDK.defaultSDK().destoryFloatButton(getActivity());
			            	Cocos2dxHelper.terminateProcess();
			            	System.exit(0);
			            }			
			        }
				});
		    }
	    });	
	}

    private String userID;
    private String mToken;
	/**
	 * Replaces the Lua function that a successful SDK login reports to, but does not set
	 * listenerFlag.
	 */
	public void setCallBack(int id) {
		onSuccessCallback= id;
	}
	
}
