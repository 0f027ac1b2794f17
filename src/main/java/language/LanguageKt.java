/*
 * Maps between Java locales and Language constants. getCurrentLanguage reads the context's
 * configuration locale through LanguageManager.getLocale, while fromLocale accepts any Locale and
 * passes it to matchLanguage. Both lowercase language and country with Locale.ROOT before
 * comparing, so "PT"/"BR" matches like "pt"/"br". toLocale goes the other way, turning a constant
 * into the Locale that LanguageManager.applyLocale installs. An unrecognised language code, and
 * "en" itself, resolves to EN.
 */
package language;

import android.content.Context;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageKt {
    /**
     * Tests the lowercased pair in a fixed order, and the first match wins: es_MX meets the es+mx
     * test before the plain es test and gives ES_MX, while es_AR gives ES. Some entries also need
     * a country: it only with it, pt only with br, zh only with cn or tw. So it_CH, pt_PT or zh_HK
     * fall through to EN here, whereas matchLanguage turns any non-cn zh into ZH_TW.
     */
    public static final Language getCurrentLanguage(Context context) {
        String country;
        String language;
        label:
        {
            Intrinsics.checkNotNullParameter(context, "<this>");
            Locale locale = LanguageManager.instance.getLocale(context);
            language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "locale.language");
            Locale locale1 = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale1, "ROOT");
            // Lowercasing with ROOT keeps the comparison independent of the default locale's case
            // rules; under a Turkish default, "IT" would lowercase to a dotless ı and miss "it".
            language = language.toLowerCase(locale1);
            Intrinsics.checkNotNullExpressionValue(language, "this as java.lang.String).toLowerCase(locale)");
            country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "locale.country");
            Intrinsics.checkNotNullExpressionValue(locale1, "ROOT");
            country = country.toLowerCase(locale1);
            Intrinsics.checkNotNullExpressionValue(country, "this as java.lang.String).toLowerCase(locale)");

            // "en" skips every test and reaches the final return EN; a pair that matches no branch
            // breaks out of the labelled block and also returns EN.
            if (!Intrinsics.areEqual(language, "en")) {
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
                break label;
            }
            return Language.EN;
        }
        return Language.EN;
    }

    /**
     * Runs the same lookup as getCurrentLanguage in a different test order, which changes no
     * result: only the two es branches can accept the same pair, and es+mx is still tested first.
     * It differs only for zh, where any country other than cn, including none, yields ZH_TW, so
     * zh_HK and bare zh both map to ZH_TW.
     */
    private static final Language matchLanguage(String language, String country) {
        if (!Intrinsics.areEqual(language, "en")) {
            if (Intrinsics.areEqual(language, "ar")) {
                return Language.AR;
            }

            if (Intrinsics.areEqual(language, "de")) {
                return Language.DE;
            }

            if (Intrinsics.areEqual(language, "es") && Intrinsics.areEqual(country, "mx")) {
                return Language.ES_MX;
            }

            if (Intrinsics.areEqual(language, "es")) {
                return Language.ES;
            }

            if (Intrinsics.areEqual(language, "fil")) {
                return Language.PIL;
            }

            if (Intrinsics.areEqual(language, "fr")) {
                return Language.FR;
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

            if (Intrinsics.areEqual(language, "ja")) {
                return Language.JA;
            }

            if (Intrinsics.areEqual(language, "ko")) {
                return Language.KO;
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

            if (Intrinsics.areEqual(language, "zh")) {
                return Intrinsics.areEqual(country, "cn")
                        ? Language.ZH_CN : Language.ZH_TW;
            }
        }

        return Language.EN;
    }

    /**
     * Normalizes the locale the same way getCurrentLanguage does and hands the pair to
     * matchLanguage. For example, new Locale("pt", "BR") gives country "BR", which is lowercased
     * to "br" and returns PT_BR. LanguageManager.getLanguageOrDefault calls this with
     * Locale.getDefault() when nothing is stored.
     */
    public static final Language fromLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "<this>");
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "language");
        Locale rootLocale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(rootLocale, "ROOT");
        language = language.toLowerCase(rootLocale);
        Intrinsics.checkNotNullExpressionValue(language, "this as java.lang.String).toLowerCase(locale)");

        String country = locale.getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "country");
        Intrinsics.checkNotNullExpressionValue(rootLocale, "ROOT");
        country = country.toLowerCase(rootLocale);
        Intrinsics.checkNotNullExpressionValue(country, "this as java.lang.String).toLowerCase(locale)");

        return matchLanguage(language, country);
    }

    /**
     * Uses a built-in Locale constant where one exists and builds the rest from codes. Some
     * results carry a country and some do not: IT becomes it_IT, JA ja_JP, ZH_CN zh_CN and ZH_TW
     * zh_TW, while KO, FR and DE are language-only. For these, fromLocale returns the same
     * constant, e.g. IT → it_IT → it/it → IT.
     */
    public static final Locale toLocale(Language language) {
        Intrinsics.checkNotNullParameter(language, "<this>");
        switch (language) {
            case EN:
                Locale ENGLISH = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
                return ENGLISH;
            case RU:
                return new Locale("ru");
            case ES:
                return new Locale("es");
            case ES_MX:
                return new Locale("es", "MX");
            case TR:
                return new Locale("tr");
            case AR:
                return new Locale("ar");
            case FR:
                Locale FRENCH = Locale.FRENCH;
                Intrinsics.checkNotNullExpressionValue(FRENCH, "FRENCH");
                return FRENCH;
            case DE:
                Locale GERMAN = Locale.GERMAN;
                Intrinsics.checkNotNullExpressionValue(GERMAN, "GERMAN");
                return GERMAN;
            case IT:
                Locale ITALY = Locale.ITALY;
                Intrinsics.checkNotNullExpressionValue(ITALY, "ITALY");
                return ITALY;
            case PT_BR:
                return new Locale("pt", "BR");
            case HI:
                return new Locale("hi");
            case IN:
                return new Locale("in");
            case MS:
                return new Locale("ms");
            case PIL:
                return new Locale("fil");
            case KO:
                Locale KOREAN = Locale.KOREAN;
                Intrinsics.checkNotNullExpressionValue(KOREAN, "KOREAN");

                return KOREAN;
            case JA:
                Locale JAPAN = Locale.JAPAN;
                Intrinsics.checkNotNullExpressionValue(JAPAN, "JAPAN");

                return JAPAN;
            case ZH_CN:
                Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
                Intrinsics.checkNotNullExpressionValue(SIMPLIFIED_CHINESE, "SIMPLIFIED_CHINESE");

                return SIMPLIFIED_CHINESE;
            case ZH_TW:
                Locale TAIWAN = Locale.TAIWAN;
                Intrinsics.checkNotNullExpressionValue(TAIWAN, "TAIWAN");
                return TAIWAN;
            // Every Language constant has a case above, so this is reached only if a constant is
            // added to Language without a case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
