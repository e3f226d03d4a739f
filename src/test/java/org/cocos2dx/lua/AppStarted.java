package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.k3k.game.login.Login;

import java.security.Permission;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: Android (Robolectric) launches AppActivity, then a test plays Lua's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppStarted {
	protected AppActivity activity;

	@Before
	public void start() {
		// Login's flags are static and outlive a test; setFlag is the program's own reset.
		Login.setFlag(0);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Runs the posted messages and GL-thread runnables. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the job and returns the status it passed to System.exit, or null when it did not exit. */
	protected static Integer exitStatus(Runnable job) {
		final Integer[] status = {null};
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("System.exit(" + code + ")");
			}
		});
		try {
			job.run();
		} catch (RuntimeException e) {
			if (status[0] == null) throw e;
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
