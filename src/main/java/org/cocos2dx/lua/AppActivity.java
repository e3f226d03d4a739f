package org.cocos2dx.lua;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.k3k.game.UCSdkConfig;
import com.k3k.game.login.Login;
import com.k3k.game.login.LoginManager;
import com.k3k.game.pay.PaymentMgrjiuyou;
import com.k3k.lib.XNUtilsAPI.XNUtil;
import com.k3k.lib.login.BaseLoginMgr;
import com.k3k.pay.BasePayMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.xn.XnDevice;

/**
 * The game's activity. It sets up the Lua entry points and the UC login and payment managers.
 */
public class AppActivity extends Cocos2dxActivity {
	public static AppActivity SInstance = null;

	private BaseLoginMgr mLoginMgr;
	private BasePayMgr mPaymentMgr;

	public BaseLoginMgr getLoginMgr() { return mLoginMgr; }
	public BasePayMgr getPaymentMgr() { return mPaymentMgr; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SInstance = this;
		XNUtil.initHandler();
		XnDevice.init(this);
		mLoginMgr = LoginManager.LManager = new LoginManager(this);
		mPaymentMgr = new PaymentMgrjiuyou(this);
	}

	/**
	 * Initialises the UC SDK with UCSdkConfig. Login waits for the success flag set here.
	 */
	public void PlatInit() {
		try {
			UCGameSDK.defaultSDK().initSDK(this, UCSdkConfig.debugMode, UCSdkConfig.cpId,
					UCSdkConfig.gameId, UCSdkConfig.serverId, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					if (statuscode == 0) {
						Login.setFlag(1);
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	public void clearNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	/**
	 * Has NotificationReceiver post text in the given number of seconds. A later call with the same
	 * text moves that notification.
	 */
	public void sendNotification(int seconds, String text) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
		Intent intent = new Intent(this, NotificationReceiver.class).putExtra("msg", text);
		PendingIntent pending = PendingIntent.getBroadcast(this, text.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pending);
	}
}
