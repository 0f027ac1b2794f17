package res

/**
 * Stand-in for the app's hidden-string decoder: nothing is decoded, the given text comes back
 * unchanged (the key is ignored).
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic fun get(text: String, key: String): String = text
    @JvmStatic fun text(text: String, key: String): String = text
}
