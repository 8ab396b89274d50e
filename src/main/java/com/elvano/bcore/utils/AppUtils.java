package com.elvano.bcore.utils;

import com.elvano.bcore.module.config.ConfigHandler;

public class AppUtils {

    /** The game's channel id from the configuration's "channel_id" setting, "" when it has none. */
    public static String getChannelId() {
        return ConfigHandler.getInstance().getConfigInfo("channel_id", "");
    }
}
