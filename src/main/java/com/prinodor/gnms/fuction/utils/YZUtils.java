package com.prinodor.gnms.fuction.utils;

import com.prinodor.gnms.callback.BaseHttpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class YZUtils {

    /**
     * The type argument the callback's class gives BaseHttpCallback, e.g. String for
     * new BaseHttpCallback&lt;String&gt;() {...}; Object when it gives none.
     */
    public static Class<?> getGenericsType(BaseHttpCallback<?> callback) {
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            if (type instanceof Class) {
                return (Class<?>) type;
            }
        }
        return Object.class;
    }
}
