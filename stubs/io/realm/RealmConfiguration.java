// Stand-in for Realm's configuration (io.realm.RealmConfiguration); Realm is not on Maven
// Central. Only the name matters: Realm instances opened with the same name share one in-memory
// store.
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
