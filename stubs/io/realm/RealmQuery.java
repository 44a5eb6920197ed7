// Stand-in for Realm's query (io.realm.RealmQuery); Realm is not on Maven Central. It filters the
// in-memory Realm stand-in's stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /**
     * The matches are fixed when findAll runs, so objects stored or deleted afterwards don't
     * change these results, unlike Realm, whose RealmResults update live.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.objects(clazz)) {
            if (matches(object)) {
                matches.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(realm, matches);
    }

    public E findFirst() {
        for (RealmObject object : realm.objects(clazz)) {
            if (matches(object)) {
                return clazz.cast(object);
            }
        }
        return null;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(fields.get(i), object);
            Object wanted = values.get(i);
            if (actual == null ? wanted != null : !actual.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
