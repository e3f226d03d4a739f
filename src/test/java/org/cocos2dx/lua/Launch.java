package org.cocos2dx.lua;

import com.k3k.game.login.LoginManager;

import org.cocos2dx.xn.XnDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: Robolectric plays Android and launches AppActivity, then this prints what
 * the start set up. Run it with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		System.out.println("package:        " + activity.getPackageName() + " " + XnDevice.getAppVersion());
		System.out.println("AppActivity:    " + AppActivity.SInstance);
		System.out.println("login manager:  " + LoginManager.getInstance());
		System.out.println("payment manager:" + activity.getPaymentMgr());
	}
}
