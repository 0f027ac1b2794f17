package app.web

import android.content.Context
import org.json.JSONObject

/** The fields of one web API request, sent as JSON text. */
class RequestParams private constructor() {
    private val json = JSONObject()

    fun put(key: String, value: Any?): RequestParams = apply { json.put(key, value) }

    override fun toString(): String = json.toString()

    companion object {
        @JvmStatic
        fun create(context: Context): RequestParams = RequestParams()
    }
}
