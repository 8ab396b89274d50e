// Stand-in for the cocos2d-x Lua bridge (org.cocos2dx.lib). There is no Lua VM here: each text that
// would reach a Lua function is printed and kept, so the example and tests can read it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retain counts live in a Java map keyed by function id, and a call to an id whose count has run
 * out returns -1 and only prints, so nothing is invoked.
 */
public class Cocos2dxLuaJavaBridge {
    private static final Map<Integer, Integer> retained = new HashMap<>();
    private static final List<String> calls = new ArrayList<>();
    private static int lastFunctionId;

    public static synchronized int retainLuaFunction(int luaFunctionId) {
        Integer count = retained.get(luaFunctionId);
        int next = count == null ? 1 : count + 1;
        retained.put(luaFunctionId, next);
        return next;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        Integer count = retained.get(luaFunctionId);
        if (count == null) {
            return 0;
        }
        if (count <= 1) {
            retained.remove(luaFunctionId);
            return 0;
        }
        retained.put(luaFunctionId, count - 1);
        return count - 1;
    }

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (!retained.containsKey(luaFunctionId)) {
            System.out.println("lua[" + luaFunctionId + "] released, dropped: " + value);
            return -1;
        }
        System.out.println("lua[" + luaFunctionId + "] <- " + value);
        lastFunctionId = luaFunctionId;
        calls.add(value);
        return 0;
    }

    /** Texts that reached Lua, oldest first. */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public static synchronized String getLastCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public static synchronized int getLastFunctionId() {
        return lastFunctionId;
    }

    public static synchronized boolean isRetained(int luaFunctionId) {
        return retained.containsKey(luaFunctionId);
    }

    public static synchronized void clearCalls() {
        calls.clear();
    }
}
