/*
 * Orders map entries by their String keys in natural order. Both raw arguments are cast to
 * Map.Entry, so a non-entry argument throws ClassCastException and a null key throws
 * NullPointerException.
 */
package com.elvano.sdk.platform.module.login;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator{
    final LoginManager loginManager;

    EntryKeyComparator(LoginManager manager) {
        this.loginManager = manager;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareKeys(((Map.Entry)first), (((Map.Entry)second)));
    }

    public int compareKeys(Map.Entry<String, String> first, Map.Entry<String, String> second) {
        return first.getKey().compareTo(second.getKey());
    }
}
