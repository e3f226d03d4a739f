/*
 * Passes each login manager call on to one Login object that init creates, so init must run before
 * any other method. Logout ends the app outright: it finishes the activity and exits the process.
 * This class's own isLogined always answers false, so switchAccount asks the Login object instead.
 */
package com.k3k.game.login;

import com.k3k.lib.XNUtilsAPI.XNUtil;
import com.k3k.lib.login.BaseLoginMgr;

import org.cocos2dx.lua.AppActivity;

public class LoginManager extends BaseLoginMgr{
	static public LoginManager getInstance(){ return LManager; }
	static public LoginManager LManager = null;
	
	public boolean isBUOSuccess = false;
	protected Login mLogin;
	public LoginManager(AppActivity act){
		super(act);
	}

	@Override
	public void init() {
		mLogin = new Login(this);
		mLogin.Init();
	}

	@Override
	public void login(String type, int listener) {
		mLogin.login(type, listener);
	}

	@Override
	public void logout() {
		mLogin.logout();
		getActivity().finish();
		System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public boolean isGuest() {
		return false;
	}

	@Override
	public void switchAccount(String type, int listener) {
		// Logging out locally first keeps Login.login from returning early on isLogined.
		if (mLogin.isLogined())
			mLogin.logout();
		mLogin.login(type, listener);
	}
	
	public void switchAccount(String type) {
		if (mLogin.isLogined()) mLogin.logout();
		// Uses the listener stored through XNUtil.SetSwitchCallback.
		mLogin.login(type, XNUtil.GetListenID());
	}
	
	@Override
	public void SetSwitchCallback(int listener) {
		mLogin.onSwitchCallbackEx = listener;
	}

	@Override
	public void HideSmallWindow(boolean show) {
		// Showing goes through one extra post to the UI thread; ucSdkShowFloatButton posts to it
		// again either way.
		if (show) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					mLogin.ucSdkShowFloatButton(true);
				}
			});
		} else
			mLogin.ucSdkShowFloatButton(false);
	}

	@Override
	public void loginSuccess() {
		mLogin.loginSuccess();
	}

	@Override
	public void loginFailure() {
		mLogin.loginFailure();
	}

	@Override
	public void closeApp(int id) {
		mLogin.closeApp(id);
	}
	
	@Override
	public void setCallBack(int listener) {
		mLogin.setCallBack(listener);
	}

}
