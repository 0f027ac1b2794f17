/*
 * Enumerates the selectable UI languages, each holding a fixed display label; LanguageManager
 * stores a constant's name and parses it back with valueOf.
 */
package language;

public enum Language {
    EN("English"),
    RU("Русский"),
    ES("Español"),
    ES_MX("Español (México)"),
    TR("Türkçe"),
    AR("العربية"),
    FR("Français"),
    DE("Deutsch"),
    IT("Italiano"),
    PT_BR("Português (Brasil)"),
    HI("हिंदी"),
    IN("Indonesia"),
    MS("Melayu"),
    PIL("Pilipino"),

    KO("한국어"),
    JA("日本語"),

    ZH_CN("简体中文"),
    ZH_TW("繁體中文");

    private final String label;

    Language(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
