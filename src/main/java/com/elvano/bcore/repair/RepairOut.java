package com.elvano.bcore.repair;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * Calls into another module that may not be part of the build: the module is found by class name
 * and its function called by name. Gives null when the module or function is not there.
 */
public class RepairOut {

    public static Object invoke(String className, String methodName, Map<String, Object> params) {
        Object module = ClassUtils.getInstance(className, Object.class);
        if (module == null) {
            BCoreLog.d("RepairOut: " + className + " is not available");
            return null;
        }
        return ClassUtils.invoke(module, className, methodName, params);
    }
}
