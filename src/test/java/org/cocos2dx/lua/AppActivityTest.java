/*
 * Checks that starting AppActivity sets SInstance, makes one LoginManager both the activity's
 * login manager and BaseLoginMgr's instance, and installs a PaymentMgrjiuyou as payment manager.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.k3k.game.login.LoginManager;
import com.k3k.game.pay.PaymentMgrjiuyou;
import com.k3k.lib.login.BaseLoginMgr;

import org.junit.Test;

public class AppActivityTest extends AppStarted {
	@Test
	public void startSetsUpTheLuaEntryPointsAndManagers() {
		assertSame(activity, AppActivity.SInstance);
		assertEquals("com.k3k.qp.sandingguai.uc", activity.getPackageName());
		assertSame(LoginManager.getInstance(), activity.getLoginMgr());
		assertSame(activity.getLoginMgr(), BaseLoginMgr.GetInstance());
		assertTrue(activity.getPaymentMgr() instanceof PaymentMgrjiuyou);
	}
}
