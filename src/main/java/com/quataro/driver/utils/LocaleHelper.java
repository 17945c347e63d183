package com.quataro.driver.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Wraps a context so that its resources use the stored language. A null or empty code keeps the
 * context as it is.
 */
public class LocaleHelper {

    public static Context setLocale(Context base, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return base;
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
