// Stands in for Realm Java (io.realm.RealmResults): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The objects a query found, in query order (a snapshot taken when the query ran). */
public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        // A snapshot here; Realm's results update live.
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** The first object; throws IndexOutOfBoundsException when there is none, as Realm does. */
    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }
}
