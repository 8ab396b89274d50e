/*
 * Every public method ends in the four-argument track, which drops the event on a null context,
 * logs it at debug level and passes it to EventReporter.report. The three-argument forms read the
 * shared static connectMode at the moment of the call and send its ordinal, so the mode a flow
 * last assigned decides the type of every later event until it is changed. Only trackRealNameEvent
 * lets the caller give the number directly.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Page and click tracking. Each event goes out through EventReporter with the key as event id and
 * the label as its type; yz_type says where the flow was opened from (connectMode), or carries
 * the number the caller gives. The named track methods are the screens' own names for the same
 * report.
 */
public final class EventTracker {

    /**
     * Where the current flow was opened from: by the game through the SDK API, or from the SDK's
     * own menus.
     */
    public enum ConnectMode {
        /**
         * The ordinal is what gets reported, so SERVER_DEFAULT sends 0 and GAME sends 1;
         * reordering or inserting constants changes the numbers sent.
         */
        SERVER_DEFAULT, GAME
    }

    /**
     * A mutable static shared by all callers; it starts at SERVER_DEFAULT, so events sent before
     * any assignment carry type 0.
     */
    public static ConnectMode connectMode = ConnectMode.SERVER_DEFAULT;

    public static void track(Context context, String label, String key) {
        // The mode is turned into its ordinal at call time, e.g. with connectMode set to GAME the
        // event goes out with type 1.
        track(context, connectMode.ordinal(), label, key);
    }

    public static void track(Context context, int type, String label, String key) {
        // A null context drops the event silently: nothing is logged and nothing reaches
        // EventReporter.
        if (context == null) {
            return;
        }
        // Written only for debuggable apps, since Logger.debug checks the flag that Logger.init
        // sets.
        Logger.debug("track " + key + " " + label + " " + type);
        // EventReporter takes key before label, the reverse of this method's parameter order.
        EventReporter.report(context, key, label, type);
    }

    /**
     * Unlike the other named methods, this keeps the caller's type and does not read connectMode.
     */
    public static void trackRealNameEvent(Context context, int type, String label, String key) {
        track(context, type, label, key);
    }

    /**
     * From here on, each named method differs only in name and passes straight to the mode-based
     * track, so changing one affects only its own callers.
     */
    public static void trackEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackClick(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackView(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackNext(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void onEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackLoginEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackLoginSuccess(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackCodeLoginSuccess(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackRegisterSuccess(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackRegisterEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackVerifyEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackUpgrade(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackUpgradeEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackChangeMobile(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackChangePassword(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackRebindEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackRetryEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackPersonalCenterEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackPayEvent(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackAppear(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackButtonClick(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackQuit(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackDisappear(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackOpen(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackMessage(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackPage(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackSystem(Context context, String label, String key) {
        track(context, label, key);
    }

    public static void trackTimer(Context context, String label, String key) {
        track(context, label, key);
    }
}
