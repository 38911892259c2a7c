// Stands in for Realm Java (io.realm.annotations.PrimaryKey): Realm has no JVM runtime, so this in-memory stand-in serves its public names.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field that identifies an object of its class: a second object with the same value replaces the first. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
