package com.prinodor.deeplink.bean;

/**
 * The game's ids that DeepLinkManager puts into its deep-link reports.
 */
public class DeepLinkConfig {
    public String mGameId;
    public String mOpId;
    public String mPackageName;
    public String mGameVersion;
}
