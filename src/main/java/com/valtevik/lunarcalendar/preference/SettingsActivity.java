/*
 * Drives the settings: each header opens one of the two fragments, which read and write the shared
 * "com.valtevik.sc_preferences" file. The language fragment stores the chosen language and
 * country, switches the resources' locale, closes the activity and sends the language broadcast.
 * The widget fragment reads the stored colours and lunar switch, then gives the ColorPreference
 * rows their painters and click handlers. The static widgetSettingsChanged flag, set by the switch
 * and read and cleared in onBackPressed, tells the activity to restart MainActivity instead of
 * just closing.
 */
package com.valtevik.lunarcalendar.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.TextView;

import com.valtevik.lunarcalendar.MainActivity;
import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.settings.AppConfig;

import java.util.List;
import java.util.Locale;

/**
 * The app's settings: a list of two screens, the language (LocalPreferenceFragment) and the widget's
 * colours (WidgetPreferenceFragment). The values are kept in "com.valtevik.sc_preferences" under the
 * one-letter keys that CalendarInitializer reads. After a change, or when opened with the
 * isConfigChanged extra (as SwitchReceiver does after a language change), back restarts the calendar.
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

    /**
     * Static, so it outlives one activity or fragment instance within the process; only the
     * restart branch of onBackPressed resets it.
     */
    public static boolean widgetSettingsChanged;

    /**
     * Read once from the launching Intent in onCreate and never reset here.
     */
    boolean configChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configChanged = getIntent().getBooleanExtra("isConfigChanged", false);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.pref_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these two fragment names may be loaded from the headers; any other name returns
        // false, and PreferenceActivity refuses to load it.
        return LocalPreferenceFragment.class.getName().equals(fragmentName)
                || WidgetPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    public void onBackPressed() {
        // Either flag triggers the restart; clearing widgetSettingsChanged first means a later
        // settings visit with no changes backs out normally.
        if (configChanged || widgetSettingsChanged) {
            widgetSettingsChanged = false;
            // Finishes the running calendar, if any, before starting a fresh one, so one
            // MainActivity remains with the new settings.
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * The keys in use here are "a" and "b" for language and country and "h" for the widget's lunar
     * switch; "i" and "j" hold the two widget colours.
     */
    static SharedPreferences appSettings(Context context) {
        return context.getSharedPreferences("com.valtevik.sc_preferences", Context.MODE_PRIVATE);
    }

    public static class LocalPreferenceFragment extends PreferenceFragment {

        ListPreference languagePreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_local);
            // The preference keyed "language" in pref_local must be a ListPreference, or this cast
            // throws ClassCastException.
            languagePreference = (ListPreference) findPreference("language");
            languagePreference.setOnPreferenceChangeListener(new SettingsChangeListener(this));
        }

        /** Stores and applies the chosen language, then closes; SwitchReceiver reopens the settings. */
        void onLocalSettingChanged(Object newValue) {
            // The language and country arrays are indexed in step with the list's entry values. A
            // value that is not in the list gives -1, and the array lookups below then throw
            // ArrayIndexOutOfBoundsException.
            int index = languagePreference.findIndexOfValue(String.valueOf(newValue));
            AppConfig.languageCode = getResources().getStringArray(R.array.language)[index];
            AppConfig.countryCode = getResources().getStringArray(R.array.country)[index];
            // commit writes synchronously, so both codes are stored before the activity finishes
            // and the broadcast is sent.
            appSettings(getActivity()).edit().putString("a", AppConfig.languageCode)
                    .putString("b", AppConfig.countryCode).commit();
            Configuration configuration = getResources().getConfiguration();
            // Only this app's resources take the new locale; the activity is then closed rather
            // than redrawn.
            configuration.locale = new Locale(AppConfig.languageCode, AppConfig.countryCode);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            getActivity().finish();
            // setPackage restricts delivery to this app's own receivers.
            getActivity().sendBroadcast(new Intent("com.valtevik.sportscalendar.language")
                    .setPackage(getActivity().getPackageName()));
        }
    }

    public static class WidgetPreferenceFragment extends PreferenceFragment {

        SharedPreferences preferences;
        int colorOne;
        int colorTwo;
        ColorPreference preview;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_widget);
            preferences = appSettings(getActivity());
            // Default colour one is 0x66000000: black with alpha 0x66, that is 102 of 255, about
            // 40% opaque. Colour two defaults to white.
            colorOne = preferences.getInt("i", 0x66000000);
            colorTwo = preferences.getInt("j", Color.WHITE);
            preview = (ColorPreference) findPreference("preview");
            // colorOne and colorTwo are loaded above before any painter is attached; initColorView
            // reads those two fields.
            preview.setPainter(new ColorOneInitializer(this));
            ColorPreference one = (ColorPreference) findPreference("color_one");
            one.setPainter(new ColorOneUpdater(this));
            one.setListener(getActivity(), new ColorOnePreferenceClick(this));
            ColorPreference two = (ColorPreference) findPreference("color_two");
            two.setPainter(new ColorTwoUpdater(this));
            two.setListener(getActivity(), new ColorTwoPreferenceClick(this));
            SwitchPreference lunar = (SwitchPreference) findPreference("widget_lunar");
            // The switch shows the value stored under "h", default true, so its state follows the
            // shared file rather than the preference's own key.
            lunar.setChecked(preferences.getBoolean("h", true));
            lunar.setOnPreferenceChangeListener(new WidgetSettingsChangeListener(this));
        }

        /** The preview: the widget's text in colour two on colour one. */
        void initColorView(View view) {
            // The view handed in must contain the widget_preview TextView, or the cast or the
            // setters fail.
            TextView sample = (TextView) view.findViewById(R.id.widget_preview);
            sample.setBackgroundColor(colorOne);
            sample.setTextColor(colorTwo);
        }

        void onWidgetSettingChanged(Object newValue) {
            // A SwitchPreference passes its new value as a Boolean. The value is applied to
            // AppConfig at once and saved asynchronously, and the flag makes back restart the
            // calendar.
            AppConfig.showWidgetLunar = (Boolean) newValue;
            preferences.edit().putBoolean("h", AppConfig.showWidgetLunar).apply();
            widgetSettingsChanged = true;
        }
    }
}
