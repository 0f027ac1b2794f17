package language;

import android.content.Context;

import java.util.Locale;

import core.NoWhenBranchMatchedException;

import wc.Intrinsics;

public final class LanguageKt {
    /**
     * Maps the locale of the context's configuration, not the stored choice. Both en and every
     * unmatched code give EN.
     */
    public static final Language getCurrentLanguage(Context context) {
        String country;
        String language;
        label:
        {
            Intrinsics.f(context, "<this>");
            Locale locale = LanguageManager.instance.getLocale(context);
            language = locale.getLanguage();
            Intrinsics.e(language, "locale.language");
            Locale locale1 = Locale.ROOT;
            Intrinsics.e(locale1, "ROOT");
            // ROOT keeps lowercasing independent of the default locale, whose Turkish rules would
            // change the letter I.
            language = language.toLowerCase(locale1);
            Intrinsics.e(language, "this as java.lang.String).toLowerCase(locale)");
            country = locale.getCountry();
            Intrinsics.e(country, "locale.country");
            Intrinsics.e(locale1, "ROOT");
            country = country.toLowerCase(locale1);
            Intrinsics.e(country, "this as java.lang.String).toLowerCase(locale)");

            if (!Intrinsics.a(language, "en")) {
                if (Intrinsics.a(language, "ar")) {
                    return Language.AR;
                }

                // es-MX must be tested before plain es, which would otherwise catch it.
                if (Intrinsics.a(language, "es") && Intrinsics.a(country, "mx")) {
                    return Language.ES_MX;
                }

                if (Intrinsics.a(language, "es")) {
                    return Language.ES;
                }

                if (Intrinsics.a(language, "fr")) {
                    return Language.FR;
                }

                if (Intrinsics.a(language, "fil")) {
                    return Language.PIL;
                }

                if (Intrinsics.a(language, "hi")) {
                    return Language.HI;
                }

                // Matches the code Locale reports for Indonesian.
                if (Intrinsics.a(language, "in")) {
                    return Language.IN;
                }

                // Only it-IT gives IT, and only pt-BR gives PT_BR. it-CH and pt-PT fall through to
                // EN.
                if (Intrinsics.a(language, "it") && Intrinsics.a(country, "it")) {
                    return Language.IT;
                }

                if (Intrinsics.a(language, "ms")) {
                    return Language.MS;
                }

                if (Intrinsics.a(language, "pt") && Intrinsics.a(country, "br")) {
                    return Language.PT_BR;
                }

                if (Intrinsics.a(language, "ru")) {
                    return Language.RU;
                }

                if (Intrinsics.a(language, "tr")) {
                    return Language.TR;
                }

                // zh needs country cn or tw; zh-HK ends as EN here, unlike in matchLanguage.
                if (Intrinsics.a(language, "zh") && Intrinsics.a(country, "cn")) {
                    return Language.ZH_CN;
                }

                if (Intrinsics.a(language, "zh") && Intrinsics.a(country, "tw")) {
                    return Language.ZH_TW;
                }

                if (Intrinsics.a(language, "ko")) {
                    return Language.KO;
                }

                if (Intrinsics.a(language, "de")) {
                    return Language.DE;
                }

                if (Intrinsics.a(language, "ja")) {
                    return Language.JA;
                }
                break label;
            }
            return Language.EN;
        }
        return Language.EN;
    }

    /**
     * Expects lowercase codes. It uses the same table as getCurrentLanguage except for zh: any
     * country but cn, including none, gives ZH_TW.
     */
    private static final Language matchLanguage(String language, String country) {
        if (!Intrinsics.a(language, "en")) {
            if (Intrinsics.a(language, "ar")) {
                return Language.AR;
            }

            if (Intrinsics.a(language, "de")) {
                return Language.DE;
            }

            if (Intrinsics.a(language, "es") && Intrinsics.a(country, "mx")) {
                return Language.ES_MX;
            }

            if (Intrinsics.a(language, "es")) {
                return Language.ES;
            }

            if (Intrinsics.a(language, "fil")) {
                return Language.PIL;
            }

            if (Intrinsics.a(language, "fr")) {
                return Language.FR;
            }

            if (Intrinsics.a(language, "hi")) {
                return Language.HI;
            }

            if (Intrinsics.a(language, "in")) {
                return Language.IN;
            }

            if (Intrinsics.a(language, "it") && Intrinsics.a(country, "it")) {
                return Language.IT;
            }

            if (Intrinsics.a(language, "ja")) {
                return Language.JA;
            }

            if (Intrinsics.a(language, "ko")) {
                return Language.KO;
            }

            if (Intrinsics.a(language, "ms")) {
                return Language.MS;
            }

            if (Intrinsics.a(language, "pt") && Intrinsics.a(country, "br")) {
                return Language.PT_BR;
            }

            if (Intrinsics.a(language, "ru")) {
                return Language.RU;
            }

            if (Intrinsics.a(language, "tr")) {
                return Language.TR;
            }

            if (Intrinsics.a(language, "zh")) {
                return Intrinsics.a(country, "cn")
                        ? Language.ZH_CN : Language.ZH_TW;
            }
        }

        return Language.EN;
    }

    /**
     * Lowercases both parts with ROOT, so pt_BR reaches matchLanguage as "pt" and "br".
     */
    public static final Language fromLocale(Locale locale) {
        Intrinsics.f(locale, "<this>");
        String language = locale.getLanguage();
        Intrinsics.e(language, "language");
        Locale rootLocale = Locale.ROOT;
        Intrinsics.e(rootLocale, "ROOT");
        language = language.toLowerCase(rootLocale);
        Intrinsics.e(language, "this as java.lang.String).toLowerCase(locale)");

        String country = locale.getCountry();
        Intrinsics.e(country, "country");
        Intrinsics.e(rootLocale, "ROOT");
        country = country.toLowerCase(rootLocale);
        Intrinsics.e(country, "this as java.lang.String).toLowerCase(locale)");

        return matchLanguage(language, country);
    }

    /**
     * Inverse mapping used by applyLocale and isRtl. IT and JA carry a country (it_IT, ja_JP),
     * while FR, DE and KO are language-only. ES_MX, PT_BR, IT and the Chinese pair keep their
     * country, so fromLocale maps them back to the same constant.
     */
    public static final Locale toLocale(Language language) {
        Intrinsics.f(language, "<this>");
        switch (language) {
            case EN:
                Locale ENGLISH = Locale.ENGLISH;
                Intrinsics.e(ENGLISH, "ENGLISH");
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
                Intrinsics.e(FRENCH, "FRENCH");
                return FRENCH;
            case DE:
                Locale GERMAN = Locale.GERMAN;
                Intrinsics.e(GERMAN, "GERMAN");
                return GERMAN;
            case IT:
                Locale ITALY = Locale.ITALY;
                Intrinsics.e(ITALY, "ITALY");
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
                Intrinsics.e(KOREAN, "KOREAN");

                return KOREAN;
            case JA:
                Locale JAPAN = Locale.JAPAN;
                Intrinsics.e(JAPAN, "JAPAN");

                return JAPAN;
            case ZH_CN:
                Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
                Intrinsics.e(SIMPLIFIED_CHINESE, "SIMPLIFIED_CHINESE");

                return SIMPLIFIED_CHINESE;
            case ZH_TW:
                Locale TAIWAN = Locale.TAIWAN;
                Intrinsics.e(TAIWAN, "TAIWAN");
                return TAIWAN;
            // Unreachable while every constant has a case. A new constant without one throws here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
