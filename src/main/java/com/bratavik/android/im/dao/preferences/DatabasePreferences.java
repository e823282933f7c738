/*
 * Lazily built singleton holding two preference key strings; the private constructor leaves
 * getInstance as the only way to reach it.
 */
package com.bratavik.android.im.dao.preferences;

public class DatabasePreferences {

    private final String IM_DATABASE_PREF_KEY = "im_database_pref";

    private final String IM_TABLE_NAME_KEY = "im_table_name";

    public static DatabasePreferences getInstance() {
        return DatabasePreferencesHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * once, on demand, by class loading.
     */
    private static class DatabasePreferencesHolder{
        private static final DatabasePreferences INSTANCE = new DatabasePreferences();
    }

    private DatabasePreferences(){}

}
