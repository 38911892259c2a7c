// Stands in for Realm Java (io.realm.RealmList): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

import java.util.ArrayList;

/** A list field of a Realm object; here a plain java.util.List. */
public class RealmList<E> extends ArrayList<E> {

    /** Whether the list can still be read; the stand-in's lists live in memory, so always. */
    public boolean isValid() {
        return true;
    }

    public RealmList() {
        super();
    }
}
