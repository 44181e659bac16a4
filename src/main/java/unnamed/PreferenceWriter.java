package unnamed;

import android.content.SharedPreferences;

public final class PreferenceWriter {
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Writes the value and gives the view model's store, for the next write.
     */
    public static HiddenAppsStore putStringAndGetStore(SharedPreferences prefs, String key, String value, ShortcutViewModel viewModel) {
        putString(prefs, key, value);
        return viewModel.getPrefs();
    }
}
