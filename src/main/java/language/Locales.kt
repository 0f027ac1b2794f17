package language

import java.util.Locale

// Kotlin callers use the Language to Locale mapping of LanguageKt as an extension and a top-level function.
fun Language.toLocale(): Locale = LanguageKt.toLocale(this)

fun fromLocale(locale: Locale): Language = LanguageKt.fromLocale(locale)
