/*
 * Orders string map entries by ascending key using String.compareTo, so "a" sorts before "b" and
 * "B" sorts before "a".
 */
package com.elvano.sdk.platform.module.login;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator2 implements Comparator<Map.Entry<String, String>> {
    final LoginManager loginManager;

    EntryKeyComparator2(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
        return entry1.getKey().compareTo(entry2.getKey());
    }
}
