/*
 * Hides the signed-in account behind one interface and picks Firebase or the web storage backend
 * on each call through NetworkUtils.useFirebase. The identity getters, isLoggedIn, signIn and
 * signOut each branch on that check, so the same caller works with either backend.
 * loadUserAvatarBitmap downloads the account photo on a background thread and stores it in the
 * cache directory under the user id. It hands a circular copy to the listener on the main thread,
 * and later calls read the cached file instead.
 */
package app.backup

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.activity.result.ActivityResultLauncher
import app.analytics.AnalyticsEvents
import executor.AsyncExecutor
import app.backup2.BackupManager
import app.callback.ResultCallback
import logging.Logger
import app.webstorage.WebStorageUtil
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import support.FeedbackUtils
import support.NetworkUtils
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import notes.notepad.checklist.calendar.todolist.notebook.R

object LoginHelper {

    /**
     * On Firebase, a signed-in user without a name, or no user at all, gives an empty string
     * rather than null.
     */
    fun getDisplayName(context: Context): String? {
        return if (NetworkUtils.useFirebase(
                context
            )
        ) FirebaseAuth.getInstance().currentUser?.displayName
            ?: "" else WebStorageUtil.getEmail2(
            context
        )
    }

    fun getPhotoUrl(context: Context): String? {
        return if (NetworkUtils.useFirebase(
                context
            )
        ) FirebaseAuth.getInstance().currentUser?.photoUrl
            ?.toString() else WebStorageUtil.getPhotoUrl2(
            context
        )
    }

    // Clips the bitmap to a circle
    private fun createCircleBitmap(bitmap: Bitmap): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val rectWidth: Float
        val height: Float
        // The square uses the shorter side: a 200x100 bitmap gives a 100x100 output.
        if (bitmapWidth > bitmapHeight) {
            height = bitmapHeight.toFloat()
            rectWidth = height
        } else {
            height = bitmapWidth.toFloat()
            rectWidth = height
        }
        val output = Bitmap.createBitmap(rectWidth.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = RectF(0f, 0f, rectWidth, height)
        // Corner radii of half the side turn the rounded rect into a circle, for example radius 50
        // for a 100-pixel square.
        canvas.drawRoundRect(rect, rectWidth / 2, height / 2, paint)
        // SRC_IN keeps the photo's pixels only where the circle was drawn, so everything outside
        // the circle stays transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // A null source rect draws the whole bitmap scaled into the square.
        canvas.drawBitmap(bitmap, null, rect, paint)
        return output
    }

    /**
     * Same empty-string fallback as getDisplayName on Firebase; the result also names the avatar
     * cache file.
     */
    fun getUid(context: Context): String? {
        return if (NetworkUtils.useFirebase(context)) FirebaseAuth.getInstance().currentUser?.uid
            ?: "" else WebStorageUtil.getUserId(context)
    }

    fun loadUserAvatarBitmap(context: Context, singleListener: ResultCallback<Bitmap>) {
        AsyncExecutor.runInBackground {
            try {
                // The cached avatar is keyed by user id, so each account gets its own file.
                val file =
                    File(context.cacheDir.toString() + "/" + getUid(context) + ".png")
                if (!file.exists()) {
                    val connection =
                        URL(getPhotoUrl(context)).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connect()
                    val responseCode = connection.responseCode
                    val inputStream = connection.inputStream
                    val bitmap = try {
                        BitmapFactory.decodeStream(inputStream)
                    } finally {
                        inputStream.close()
                        connection.disconnect()
                    }
                    // A body that is no image leaves the avatar unset, as a failed download does.
                    if (bitmap == null) return@runInBackground
                    saveBitmapToCache(context, bitmap)
                    // Only a 200 response passes the image to the listener.
                    if (responseCode == 200) {
                        AsyncExecutor.runOnMain {
                            singleListener.onResult(createCircleBitmap(bitmap))
                        }
                    }
                } else {
                    // The cached file is decoded on the main thread; an unreadable file gives a
                    // null bitmap and no callback.
                    AsyncExecutor.runOnMain {
                        val bitmap: Bitmap? = BitmapFactory.decodeFile(file.path)
                        if (bitmap != null) singleListener.onResult(createCircleBitmap(bitmap))
                    }
                }
            } catch (e: java.lang.Exception) {
                // A user without a photo (null URL) or a failed download leaves the avatar unset.
                Logger.report(e)
            }
        }
    }

    /**
     * Any exception from either backend counts as logged out; it is logged and reported as an
     * analytics event.
     */
    fun isLoggedIn(context: Context): Boolean {
        var hasLogin = false
        try {
            hasLogin = if (NetworkUtils.useFirebase(
                    context
                )
            ) FirebaseAuth.getInstance().currentUser != null else WebStorageUtil.isLoggedIn(
                context
            )
        } catch (e: java.lang.Exception) {
            Logger.log(e, "hasLogin")
            AnalyticsEvents.logLogin("hasLogin_error")
        }
        return hasLogin
    }

    fun signIn(
        context: Context,
        singInLauncher: ActivityResultLauncher<Intent?>,
        singleListener: ResultCallback<Boolean>
    ) {
        if (NetworkUtils.useFirebase(context)) {
            try {
                // An already signed-in Firebase user gets no sign-in screen and no callback. The
                // result of a launched flow comes back through the launcher, not through
                // singleListener.
                if (FirebaseAuth.getInstance().currentUser == null) {
                    val providers = arrayListOf(
                        AuthUI.IdpConfig.GoogleBuilder()
                            .build()
                    )
                    val signInIntent = AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build()
                    singInLauncher.launch(signInIntent)
                }
            } catch (e: java.lang.Exception) {
                Logger.log(e, "lee")
            }
        } else {
            WebStorageUtil.login(context, singleListener)
        }
    }

    fun signOut(context: Context) {
        if (NetworkUtils.useFirebase(context)) {
            // The backup state is reset and the message shown only after sign-out completes.
            AuthUI.getInstance().signOut(context).addOnCompleteListener {
                BackupManager.companion.reset()
                FeedbackUtils.showMessage(
                    context,
                    context.resources.getString(R.string.logged_out)
                )
            }
        } else {
            WebStorageUtil.logout(context)
        }
    }

    /**
     * Failures are only printed, so when the file is missing the next load downloads the photo
     * again.
     */
    private fun saveBitmapToCache(context: Context, bitmap: Bitmap) {
        try {
            val file =
                File(context.cacheDir.toString() + "/" + getUid(context) + ".png")
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
