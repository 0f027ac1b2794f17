package support

import android.content.Context
import android.content.Intent

/** Hands plain text to another app through the system share sheet. */
object ShareUtils {
    @JvmStatic
    fun share(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic fun shareText(context: Context, text: String) = share(context, text)
}
