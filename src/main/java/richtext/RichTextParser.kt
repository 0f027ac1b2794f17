/*
 * isRichText gates all parsing. Content must start with "[" after leading whitespace and must
 * parse as an array whose every element is an object with a "type". parse then maps each object to
 * a RichTextItem, recursing into "items" for nested rows. serialize is the inverse: it always
 * writes a styles array and writes null text as "".
 */
package richtext

import model.Paragraph
import model.RichTextItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * A rich-text note's content: a JSON array with one object per block,
 * `{"type": "block_headline", "text": "...", "styles": [{"type": "bold", "start": 0, "length": 3}]}`
 * (a list block carries its rows under "items"). Plain-text notes hold their text as is.
 */
object RichTextParser {

    fun isRichText(content: String?): Boolean {
        // A cheap check before any JSON parsing; null or blank content is never rich text.
        if (content.isNullOrBlank() || !content.trimStart().startsWith("[")) return false
        // Any parse error gives false. An empty array "[]" passes, since all() holds when there
        // are no elements.
        return try {
            val array = JSONArray(content)
            (0 until array.length()).all { array.optJSONObject(it)?.has("type") == true }
        } catch (e: Exception) {
            false
        }
    }

    fun isPlainEmpty(content: String?): Boolean = content.isNullOrEmpty()

    /** Non-rich or broken content gives an empty list. */
    fun parse(content: String?): List<RichTextItem> {
        // Content that passes is parsed a second time here to build the items.
        if (!isRichText(content)) return emptyList()
        return parseItems(JSONArray(content))
    }

    fun serialize(items: List<RichTextItem>): String = toJson(items).toString()

    private fun parseItems(array: JSONArray): List<RichTextItem> = (0 until array.length()).map { i ->
        val json = array.getJSONObject(i)
        RichTextItem().apply {
            type = json.optString("type")
            text = json.optString("text")
            // A missing "styles" gives an empty list, while a missing "items" leaves items null.
            styles = json.optJSONArray("styles")?.let { styles ->
                (0 until styles.length()).map { j ->
                    val style = styles.getJSONObject(j)
                    Paragraph.StyleRange().apply {
                        type = style.optString("type")
                        // A missing start or length reads as 0.
                        start = style.optInt("start")
                        length = style.optInt("length")
                    }
                }
            } ?: emptyList()
            items = json.optJSONArray("items")?.let { parseItems(it) }
        }
    }

    private fun toJson(items: List<RichTextItem>): JSONArray = JSONArray().apply {
        for (item in items) {
            // A null text is written as "", so it parses back as an empty string.
            val json = JSONObject().put("type", item.type).put("text", item.text ?: "")
            json.put("styles", JSONArray().apply {
                item.styles?.forEach {
                    put(JSONObject().put("type", it.type).put("start", it.start).put("length", it.length))
                }
            })
            // The "items" key is written only for items that have a nested list, and is converted
            // by recursion.
            item.items?.let { json.put("items", toJson(it)) }
            put(json)
        }
    }
}
