/*
 * Default login manager whose methods are mostly empty hooks for subclasses; each new instance
 * registers itself as the static instance, and results go to native code through
 * nativeLoginResult.
 */
package com.k3k.lib.login;

import android.content.Intent;
import android.os.Message;

import org.cocos2dx.lua.AppActivity;

public class BaseLoginMgr {
	private static	BaseLoginMgr logMgr;	
	protected		AppActivity mActivity;

	public AppActivity 	getActivity() 									{ return mActivity; }
	public static BaseLoginMgr GetInstance() 							{ return logMgr; }
	/**
	 * init is called inside this constructor, so a subclass override runs before that subclass's
	 * own field initializers and constructor body; the last instance built replaces the static
	 * one.
	 */
	public BaseLoginMgr(AppActivity act) 								{ mActivity = act; logMgr = this; init();} 
	public void 	init() 											{}
	public void		HideSmallWindow	(boolean showWindow) 			{}
	public void 	login			(String info, int success) 		{}
	public void		loginSuccess	() 								{}
	public void		closeApp		(int id) 						{}
	public void		loginFailure	() 								{}
	public void		setCallBack		(int luaFunc)					{}
	public void		logout			() 								{ System.exit(0); }
	public boolean 	onActivityResult(int reqCode, int resCode, Intent data) { return false; }
	
	public void nativeLoginResult(int nErrorCode, int operatorsType, String resultInfo, 
			String suaccountInfo) {
		// operatorsType is dropped, and suaccountInfo is passed on as the signInfo argument.
		nativeLoginResult(nErrorCode, resultInfo, suaccountInfo);
	}
	
	public native void nativeLoginResult(int nErrorCode, String resultInfo, String signInfo);
	
	//是否游客
	public boolean	isGuest		(){return false;}
	//是否已登录
	public boolean	isLogined	(){return false;}
	//切换账号
	public void	switchAccount	(String info, int success) {
			// The base logout calls System.exit, so login is reached only when a subclass
			// overrides logout.
			logout();
			login(info, success);
		} 

	public void SetUserInfo(Message msg)
	{
		
	}
	
	public void SetSwitchCallback(int luaFunction)
	{
		
	}
}
