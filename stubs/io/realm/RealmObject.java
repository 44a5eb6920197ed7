// Stand-in for Realm's model base class (io.realm.RealmObject); Realm is not on Maven Central.
// Subclasses are plain objects: the in-memory Realm stand-in stores them by their @PrimaryKey
// field and hands its stored instances back from queries.
package io.realm;

public abstract class RealmObject {
}
