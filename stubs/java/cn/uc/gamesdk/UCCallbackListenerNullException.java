/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): thrown
 * when a call is made without a listener.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
