// Stand-in for the Firebase Realtime Database client/server, written for this app; the work is done in process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * One database: a JSON tree kept in memory, shared by every reference to the same url.
 * Inner nodes are TreeMaps in key order and leaves are String, Boolean, Long or Double. A write
 * copies the maps along its path instead of changing them, so a node once read never changes
 * and snapshots can hold on to it.
 */
public class FirebaseDatabase {
    private static final String DEFAULT_URL = "https://default-rtdb.local";
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final String url;
    private Object root;
    // live listener registrations of this database
    final List<Query.Reg> regs = new ArrayList<>();

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        FirebaseDatabase db = INSTANCES.get(url);
        if (db == null) {
            db = new FirebaseDatabase(url);
            INSTANCES.put(url, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    /** The node at a path, or null. */
    synchronized Object read(String path) {
        return nodeAt(root, path);
    }

    /**
     * Applies writes (full path to normalized value, null deletes) as one change, then brings
     * every child listener whose location the change may touch up to date.
     */
    synchronized void write(Map<String, Object> writes) {
        for (Map.Entry<String, Object> w : writes.entrySet()) {
            root = put(root, segments(w.getKey()), 0, w.getValue());
        }
        for (Query.Reg reg : new ArrayList<>(regs)) {
            if (reg.last == null) {
                continue;
            }
            for (String p : writes.keySet()) {
                if (related(p, reg.query.path)) {
                    reg.update(reg.query.children(nodeAt(root, reg.query.path)));
                    break;
                }
            }
        }
    }

    // ---- tree helpers ----

    static Object nodeAt(Object node, String path) {
        for (String s : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return node;
    }

    /** Returns a copy of node with value set at segs[i..]; empty maps are pruned to null. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) {
            return value;
        }
        TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            m.putAll((Map<String, Object>) node);
        }
        Object child = put(m.get(segs[i]), segs, i + 1, value);
        if (child == null) {
            m.remove(segs[i]);
        } else {
            m.put(segs[i], child);
        }
        return m.isEmpty() ? null : m;
    }

    /** True if one path is the other or lies under it. */
    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b)
                || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    // ---- paths ----

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** Appends a relative path (may hold '/', empty parts are skipped) to base. */
    static String join(String base, String rel) {
        if (rel == null) {
            throw new NullPointerException("path is null");
        }
        StringBuilder sb = new StringBuilder(base);
        for (String s : rel.split("/")) {
            if (s.isEmpty()) {
                continue;
            }
            checkKey(s);
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (".#$[]/".indexOf(c) >= 0 || c < 32 || c == 127) {
                throw new IllegalArgumentException("Invalid key or path: '" + key
                        + "'. Keys must not be empty or contain '/', '.', '#', '$', '[', or ']'");
            }
        }
        if (key.isEmpty()) {
            throw new IllegalArgumentException("Invalid key: empty");
        }
    }

    // ---- values ----

    /** Turns an app value into the tree's form; null (or an empty map) means "delete". */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new IllegalArgumentException("Invalid number: " + d);
            }
            if (d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15) {
                return (long) d;
            }
            return d;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        TreeMap<String, Object> m = new TreeMap<>(KEY_ORDER);
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                String k = String.valueOf(e.getKey());
                checkKey(k);
                Object c = normalize(e.getValue());
                if (c != null) {
                    m.put(k, c);
                }
            }
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) {
                Object c = normalize(list.get(i));
                if (c != null) {
                    m.put(String.valueOf(i), c);
                }
            }
        } else {
            throw new IllegalArgumentException("Unsupported value type: " + v.getClass().getName());
        }
        return m.isEmpty() ? null : m;
    }

    /** Key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null || ib != null) {
                return ia != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11 || !s.matches("-?(0|[1-9][0-9]*)") || s.equals("-0")) {
            return null;
        }
        long n = Long.parseLong(s);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    /** Value order for orderByChild: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        return v instanceof String ? 4 : 5;
    }

    // ---- push keys ----

    // ASCII order, so keys made later compare greater as strings
    private static final String ALPHABET =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static int pushCount;

    /**
     * 20 characters: 8 for the time in ms, 4 for a counter within that ms, 8 random ones against
     * clashes between devices.
     */
    static synchronized String pushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            pushCount++;
            if (pushCount >= 64 * 64 * 64 * 64) {
                now++;
                pushCount = 0;
            }
        } else {
            pushCount = 0;
        }
        lastPushTime = now;
        char[] out = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) {
            out[i] = ALPHABET.charAt((int) (now & 63));
        }
        for (int i = 11, c = pushCount; i >= 8; i--, c >>>= 6) {
            out[i] = ALPHABET.charAt(c & 63);
        }
        for (int i = 12; i < 20; i++) {
            out[i] = ALPHABET.charAt(RANDOM.nextInt(64));
        }
        return new String(out);
    }

    // ---- delivery ----

    // a server's answer takes a round trip; screens are drawn before it arrives
    private static final long ROUND_TRIP_MS = 20;

    /** Runs r on the main thread after a round trip, as the real client delivers its events. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ROUND_TRIP_MS);
    }
}
