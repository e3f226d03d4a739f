/*
 * Abstract base for a login provider. It keeps the BaseLoginMgr it was built with and reaches the
 * activity through it, while subclasses implement login, logout and the guest and logged-in
 * checks.
 */
package com.k3k.lib.login;

import org.cocos2dx.lua.AppActivity;

public abstract class BaseLogin {
	protected	BaseLoginMgr mLoginMgr;
	protected	Boolean		 isLogin = false;
	protected	int			 onSuccessCallback;
	public		int			 onSwitchCallback;
	public		int			 onSwitchCallbackEx;
	public		int			 onCloseAppback;	

	public				BaseLogin	(BaseLoginMgr loginMgr) 				{ mLoginMgr = loginMgr; }
	public	AppActivity	getActivity	()										{ return mLoginMgr.getActivity(); }
	public 	BaseLoginMgr getLoginMgr() 										{ return mLoginMgr; }
	
	public abstract void	login		(String info, int successCallback); 
	public abstract	void	logout		();
	public abstract	boolean isGuest		();
	public abstract	boolean	isLogined	();									
}
