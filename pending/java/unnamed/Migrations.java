/*
 * Holds the shared migration objects for schema versions 1→2, 3→4 and 4→5. It also defines a
 * migration type that leaves the database alone and only records a reschedule_needed flag in
 * preferences.
 */
package unnamed;

import android.content.Context;

public class Migrations {
    public static ea MIGRATION_1_2 = new Migration1To2(1, 2);

    public static ea MIGRATION_3_4 = new Migration3To4(3,4);

    public static ea MIGRATION_4_5 = new Migration4To5(4,5);

    public static class RescheduleMigration extends ea {
        public final Context context;

        public RescheduleMigration(Context context, int startVersion, int endVersion) {
            super(startVersion, endVersion);
            this.context = context;
        }

        /**
         * The database argument is not used. apply() writes the flag asynchronously, so it may not
         * be on disk yet when a() returns.
         */
        @Override
        public void a(I database) {
            // flag for job to reschedule all jobs
            new PreferencesHolder(context).getPreferences().edit()
                    .putBoolean("reschedule_needed", true)
                    .apply();
        }
    }
}
