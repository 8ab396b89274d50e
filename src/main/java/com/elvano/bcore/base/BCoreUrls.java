package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * Which edition of the back ends the game uses: the foreign one when the configuration's
 * "is_foreign" setting is "1", else the domestic one.
 */
public class BCoreUrls {

    private BCoreUrls() {
    }

    public static BCoreUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    public boolean isForeign() {
        return "1".equals(ConfigHandler.getInstance().getConfigInfo("is_foreign", "0"));
    }

    private static class InstanceImpl {
        private static final BCoreUrls mInstance = new BCoreUrls();
    }
}
