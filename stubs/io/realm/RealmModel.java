// Stands in for Realm Java (io.realm.RealmModel): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

/** Marker for classes whose instances can be kept in a {@link Realm}. */
public interface RealmModel {
}
