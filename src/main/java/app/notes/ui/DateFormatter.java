/*
 * Formats a note timestamp as a short label whose detail depends on how close it is to the present
 * moment. Year and day are compared through fixed ASCII-digit strings. The visible label uses the
 * locale of the app's chosen language.
 */
package app.notes.ui;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import language.Language;
import language.LanguageKt;
import language.LanguageManager;

public final class DateFormatter {
    public static final DateFormatter INSTANCE = new DateFormatter();

    private DateFormatter() {
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII, so results can be compared with String.valueOf output
     * and with each other.
     */
    private String format(String pattern, Date date) {
        String str = new SimpleDateFormat(pattern, Locale.ENGLISH).format(date).toString();
        return str;
    }

    private String formatMillis(String pattern, long millis) {
        String str = new SimpleDateFormat(pattern, Locale.ENGLISH).format(Long.valueOf(millis)).toString();
        return str;
    }

    /**
     * Other year gives yyyy-MM-dd, same year but another day gives MM-dd, today gives HH:mm. For
     * example, a time from last year gives its full date, while one from this morning gives its
     * hour and minute. Calendar.get(1) reads the current year, and any exception returns an empty
     * string.
     */
    public final String formatNoteTime(Context context, long millis) {
        try {
            Language language = LanguageManager.INSTANCE.getLanguage(context);
            String yearMillis = formatMillis("yyyy", millis);
            if (!yearMillis.equals(String.valueOf(Calendar.getInstance().get(1)))) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", LanguageKt.toLocale(language));
                return simpleDateFormat.format(Long.valueOf(millis)).toString();
            } else if (!formatMillis("yyyyMMdd", millis).equals(format("yyyyMMdd", new Date()))) {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd", LanguageKt.toLocale(language));
                return simpleDateFormat2.format(Long.valueOf(millis)).toString();
            } else {
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("HH:mm", LanguageKt.toLocale(language));
                return simpleDateFormat3.format(Long.valueOf(millis)).toString();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
