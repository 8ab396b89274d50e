package com.elvano.bcore.utils;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reflection helpers of the module host: making a module or plug-in from its class name, and
 * calling a module's function by name.
 */
public class ClassUtils {

    /**
     * Makes the named class as the given type: through its static getInstance() when it has one
     * (modules and plug-ins are singletons), else through its no-argument constructor. Returns
     * null, with a log, when the class is missing, cannot be made, or is not of that type.
     */
    public static <T> T getInstance(String className, Class<T> type) {
        try {
            Class<?> cls = Class.forName(className);
            Object instance;
            Method getInstance = null;
            try {
                getInstance = cls.getMethod("getInstance");
            } catch (NoSuchMethodException e) {
                // no singleton accessor: use the constructor
            }
            if (getInstance != null && java.lang.reflect.Modifier.isStatic(getInstance.getModifiers())) {
                instance = getInstance.invoke(null);
            } else {
                java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            }
            if (type.isInstance(instance)) {
                return type.cast(instance);
            }
            BCoreLog.e("ClassUtils: " + className + " is not a " + type.getName());
        } catch (Throwable e) {
            BCoreLog.e("ClassUtils: cannot make " + className + ": " + e);
        }
        return null;
    }

    /**
     * Calls the public method funcName(Map) of target with params and returns its result. A
     * missing method or one that throws is logged and gives null.
     */
    public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> params) {
        if (target == null) {
            BCoreLog.e(moduleName + ": no instance for " + funcName);
            return null;
        }
        try {
            Method method = target.getClass().getMethod(funcName, Map.class);
            return method.invoke(target, params);
        } catch (NoSuchMethodException e) {
            BCoreLog.e(moduleName + ": no such method " + funcName);
        } catch (InvocationTargetException e) {
            BCoreLog.e(moduleName + ": " + funcName + " failed: " + e.getCause());
        } catch (Exception e) {
            BCoreLog.e(moduleName + ": cannot call " + funcName + ": " + e);
        }
        return null;
    }
}
