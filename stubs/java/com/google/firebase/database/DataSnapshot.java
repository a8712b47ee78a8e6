// Stand-in for the Firebase Realtime Database client/server, written for this app; the work is done in process.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An unchangeable copy of the data at a location (or the children a query selected, in query
 * order). It holds tree nodes, which are never changed once written.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        String k = key;
        Object v = value;
        for (String s : FirebaseDatabase.segments(FirebaseDatabase.join("", path))) {
            k = s;
            v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        }
        return new DataSnapshot(k, v);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** A HashMap for an object, else the String, Boolean, Long or Double; null if absent. */
    public Object getValue() {
        return plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + plain(value) + " }";
    }

    // ---- conversion to app types ----

    private static Object plain(Object v) {
        // Firebase's getValue() returns a List for data whose keys are sequential integers,
        // whereas this stub always returns a HashMap for an object.
        if (!(v instanceof Map)) {
            return v;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            out.put((String) e.getKey(), plain(e.getValue()));
        }
        return out;
    }

    private static Object convert(Object v, Type type) {
        if (v == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (raw.isAssignableFrom(HashMap.class)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : asMap(v, raw).entrySet()) {
                    out.put((String) e.getKey(), convert(e.getValue(), args[1]));
                }
                return out;
            }
            // Firebase deserialises a List only from list data and throws on a map. Here the
            // values of a map are taken, in the map's iteration order.
            if (raw.isAssignableFrom(ArrayList.class)) {
                List<Object> out = new ArrayList<>();
                for (Object c : asMap(v, raw).values()) {
                    out.add(convert(c, args[0]));
                }
                return out;
            }
            throw fail(v, raw);
        }
        if (!(type instanceof Class)) {
            return plain(v);   // type variables and wildcards
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return plain(v);
        }
        if (c == String.class || c == Boolean.class || c == boolean.class) {
            if (c == String.class ? v instanceof String : v instanceof Boolean) {
                return v;
            }
            throw fail(v, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(v instanceof Number)) {
                throw fail(v, c);
            }
            Number n = (Number) v;
            if (c == Long.class || c == long.class) {
                return n.longValue();
            } else if (c == Integer.class || c == int.class) {
                return n.intValue();
            } else if (c == Double.class || c == double.class) {
                return n.doubleValue();
            }
            throw fail(v, c);
        }
        if (c.isAssignableFrom(HashMap.class)) {
            return plain(asMap(v, c));
        }
        if (c.isAssignableFrom(ArrayList.class)) {
            List<Object> out = new ArrayList<>();
            for (Object x : asMap(v, c).values()) {
                out.add(plain(x));
            }
            return out;
        }
        return toBean(asMap(v, c), c);
    }

    private static Map<?, ?> asMap(Object v, Class<?> target) {
        if (!(v instanceof Map)) {
            throw fail(v, target);
        }
        return (Map<?, ?>) v;
    }

    private static RuntimeException fail(Object v, Class<?> target) {
        return new RuntimeException("Failed to convert value of type "
                + v.getClass().getName() + " to " + target.getName());
    }

    /** Fills a new instance of c through its setters and public fields. */
    private static Object toBean(Map<?, ?> m, Class<?> c) {
        Object bean;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + c.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create " + c.getName(), e);
        }
        Map<String, Object> props = properties(c);
        for (Map.Entry<?, ?> e : m.entrySet()) {
            // Keys with no matching setter or public field are skipped silently here, whereas
            // Firebase logs a warning. Getters and @PropertyName names are not consulted.
            Object member = props.get((String) e.getKey());
            try {
                if (member instanceof Method) {
                    Method setter = (Method) member;
                    Type t = setter.getGenericParameterTypes()[0];
                    Object val = convert(e.getValue(), t);
                    if (val != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(bean, val);
                    }
                } else if (member instanceof Field) {
                    Field f = (Field) member;
                    Object val = convert(e.getValue(), f.getGenericType());
                    if (val != null || !f.getType().isPrimitive()) {
                        f.set(bean, val);
                    }
                }
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set " + e.getKey() + " on " + c.getName(), ex);
            }
        }
        return bean;
    }

    private static final Map<Class<?>, Map<String, Object>> PROPERTIES = new ConcurrentHashMap<>();

    /** Property name to public setter or field, searching superclasses; @Exclude is skipped. */
    private static Map<String, Object> properties(Class<?> c) {
        Map<String, Object> props = PROPERTIES.get(c);
        if (props != null) {
            return props;
        }
        props = new HashMap<>();
        Set<String> excluded = new HashSet<>();
        for (Field f : c.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                continue;
            }
            if (f.isAnnotationPresent(Exclude.class)) {
                excluded.add(f.getName());
            } else {
                f.setAccessible(true);
                props.put(f.getName(), f);
            }
        }
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (!n.startsWith("set") || n.length() == 3 || m.getParameterTypes().length != 1
                    || Modifier.isStatic(m.getModifiers()) || m.isBridge()) {
                continue;
            }
            String name = propertyName(n.substring(3));
            if (m.isAnnotationPresent(Exclude.class)) {
                excluded.add(name);
            } else {
                m.setAccessible(true);
                props.put(name, m);
            }
        }
        props.keySet().removeAll(excluded);
        PROPERTIES.put(c, props);
        return props;
    }

    /** "Xyz" to "xyz", "URLPath" to "urlpath", "sTm" stays "sTm", "O" to "o". */
    private static String propertyName(String s) {
        int i = 0;
        while (i < s.length() && Character.isUpperCase(s.charAt(i))) {
            i++;
        }
        return s.substring(0, i).toLowerCase(Locale.US) + s.substring(i);
    }
}
