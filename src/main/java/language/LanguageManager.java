/*
 * Keeps the app's chosen language in a static cache and in the "ps_lc" entry of the
 * "prefs_lib_language" preferences, which holds a Language constant name or an empty string.
 * setLanguage fills both, then applyLocale pushes the matching Locale into the context's
 * resources. getStoredLanguage and getLanguage read the cache first and parse the stored name only
 * when the cache is null. With nothing stored, getLanguageOrDefault falls back to the JVM default
 * locale and getLanguage to the configuration locale. getSystemLanguage ignores the stored choice
 * and reads the system locale.
 */
package language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.text.TextUtilsCompat;

import kotlin.text.StringsKt;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageManager {
    /**
     * instance and INSTANCE are the same object; every member is static, so the object only serves
     * as a receiver, as in LanguageKt's instance.getLocale call.
     */
    public static final LanguageManager instance = new LanguageManager();
    public static final LanguageManager INSTANCE = instance;
    /**
     * Process-wide cache shared by setLanguage and the getters; while it is non-null, the
     * preferences are not read again.
     */
    private static Language currentLanguage = null;

    /**
     * True for any non-blank stored name, even one that is not a Language constant, while
     * getStoredLanguage returns null for such a name.
     */
    public static final boolean hasStoredLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String languageCode = context.getSharedPreferences("prefs_lib_language", 0).getString("ps_lc", "");
        return !(languageCode == null || StringsKt.isBlank(languageCode));
    }

    @SuppressLint("ApplySharedPref")
    public static final void setLanguage(Context context, Language language) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // The cache is set before the write, so if the preferences write throws, later getters
            // in this process still return the new language.
            currentLanguage = language;
            SharedPreferences sp = context.getSharedPreferences("prefs_lib_language", 0);

            SharedPreferences.Editor editor = sp != null ? sp.edit() : null;

            if (editor != null) {
                // A null language stores an empty string, which hasStoredLanguage and the getters
                // treat as nothing stored.
                String languageCode = language != null ? language.name() : "";
                editor.putString("ps_lc", languageCode);
            }
            if (editor != null) {
                editor.putLong("language_time", System.currentTimeMillis());
            }
            if (editor != null) {
                // commit writes synchronously, so the new name is persisted before applyLocale
                // runs.
                editor.commit();
            }
            // The returned context is dropped, so only the configuration update on context's
            // resources takes effect from this call.
            applyLocale(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or when the stored name is not a constant: valueOf's
     * IllegalArgumentException is caught and logged, and the cache stays null, so the next call
     * retries the lookup.
     */
    public static final Language getStoredLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (currentLanguage == null) {
                SharedPreferences sp = context.getSharedPreferences("prefs_lib_language", 0);

                String languageCode = sp.getString("ps_lc", "");

                boolean isEmpty = languageCode == null || languageCode.length() <= 0;

                if (!isEmpty) {
                    currentLanguage = Language.valueOf(languageCode);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentLanguage;
    }

    /**
     * The fallback uses Locale.getDefault() rather than the resources configuration, so the result
     * can differ from getLanguage when those two locales differ.
     */
    public static final Language getLanguageOrDefault(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        Language language = getStoredLanguage(context);
        if (language == null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            language = LanguageKt.fromLocale(locale);
        }
        return language;
    }

    /**
     * API 24 and up take the first entry of the configuration's locale list; older releases read
     * the single locale field.
     */
    public static final Locale getLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final Locale defaultLocale;
        final int currentApi = Build.VERSION.SDK_INT;
        if (currentApi >= Build.VERSION_CODES.N) {
            defaultLocale = context.getResources().getConfiguration().getLocales().get(0);
            Intrinsics.checkNotNullExpressionValue(defaultLocale, "resources.configuration.locales[0]");
        } else {
            defaultLocale = context.getResources().getConfiguration().locale;
            Intrinsics.checkNotNullExpressionValue(defaultLocale, "resources.configuration.locale");
        }
        return defaultLocale;
    }

    /**
     * Unlike getStoredLanguage, an unknown stored name throws out of here. With nothing stored,
     * the configuration locale is returned without being cached.
     */
    public static final Language getLanguage(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        if (currentLanguage == null) {
            SharedPreferences sp = context.getSharedPreferences("prefs_lib_language", 0);
            String languageCode = sp.getString("ps_lc", "");
            boolean isEmpty = languageCode == null || languageCode.length() <= 0;
            if (!isEmpty) {
                currentLanguage = Language.valueOf(languageCode);
            }
        }
        Language language = currentLanguage;
        return language != null ? language : LanguageKt.getCurrentLanguage(context);
    }
    /**
     * Takes the first entry of the system locale list on API 24 and up, and the JVM default before
     * that. It then applies the same ordered table as getCurrentLanguage, so zh matches only with
     * cn or tw, and it_CH gives EN.
     */
    public static final Language getSystemLanguage() {
        Locale defaultLocale = Build.VERSION.SDK_INT >= 24
                ? LocaleList.getDefault().get(0)
                : Locale.getDefault();

        String language = defaultLocale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "locale.language");
        Locale rootLocale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(rootLocale, "ROOT");
        language = language.toLowerCase(rootLocale);
        Intrinsics.checkNotNullExpressionValue(language, "this as java.lang.String).toLowerCase(locale)");

        String country = defaultLocale.getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "locale.country");
        Intrinsics.checkNotNullExpressionValue(rootLocale, "ROOT");
        country = country.toLowerCase(rootLocale);
        Intrinsics.checkNotNullExpressionValue(country, "this as java.lang.String).toLowerCase(locale)");

        if (Intrinsics.areEqual(language, "en")) {
            return Language.EN;
        } else {
            if (Intrinsics.areEqual(language, "ar")) {
                return Language.AR;
            }

            if (Intrinsics.areEqual(language, "es") && Intrinsics.areEqual(country, "mx")) {
                return Language.ES_MX;
            }

            if (Intrinsics.areEqual(language, "es")) {
                return Language.ES;
            }

            if (Intrinsics.areEqual(language, "fr")) {
                return Language.FR;
            }

            if (Intrinsics.areEqual(language, "fil")) {
                return Language.PIL;
            }

            if (Intrinsics.areEqual(language, "hi")) {
                return Language.HI;
            }

            if (Intrinsics.areEqual(language, "in")) {
                return Language.IN;
            }

            if (Intrinsics.areEqual(language, "it") && Intrinsics.areEqual(country, "it")) {
                return Language.IT;
            }

            if (Intrinsics.areEqual(language, "ms")) {
                return Language.MS;
            }

            if (Intrinsics.areEqual(language, "pt") && Intrinsics.areEqual(country, "br")) {
                return Language.PT_BR;
            }

            if (Intrinsics.areEqual(language, "ru")) {
                return Language.RU;
            }

            if (Intrinsics.areEqual(language, "tr")) {
                return Language.TR;
            }

            if (Intrinsics.areEqual(language, "zh") && Intrinsics.areEqual(country, "cn")) {
                return Language.ZH_CN;
            }

            if (Intrinsics.areEqual(language, "zh") && Intrinsics.areEqual(country, "tw")) {
                return Language.ZH_TW;
            }

            if (Intrinsics.areEqual(language, "ko")) {
                return Language.KO;
            }

            if (Intrinsics.areEqual(language, "de")) {
                return Language.DE;
            }

            if (Intrinsics.areEqual(language, "ja")) {
                return Language.JA;
            }
            return Language.EN;
        }
    }

    /**
     * Resolves the language through getLanguage, so a stored choice wins over the configuration
     * locale. Every release updates the existing resources' configuration. From API 24 the method
     * also returns a new context built from that configuration; older releases return the same
     * context. If anything throws, such as getLanguage on an unknown stored name, the error is
     * logged and the context is returned unchanged.
     */
    public static final Context applyLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        try {
            Language language = getLanguage(context);
            Locale currentLocale = LanguageKt.toLocale(language);
            Locale locale = currentLocale;
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= 24) {
                context.getResources().updateConfiguration(configuration, null);
                Context newContext = context.createConfigurationContext(configuration);
                Intrinsics.checkNotNullExpressionValue(newContext, "newContext.createConfigu…ionContext(configuration)");
                context = newContext;
            } else {
                context.getResources().updateConfiguration(configuration, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }
    private LanguageManager() {
    }

    /**
     * Derives the direction from the configuration locale through getCurrentLanguage, not from the
     * stored choice. Because the locale is mapped through the enum, a configuration locale outside
     * the table is judged as EN.
     */
    public static final boolean isRtl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return TextUtilsCompat.getLayoutDirectionFromLocale(LanguageKt.toLocale(LanguageKt.getCurrentLanguage(context))) == 1;
    }
}
