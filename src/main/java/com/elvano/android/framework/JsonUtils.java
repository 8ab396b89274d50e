/*
 * Reads JSON text into JSONObject and JSONArray trees, or into typed values and beans, and writes
 * Java values back out as JSON text. Reading runs three steps in order. parse takes one value with
 * org.json's JSONTokener. fromOrgJson copies it into this package's map and list types. cast walks
 * the target Type and hands JSON objects aimed at non-java.* classes to toBean. Writing runs
 * write, which recurses by kind of value. Both directions take bean properties from properties(),
 * which builds them by reflection once per class and keeps them in a shared concurrent cache.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.android.framework.json.annotation.JSONField;

import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JSON text to and from JSONObject, JSONArray and beans. A bean's properties are its fields and
 * its getters/setters; @JSONField renames a property or leaves it out of writing or reading.
 * Keys match a property by name, else ignoring case, '_' and '-'. Null properties are not written.
 * Text that is not JSON, or does not fit the class, throws IllegalArgumentException.
 */
public class JsonUtils {

    /**
     * Keyed by bean class and filled by properties(). Two threads that miss together may each
     * build a list; the later put replaces the earlier one, and both are built from the same
     * reflection.
     */
    private static final Map<Class<?>, List<Property>> PROPERTIES = new ConcurrentHashMap<>();

    /**
     * Null for null or empty text.
     */
    public static JSONObject parseObject(String text) {
        // A top-level array does not fit JSONObject, so cast throws IllegalArgumentException for
        // it.
        return parseObject(text, JSONObject.class);
    }

