// Stand-in for Realm's @PrimaryKey (io.realm.annotations.PrimaryKey); Realm is not on Maven
// Central. It marks the field the in-memory store keys its objects by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
