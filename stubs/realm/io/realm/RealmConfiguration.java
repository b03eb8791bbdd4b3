/*
 * Stand-in for Realm (io.realm), written for this project: the file path (default.realm in the app's
 * files folder), the schema version and the migration of a Realm.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.path = builder.path;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    String getPath() {
        return path;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {

        private final String path;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder(Context context) {
            this.path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        }

        /**
         * Takes a negative version without a check; Realm throws IllegalArgumentException for it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Takes null without a check; Realm throws IllegalArgumentException for a null migration.
         */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
