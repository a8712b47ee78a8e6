// Stand-in for the Firebase Realtime Database client/server, written for this app; the work is done in process.
package com.google.firebase.database;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A location plus optional ordering, equality filter and limits. Immutable. */
public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderBy;     // child path to order by, or null for key order
    private final boolean hasEqual;
    private final Object equal;
    private final int first;          // 0 means no limit
    private final int last;

    Query(FirebaseDatabase db, String path) {
        this(db, path, null, false, null, 0, 0);
    }

    private Query(FirebaseDatabase db, String path, String orderBy, boolean hasEqual,
                  Object equal, int first, int last) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.hasEqual = hasEqual;
        this.equal = equal;
        this.first = first;
        this.last = last;
    }

    public Query orderByChild(String childPath) {
        return new Query(db, path, FirebaseDatabase.join("", childPath), hasEqual, equal, first, last);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value, first, last);
    }

    public Query limitToFirst(int limit) {
        checkLimit(limit);
        return new Query(db, path, orderBy, hasEqual, equal, limit, 0);
    }

    public Query limitToLast(int limit) {
        checkLimit(limit);
        return new Query(db, path, orderBy, hasEqual, equal, 0, limit);
    }

    private static void checkLimit(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer");
        }
    }

    /** Everything is in memory already, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Delivers the current value once, on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Reg reg = new Reg(this, listener);
        final DataSnapshot snapshot;
        synchronized (db) {
            db.regs.add(reg);
            snapshot = snapshot(db.read(path));
        }
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                synchronized (db) {
                    if (!reg.active) {
                        return;
                    }
                    reg.active = false;
                    db.regs.remove(reg);
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Reports every current child as added, then keeps reporting changes until removed. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Reg reg = new Reg(this, listener);
        synchronized (db) {
            reg.last = new LinkedHashMap<>();
            db.regs.add(reg);
            reg.update(children(db.read(path)));
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        remove(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        remove(listener);
    }

    /** Drops the listener from every query registered at this same location. */
    private void remove(Object listener) {
        synchronized (db) {
            for (Iterator<Reg> it = db.regs.iterator(); it.hasNext(); ) {
                Reg reg = it.next();
                if (reg.listener == listener && reg.query.path.equals(path)) {
                    reg.active = false;
                    it.remove();
                }
            }
        }
    }

    String key() {
        int i = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(i + 1);
    }

    /** The snapshot a value listener sees, given the node at this location. */
    DataSnapshot snapshot(Object node) {
        if (orderBy == null && !hasEqual && first == 0 && last == 0) {
            return new DataSnapshot(key(), node);
        }
        Map<String, Object> kids = children(node);
        return new DataSnapshot(key(), kids.isEmpty() ? null : kids);
    }

    /** The children this query selects from node, in query order. */
    LinkedHashMap<String, Object> children(Object node) {
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        if (node instanceof Map) {
            // the tree's maps are already in key order
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                list.add(new AbstractMap.SimpleImmutableEntry<>((String) e.getKey(), e.getValue()));
            }
        }
        if (orderBy != null) {
            // stable sort, so equal values stay in key order
            Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return FirebaseDatabase.compareValues(sortValue(a), sortValue(b));
                }
            });
        }
        if (hasEqual) {
            for (Iterator<Map.Entry<String, Object>> it = list.iterator(); it.hasNext(); ) {
                Object v = orderBy == null ? it.next().getKey() : sortValue(it.next());
                if (!Objects.equals(v, equal)) {
                    it.remove();
                }
            }
        }
        if (first > 0 && list.size() > first) {
            list = list.subList(0, first);
        }
        if (last > 0 && list.size() > last) {
            list = list.subList(list.size() - last, list.size());
        }
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : list) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private Object sortValue(Map.Entry<String, Object> child) {
        return FirebaseDatabase.nodeAt(child.getValue(), orderBy);
    }

    /** One listener added to one query. */
    static final class Reg {
        final Query query;
        final Object listener;
        volatile boolean active = true;
        // for child listeners: the children last reported, in order
        LinkedHashMap<String, Object> last;

        Reg(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Posts the events that turn last into now: removed, then added, then changed. */
        void update(LinkedHashMap<String, Object> now) {
            final ChildEventListener l = (ChildEventListener) listener;
            for (final Map.Entry<String, Object> e : last.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onChildRemoved(s);
                        }
                    });
                }
            }
            List<Runnable> changed = new ArrayList<>();
            String prev = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                final String p = prev;
                if (!last.containsKey(e.getKey())) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onChildAdded(s, p);
                        }
                    });
                } else if (!Objects.equals(last.get(e.getKey()), e.getValue())) {
                    changed.add(new Runnable() {
                        @Override
                        public void run() {
                            l.onChildChanged(s, p);
                        }
                    });
                }
                prev = e.getKey();
            }
            for (Runnable r : changed) {
                post(r);
            }
            last = now;
        }

        /** Posts r, skipping it if the listener has been removed by the time it runs. */
        private void post(final Runnable r) {
            FirebaseDatabase.post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        r.run();
                    }
                }
            });
        }
    }
}
