// Stands in for Realm Java (io.realm.RealmQuery): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A query over the kept objects of one class: equality predicates joined by AND; results in insertion order. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> predicates = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        predicates.add(row -> {
            // An unknown field throws only when a row is tested, so never on an empty class; Realm
            // throws in equalTo.
            Object actual = Realm.fieldValue(row, fieldName);
            if (value == null || actual == null) {
                return value == actual;
            }
            return casing == Case.INSENSITIVE ? value.equalsIgnoreCase(actual.toString()) : value.equals(actual);
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        predicates.add(row -> {
            Object actual = Realm.fieldValue(row, fieldName);
            return value == null ? actual == null : value.equals(actual);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(run());
    }

    /** The first object that matches, or null. */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<E> run() {
        List<E> result = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            boolean matches = true;
            for (Predicate<Object> predicate : predicates) {
                if (!predicate.test(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }
}
