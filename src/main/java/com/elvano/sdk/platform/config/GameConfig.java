/*
 * Holds the game's and the player's session settings as plain mutable fields with getters and
 * setters, with no checks and no synchronization. Some setters (enable-guest, server name, app id,
 * app key, channel, orientation) return this, so they can be chained; the others return nothing.
 * Fields without an initializer start as null or false. The flags for third-party login, guest,
 * device and init loading start true, and orientation starts at 1.
 */
package com.elvano.sdk.platform.config;

public final class GameConfig {

	public String getCurrentRequestType() {
		return currentRequestType;
	}

	public void setCurrentRequestType(String currentRequestType) {
		this.currentRequestType = currentRequestType;
	}

	private String currentRequestType;

	/**
	 * Null until setFaceAppId is called; the licence below also starts null.
	 */
	private String faceAppId;// 人脸识别appId

	private String faceKeyLicence;

	public String getFaceAppId() {
		return faceAppId;
	}

	public void setFaceAppId(String faceAppId) {
		this.faceAppId = faceAppId;
	}

	public String getFaceKeyLicence() {
		return faceKeyLicence;
	}

	public void setFaceKeyLicence(String faceKeyLicence) {
		this.faceKeyLicence = faceKeyLicence;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	private String gameId;

	private String opId;

	public String getOpId() {
		return opId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public String getOpGameId() {
		return opGameId;
	}

	public void setOpGameId(String opGameId) {
		this.opGameId = opGameId;
	}

	private String opGameId;

	/**
	 * Starts as an empty string rather than null, so getAppId returns "" until it is set; appKey
	 * below works the same way.
	 */
	private String appId = "";

	private String appKey = "";

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getVipGrade() {
		return vipGrade;
	}

	public void setVipGrade(String vipGrade) {
		this.vipGrade = vipGrade;
	}

	private String grade;

	public boolean isInitLoadingFlag() {
		return initLoadingFlag;
	}

	public void setInitLoadingFlag(boolean initLoadingFlag) {
		this.initLoadingFlag = initLoadingFlag;
	}

	/**
	 * Starts null, unlike serverName, which starts as "".
	 */
	private String serverId;

	private String channel = "";

	private String serverName = "";

	/**
	 * Starts null, while roleName starts as "", so callers that read both see different empty
	 * values.
	 */
	private String roleId;

	private String ticket;

	private String vipGrade;

	private String roleName = "";

	/**
	 * Starts true, as do enableGuest and enableDevice below, so these features are on unless a
	 * setter turns them off.
	 */
	private boolean thirdLogin = true;

	private boolean enableGuest = true;

	private boolean enableDevice = true;

	public boolean isEnableDevice() {
		return enableDevice;
	}

	public void setEnableDevice(boolean enableDevice) {
		this.enableDevice = enableDevice;
	}

	/**
	 * Starts at 1; setOrientation stores any int without a range check.
	 */
	private int orientation = 1;

	/**
	 * Starts true; isInitLoadingFlag reports it until setInitLoadingFlag changes it.
	 */
	private boolean initLoadingFlag = true;

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	/**
	 * Getter for the guest flag; its name has no "is" prefix, unlike the other boolean getters.
	 */
	public boolean enableGuest() {
		return enableGuest;
	}

	/**
	 * Returns this so it can be chained, for example config.setEnableGuest(false).setChannel("x").
	 */
	public GameConfig setEnableGuest(boolean enableGuest) {
		this.enableGuest = enableGuest;
		return this;
	}

	public boolean isThirdLogin() {
		return thirdLogin;
	}

	public void setThirdLogin(boolean thirdLogin) {
		this.thirdLogin = thirdLogin;
	}

	public String getServerName() {
		return serverName;
	}

	public GameConfig setServerName(String serverName) {
		this.serverName = serverName;
		return this;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getAppId() {
		return appId;
	}

	public GameConfig setAppId(String appId) {
		this.appId = appId;
		return this;
	}

	public String getAppKey() {
		return appKey;
	}

	public GameConfig setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	public String getChannel() {
		return channel;
	}

	public GameConfig setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Stores the value as given and returns this for chaining.
	 */
	public GameConfig setOrientation(int orientation) {
		this.orientation = orientation;
		return this;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	/**
	 * The only flag that starts false, so it stays off unless setToolbarMemory(true) is called.
	 */
	private boolean toolbarMemory = false;

	public boolean isToolbarMemory() {
		return toolbarMemory;
	}

	public void setToolbarMemory(boolean toolbarMemory) {
		this.toolbarMemory = toolbarMemory;
	}

}
