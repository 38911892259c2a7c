// Stands in for Realm Java (io.realm.Case): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm;

/** Whether a string predicate compares case-sensitively. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
