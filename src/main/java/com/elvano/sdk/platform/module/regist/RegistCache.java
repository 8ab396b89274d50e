/*
 * Holds one account, password and token for the whole process. The instance is created on first
 * use, and each value stays until a setter overwrites it; null is accepted.
 */
package com.elvano.sdk.platform.module.regist;

public class RegistCache {
	private static RegistCache instance;
	private String account;
	private String password;
	private String token;
    
	private RegistCache(){}
	
	public static RegistCache getInstance(){
		// The instance is created lazily on first call, and later calls return that same object.
		if( instance == null ){
			instance = new RegistCache();
		}
		
		return instance;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