    /**
     * Null for null or empty text.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Class<T> clazz) {
        // Whitespace-only text counts as empty here, so it gives null instead of a parse error.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // A top-level JSON null gives null for an object class, or the zero value when clazz is
        // primitive. For a primitive class cast returns the boxed form, e.g. Integer for
        // int.class.
        return (T) cast(parse(text), clazz);
    }

    public static <T> T parseObject(byte[] bytes, Class<T> clazz) {
        // Bytes are decoded as UTF-8; an empty array becomes empty text and so also gives null.
        return bytes == null ? null : parseObject(new String(bytes, Charset.forName("UTF-8")), clazz);
    }

    public static String toJSONString(Object object) {
        StringBuilder out = new StringBuilder();
        // Null becomes the text null; every other value follows the kind checks in write.
        write(out, object);
        return out.toString();
    }

    private static Object parse(String text) {
        try {
            // nextValue reads only the first value. nextClean then skips whitespace and returns 0
            // only at the end of the text, so input such as {} followed by more text is rejected.
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                throw new IllegalArgumentException("text after the JSON value: " + text);
            }
            return fromOrgJson(value);
        } catch (org.json.JSONException e) {
            // The tokener's checked JSONException is rethrown unchecked, keeping the one exception
            // type the class promises.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Copies org.json containers into JSONObject and JSONArray depth first, so nested values use
     * this package's types throughout; keys come in the order source.keys() yields them.
     */
    private static Object fromOrgJson(Object value) throws org.json.JSONException {
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject) value;
            JSONObject object = new JSONObject();
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                object.put(key, fromOrgJson(source.get(key)));
            }
            return object;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JSONArray array = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(fromOrgJson(source.get(i)));
            }
            return array;
        }
        // The JSONObject.NULL marker becomes a plain Java null; strings, booleans and numbers pass
        // through as the tokener made them.
        return value == org.json.JSONObject.NULL ? null : value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object cast(Object value, Type type) {
        // Converts a parsed value to the given Type, recursing into elements with their generic
        // type arguments. Checks run in a fixed order: null, String, char, scalars, enums, JSON
        // held in a string, values that already fit, then collections, arrays, maps and beans.
        // Reordering them changes which branch a value takes.
        Class<?> raw = rawClass(type);
        if (value == null) {
            // A one-element primitive array holds the type's default, so this yields 0, 0.0, false
            // or the zero char for a primitive target.
            return raw.isPrimitive() ? Array.get(Array.newInstance(raw, 1), 0) : null;
        }
        if (raw == String.class) {
            // Any value fits a String target through toString: a nested JSONObject or JSONArray
            // gives its JSON text, and 12 gives "12".
            return value.toString();
        }
        if (raw == char.class || raw == Character.class) {
            String text = value.toString();
            // Only text of length 0 or 1 fits. A number such as 7 gives the char '7', while 42 is
            // rejected.
            if (text.length() > 1) {
                throw new IllegalArgumentException("not a char: " + text);
            }
            // Empty text is handled as null: the zero char for char, null for Character.
            return text.isEmpty() ? cast(null, raw) : text.charAt(0);
        }
        // Chars are handled above, so this covers the other primitives, Boolean and every Number
        // type.
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == Boolean.class) {
            return castScalar(value, raw);
        }
        if (raw.isEnum()) {
            // A number picks the constant by ordinal after intValue, so 2 gives the third constant
            // and 1.9 gives the second; values below 0 or past the last constant throw.
            if (value instanceof Number) {
                Object[] constants = raw.getEnumConstants();
                int index = ((Number) value).intValue();
                if (index < 0 || index >= constants.length) {
                    throw new IllegalArgumentException("no constant " + value + " in " + raw.getName());
                }
                return constants[index];
            }
            // Any other value must match a constant's name exactly; otherwise Enum.valueOf throws
            // IllegalArgumentException.
            return Enum.valueOf((Class<Enum>) raw, value.toString());
        }
        // A JSON string aimed at a map, collection, array or non-java.* class is read as embedded
        // JSON text, e.g. a List field given "[1,2]" as a string.
        if (value instanceof String && (Map.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)
                || raw.isArray() || !raw.getName().startsWith("java."))) {
            String text = ((String) value).trim();
            // Blank text gives null rather than an empty container.
            if (text.isEmpty()) {
                return null;
            }
            // Only text that starts like an object or an array is parsed; anything else, such as
            // abc, throws here.
            if (!text.startsWith("{") && !text.startsWith("[")) {
                throw new IllegalArgumentException("not JSON for " + raw.getName() + ": " + text);
            }
            value = parse(text);
        }
        // A value that already fits is returned as the same instance. Generic targets are the
        // exception, because their elements still need their own cast, e.g. List<Long> from a list
        // of Integers.
        if (raw.isInstance(value) && !(type instanceof ParameterizedType)) {
            return value;
        }
        if (Collection.class.isAssignableFrom(raw) && value instanceof List) {
            // The element type is the first type argument; a raw collection uses Object, which
            // keeps elements as they are.
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            // Set targets get a HashSet, JSONArray gets a JSONArray, and any other collection type
            // gets an ArrayList.
            Collection<Object> collection = Set.class.isAssignableFrom(raw) ? new HashSet<>()
                    : raw == JSONArray.class ? new JSONArray() : new ArrayList<>();
            for (Object element : (List<?>) value) {
                collection.add(cast(element, item));
            }
            return collection;
        }
        if (raw.isArray() && value instanceof List) {
            List<?> list = (List<?>) value;
            // Each element is cast to the component type; for an int[] target, [1,"2",null] gives
            // {1,2,0}.
            Object array = Array.newInstance(raw.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, cast(list.get(i), raw.getComponentType()));
            }
            return array;
        }
        if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
            // The value type is the second type argument; keys are turned into text with
            // String.valueOf.
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            // JSONObject targets get a JSONObject and other maps a LinkedHashMap, so key order is
            // kept either way.
            Map<String, Object> map = raw == JSONObject.class ? new JSONObject() : new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), cast(entry.getValue(), item));
            }
            return map;
        }
        // A JSON object aimed at a class outside java.* is filled as a bean. A map aimed at a
        // java.* class that is not a Map falls through to the throw.
        if (value instanceof Map && !raw.getName().startsWith("java.")) {
            return toBean((Map<String, Object>) value, raw);
        }
        // Reached for mismatches such as a number aimed at a List or a JSON array aimed at a bean.
        throw new IllegalArgumentException("cannot put " + value.getClass().getSimpleName() + " into " + raw.getName());
    }

    /**
     * Turns a number, boolean or text into the requested primitive or wrapper; Number itself gets
     * the value as it was parsed.
     */
    private static Object castScalar(Object value, Class<?> raw) {
        // For booleans, a number is true when its intValue is not 0, so 0.5 truncates to 0 and
        // gives false. Text is true only for true in any case or for 1, so yes, 2 and empty text
        // give false.
        if (raw == boolean.class || raw == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            String text = value.toString();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        Number number;
        if (value instanceof Number) {
            number = (Number) value;
        } else if (value instanceof Boolean) {
            // For a numeric target, true counts as 1 and false as 0.
            number = (Boolean) value ? 1 : 0;
        } else {
            String text = value.toString().trim();
            // Blank text gives the zero value for a primitive and null for a wrapper.
            if (text.isEmpty()) {
                return raw.isPrimitive() ? cast(null, raw) : null;
            }
            try {
                // Text with '.', 'e' or 'E' is read as a Double and anything else as a Long. So
                // "3.7" aimed at int gives 3 and "1e3" gives 1000. Text beyond the long range, or
                // not a number at all, throws.
                number = text.contains(".") || text.contains("e") || text.contains("E")
                        ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("not a number: " + text, e);
            }
        }
        // Narrowing follows Number's xxxValue methods, which truncate and wrap: 300 aimed at byte
        // gives 44, and 3.9 aimed at long gives 3.
        if (raw == int.class || raw == Integer.class) {
            return number.intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return number.longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number.doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return number.floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return number.shortValue();
        }
        if (raw == byte.class || raw == Byte.class) {
            return number.byteValue();
        }
        return number;
    }

    /**
     * Creates the bean with its no-argument constructor, of any visibility, then sets the
     * properties matched by the JSON keys. Keys with no matching property are skipped, as are
     * properties excluded from reading and properties with neither setter nor field, so unknown
     * keys never fail.
     */
    private static Object toBean(Map<String, Object> json, Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            List<Property> properties = properties(clazz);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                Property property = find(properties, entry.getKey());
                if (property != null && property.deserialize && (property.setter != null || property.field != null)) {
                    property.set(bean, cast(entry.getValue(), property.type()));
                }
            }
            return bean;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot fill " + clazz.getName() + ": " + e, e);
        }
    }

    /**
     * An exact match on the JSON name wins. Only then are names compared loosely, and the first
     * property in list order that matches is taken. Example: key user_name finds property
     * userName, since both loose forms are username.
     */
    private static Property find(List<Property> properties, String key) {
        for (Property property : properties) {
            if (property.name.equals(key)) {
                return property;
            }
        }
        String loose = loose(key);
        for (Property property : properties) {
            if (loose(property.name).equals(loose)) {
                return property;
            }
        }
        return null;
    }

    private static String loose(String name) {
        // Drops every '_' and '-' and lowers the case, so User-Id and user_id both give userid.
        return name.replace("_", "").replace("-", "").toLowerCase();
    }

    /**
     * Type variables, wildcards and generic array types give Object, so values aimed at them go
     * through cast unchanged.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static List<Property> properties(Class<?> clazz) {
        List<Property> cached = PROPERTIES.get(clazz);
        if (cached != null) {
            return cached;
        }
        Map<String, Property> byName = new LinkedHashMap<>();
        // Walks from the class up through its superclasses and stops at the first java.* class. A
        // subclass field hides a superclass field of the same name, because names already seen are
        // skipped.
        for (Class<?> c = clazz; c != null && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and synthetic fields are not properties. Private fields are
                // made accessible so they can be read and set directly.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !byName.containsKey(field.getName())) {
                    field.setAccessible(true);
                    property(byName, field.getName()).field = field;
                }
            }
        }
        // getMethods lists public methods, inherited ones included; static methods and Object's
        // own, such as getClass, are skipped. When two methods map to one property, e.g.
        // overloaded setters, the one met last wins, and getMethods has no set order.
        for (Method method : clazz.getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                continue;
            }
            int params = method.getParameterTypes().length;
            if (params == 0 && name.length() > 3 && name.startsWith("get") && method.getReturnType() != void.class) {
                property(byName, decapitalize(name.substring(3))).getter = method;
            } else if (params == 0 && name.length() > 2 && name.startsWith("is") && method.getReturnType() == boolean.class) {
                property(byName, decapitalize(name.substring(2))).getter = method;
            } else if (params == 1 && name.length() > 3 && name.startsWith("set")) {
                property(byName, decapitalize(name.substring(3))).setter = method;
            }
        }
        List<Property> properties = new ArrayList<>();
        for (Property property : byName.values()) {
            // Annotations are applied in the order field, getter, setter, so a later non-empty
            // name overrides an earlier one. A false serialize or deserialize on any of them
            // sticks, because annotate ANDs them.
            property.annotate(property.field == null ? null : property.field.getAnnotation(JSONField.class));
            property.annotate(property.getter == null ? null : property.getter.getAnnotation(JSONField.class));
            property.annotate(property.setter == null ? null : property.setter.getAnnotation(JSONField.class));
            properties.add(property);
        }
        PROPERTIES.put(clazz, properties);
        return properties;
    }

    /**
     * Returns the property for a Java name, creating it on first sight. Insertion order puts field
     * properties first, subclass before superclass, then those found only through methods, which
     * is also the order members are written.
     */
    private static Property property(Map<String, Property> byName, String name) {
        Property property = byName.get(name);
        if (property == null) {
            property = new Property(name);
            byName.put(name, property);
        }
        return property;
    }

    private static String decapitalize(String name) {
        // Two leading capitals keep the name as it is, so URL stays URL, while Name becomes name.
        // The callers' length checks ensure the text is not empty.
        if (name.length() > 1 && Character.isUpperCase(name.charAt(1)) && Character.isUpperCase(name.charAt(0))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Writes one value by its kind. Maps and collections are checked before the bean branch, so
     * this package's JSONObject and JSONArray go through them; anything no earlier branch matches
     * is written as a bean.
     */
    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String || value instanceof Character || value instanceof Enum) {
            // Enums are written by name(), the form Enum.valueOf reads back.
            writeString(out, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            // JSON has no NaN or Infinity, so such a Double or Float is written as null; other
            // numbers and booleans use their toString.
            boolean finite = !(value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite()))
                    && !(value instanceof Float && (((Float) value).isNaN() || ((Float) value).isInfinite()));
            out.append(finite ? value.toString() : "null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Map entries are written even when their value is null, unlike bean properties.
                first = writeMember(out, first, String.valueOf(entry.getKey()), entry.getValue());
            }
            out.append('}');
        } else if (value instanceof Collection || value.getClass().isArray()) {
            out.append('[');
            // Size comes first so collections and arrays share one loop. Array.get boxes primitive
            // array elements, so an int[] holding 1 and 2 gives [1,2].
            int size = value instanceof Collection ? ((Collection<?>) value).size() : Array.getLength(value);
            Iterator<?> items = value instanceof Collection ? ((Collection<?>) value).iterator() : null;
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    out.append(',');
                }
                write(out, items != null ? items.next() : Array.get(value, i));
            }
            out.append(']');
        } else if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            // org.json values already produce their own JSON text.
            out.append(value.toString());
        } else {
            out.append('{');
            boolean first = true;
            for (Property property : properties(value.getClass())) {
                // Only properties that are readable through a getter or field, and not excluded
                // from writing, are written. Null values are left out, so an all-null bean gives
                // {}.
                if (property.serialize && (property.getter != null || property.field != null)) {
                    Object propertyValue = property.get(value);
                    if (propertyValue != null) {
                        first = writeMember(out, first, property.name, propertyValue);
                    }
                }
            }
            out.append('}');
        }
    }

    /**
     * Puts a comma before every member except the first and returns false, which the caller stores
     * as its new first flag.
     */
    private static boolean writeMember(StringBuilder out, boolean first, String key, Object value) {
        if (!first) {
            out.append(',');
        }
        writeString(out, key);
        out.append(':');
        write(out, value);
        return false;
    }

    /**
     * Quotes text as a JSON string. Quote, backslash, newline, return and tab get their short
     * escapes. Other chars below 0x20, and U+2028 and U+2029, become four-digit hex escapes, so
     * char 1 becomes backslash-u0001. JavaScript treats U+2028 and U+2029 as line terminators, so
     * escaping them keeps the text usable there too.
     */
    private static void writeString(StringBuilder out, String text) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    /**
     * One bean property: its JSON name, and the field and/or accessors behind it.
     */
    private static class Property {
        /**
         * The JSON name: it starts as the Java property name and may be replaced by annotate.
         */
        String name;
        Field field;
        Method getter;
        Method setter;
        /**
         * Cleared by annotate when any annotation on the field or its accessors turns writing or
         * reading off.
         */
        boolean serialize = true;
        boolean deserialize = true;

        Property(String name) {
            this.name = name;
        }

        void annotate(JSONField annotation) {
            if (annotation == null) {
                return;
            }
            if (!annotation.name().isEmpty()) {
                name = annotation.name();
            }
            serialize &= annotation.serialize();
            deserialize &= annotation.deserialize();
        }

        /**
         * The setter's parameter type comes before the field's type; callers ask only when a
         * setter or field exists.
         */
        Type type() {
            return setter != null ? setter.getGenericParameterTypes()[0] : field.getGenericType();
        }

        /**
         * The getter comes before the field. Any failure, the getter's own exceptions included, is
         * rethrown as IllegalArgumentException naming the property.
         */
        Object get(Object bean) {
            try {
                return getter != null ? getter.invoke(bean) : field.get(bean);
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot read " + name + ": " + e, e);
            }
        }

        /**
         * The setter comes before the field; exceptions go to toBean, which decides whether to
         * wrap them.
         */
        void set(Object bean, Object value) throws Exception {
            if (setter != null) {
                setter.invoke(bean, value);
            } else {
                field.set(bean, value);
            }
        }
    }
}
