package com.valtevik.lunarcalendar.settings;

/** The settings holder under the name Preferences uses: its fields are AppConfig's, one copy. */
public class Settings extends AppConfig {
}
