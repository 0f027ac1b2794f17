package app.web

import ads.AdSettings
import android.content.Context
import app.webstorage.WebStorageUtil
import crypto.CryptoHelper
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The signed-in web account and the file downloads of the app's web API. The account is the
 * "userinfo" the sign-in reply carried, kept as "web_login_user" (uid, idtoken, email, photo).
 */
class WebClient private constructor() {

    interface LoginCallback {
        fun onSuccess()
        fun onFailed(errorMessage: String?)
    }

    private fun user(context: Context): JSONObject =
        try {
            JSONObject(AdSettings.getPrefs(context).getString("web_login_user", "") ?: "")
        } catch (e: Exception) {
            JSONObject()
        }

    fun isLoggedIn(context: Context): Boolean = user(context).optString("uid").isNotEmpty()

    fun getEmail(context: Context): String = user(context).optString("email")

    fun getPhotoUrl(context: Context): String = user(context).optString("photo")

    /** The sign-in request is WebStorageUtil's login request (the same address and tag). */
    fun login(context: Context, url: String, callback: LoginCallback, tag: String) {
        WebStorageUtil.loginInBackground(context, callback)
    }

    /** Tells the server in the background; the account is forgotten here at once. */
    fun logout(context: Context, url: String, tag: String) {
        val form = form(context, RequestParams.create(context).put("idtoken", user(context).optString("idtoken")), tag)
        AdSettings.getPrefs(context).edit().remove("web_login_user").apply()
        Thread {
            try {
                NetworkHelper.post(context, url, form)
            } catch (e: Exception) {
                logging.Logger.logException(e)
            }
        }.start()
    }

    /** Fetches the file stored at remotePath into localPath, in the background. */
    fun download(context: Context, url: String, remotePath: String, localPath: String, callback: NetworkHelper.Callback, tag: String) {
        val params = RequestParams.create(context)
            .put("idtoken", user(context).optString("idtoken"))
            .put("storagepath", remotePath)
        Thread {
            try {
                NetworkHelper.download(context, url, form(context, params, tag), localPath)
                callback.onSuccess(localPath)
            } catch (e: Exception) {
                callback.onFailure(e.toString())
            }
        }.start()
    }

    private fun form(context: Context, params: RequestParams, tag: String) =
        "pkg=" + context.packageName + "&data=" +
            URLEncoder.encode(CryptoHelper.encryptData(context, params.toString()), "UTF-8") + "&tag=" + tag

    companion object {
        private val instance = WebClient()

        @JvmStatic
        fun getInstance(): WebClient = instance
    }
}
