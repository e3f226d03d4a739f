/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): the
 * listener through which the SDK answers a call.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
