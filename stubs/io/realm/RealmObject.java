// Stands in for Realm Java (io.realm.RealmObject): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

/** Base class of the Realm models. */
public abstract class RealmObject implements RealmModel {
    /** Set when the object is the copy kept in a Realm. */
    transient boolean realmManaged;
    /** Set when the kept copy was deleted. */
    transient boolean realmDeleted;

    /** True for an unmanaged object and for a kept object that has not been deleted; false for null. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object == null) {
            return false;
        }
        if (object instanceof RealmObject) {
            return !((RealmObject) object).realmDeleted;
        }
        return true;
    }
}
