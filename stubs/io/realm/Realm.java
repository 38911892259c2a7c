// Stands in for Realm Java (io.realm.Realm): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The default Realm: an in-memory object store kept for the life of the process. Objects are kept per
 * class and, where the class has a {@link PrimaryKey} field, per primary key (an object with a key
 * already kept replaces it). Writes need a transaction, as in Realm. As in Realm, the instances one
 * thread gets from {@link #getDefaultInstance()} are one cached, reference-counted instance.
 */
public class Realm {

    /** class -> (primary key or row token -> kept object), in insertion order. */
    private static final Map<Class<?>, LinkedHashMap<Object, Object>> STORE = new LinkedHashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final ThreadLocal<Realm> CACHED = new ThreadLocal<>();
    private static long rowCounter;

    private int references;
    private boolean inTransaction;

    private Realm() {
    }

    /** The thread's default instance (opened again after it was closed). */
    public static Realm getDefaultInstance() {
        Realm realm = CACHED.get();
        if (realm == null || realm.references == 0) {
            realm = new Realm();
            CACHED.set(realm);
        }
        realm.references++;
        return realm;
    }

    /** Gives back one reference; the instance closes when the last one is given back. */
    public void close() {
        if (references > 0) {
            references--;
        }
        if (references == 0 && inTransaction) {
            inTransaction = false;
            WRITE_LOCK.unlock();
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        WRITE_LOCK.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Keeps a copy of the object (and of the Realm objects it refers to), replacing a kept object of the same
     * class with the same primary key. Returns the kept copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // The copy is seen by every thread at once, before commit; in Realm other threads see it
        // only after commitTransaction.
        synchronized (STORE) {
            return copyOrUpdate(object, new IdentityHashMap<>());
        }
    }

    /** A query over the kept objects of one class. */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Deletes every kept object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (STORE) {
            LinkedHashMap<Object, Object> rows = STORE.remove(clazz);
            if (rows != null) {
                for (Object row : rows.values()) {
                    markDeleted(row);
                }
            }
        }
    }

    // ---- used by RealmQuery / RealmResults ----

    List<Object> rows(Class<?> clazz) {
        synchronized (STORE) {
            LinkedHashMap<Object, Object> rows = STORE.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows.values());
        }
    }

    static Object fieldValue(Object object, String name) {
        Field field = findField(object.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                    + object.getClass().getSimpleName() + "'.");
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- internals ----

    private void checkOpen() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static void markDeleted(Object row) {
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmDeleted = true;
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOrUpdate(E object, IdentityHashMap<Object, Object> copied) {
        Object done = copied.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        LinkedHashMap<Object, Object> rows = STORE.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        boolean managed = object instanceof RealmObject && ((RealmObject) object).realmManaged
                && !((RealmObject) object).realmDeleted;
        Field keyField = primaryKeyField(clazz);
        Object key = null;
        if (keyField != null) {
            try {
                key = keyField.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        } else if (managed) {
            for (Map.Entry<Object, Object> row : rows.entrySet()) {
                if (row.getValue() == object) {
                    key = row.getKey();
                }
            }
        }
        // An unmanaged object of a class without a primary key gets a new row on each call here;
        // Realm's copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        if (key == null && keyField == null) {
            key = "row-" + (++rowCounter);
        }
        Object kept = rows.get(key);
        if (kept == null) {
            kept = managed ? object : newInstance(clazz);
        }
        copied.put(object, kept);
        // The kept object takes the given one's values; the Realm objects it refers to are kept too.
        for (Field field : fields(clazz)) {
            try {
                field.set(kept, managedValue(field.get(object), copied));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (kept instanceof RealmObject) {
            ((RealmObject) kept).realmManaged = true;
            ((RealmObject) kept).realmDeleted = false;
        }
        rows.put(key, kept);
        return (E) kept;
    }

    private Object managedValue(Object value, IdentityHashMap<Object, Object> copied) {
        if (value instanceof RealmModel) {
            return copyOrUpdate(value, copied);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmModel ? copyOrUpdate(element, copied) : element);
            }
            return list;
        }
        return value;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments.", e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }
}
