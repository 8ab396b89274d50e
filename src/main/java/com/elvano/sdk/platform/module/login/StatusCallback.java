/*
 * Callback taking a status code and a message; BindStatusCallback acts on the excess-login status.
 */
package com.elvano.sdk.platform.module.login;

public interface StatusCallback {
	void onStatus(int status, String message);
}
