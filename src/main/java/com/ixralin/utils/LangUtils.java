/*
 * Switches the app's resource locale to one language code and records the choice in Prefs,
 * together with a language_COUNTRY style locale string. It also picks a default language from the
 * supported list, falling back by country name.
 */
package com.ixralin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixralin.activities.MainActivity;

import java.util.Locale;

public class LangUtils {
    public static boolean recreateSignalSended = false;

    public static final String LANG_TR = "tr";
    public static final String LANG_AR = "ar";
    public static final String LANG_AZ = "az";
    public static final String LANG_DE = "de";
    public static final String LANG_EN = "en";
    public static final String LANG_RU = "ru";
    public static final String LANG_SV = "sv";

    public static final String[] LANGS = {LANG_TR, LANG_AR, LANG_AZ, LANG_DE, LANG_EN, LANG_RU, LANG_SV};

    public static void changeLocale(Context context, String lang, boolean isRecreate) {
        // Keeps only the part before the first underscore; e.g. en_GB becomes en.
        if (lang.indexOf("_") > -1) lang = lang.split("_")[0];
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Locale locale = new Locale(lang);
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
        // The country part is the language code upper-cased, e.g. tr_TR; en_EN is replaced by
        // en_US.
        String langLocale = lang + "_" + lang.toUpperCase();
        if (langLocale.equals("en_EN")) {
            langLocale = "en_US";
        }
        // Sets a static flag on MainActivity from isRecreate; the two-argument overload below
        // always passes true.
        MainActivity.needRecreateAfterChangeLocale = isRecreate;
        Prefs.setLanguage(context, lang);
        Prefs.setLangLocale(context, langLocale);
    }

    public static void changeLocale(Context context, String lang) {
        changeLocale(context, lang, true);
    }

    /**
     * Returns langCode only when it exactly matches an entry of LANGS. Otherwise it returns
     * Turkish for a country name of Türkiye or Turkey and English for anything else.
     */
    public static String getDefaultLanguage(String langCode, String countryName) {
        for (String lang : LANGS) {
            if (lang.equals(langCode)) return langCode;
        }
        return (countryName.equals("Türkiye") || countryName.equals("Turkey")) ? LANG_TR : LANG_EN;
    }

}
