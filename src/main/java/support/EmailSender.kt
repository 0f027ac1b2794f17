package support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the user's mail app: a mail to an address, or the feedback mail with its text, subject
 * and attached images. Without a mail app nothing happens.
 */
object EmailSender {
    @JvmStatic
    fun sendEmail(context: Context, address: String) {
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
    }

    @JvmStatic
    fun sendEmail(context: Context, content: String, attachments: ArrayList<Uri>?, subject: String) {
        val intent = if (attachments.isNullOrEmpty()) {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // An activity hears back under 1001 (FeedbackActivity then shows its thank-you sheet).
        start(context, intent.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, content), 1001)
    }

    @JvmStatic
    fun sendFeedback(context: Context, content: String, attachments: ArrayList<Uri>?, subject: String) =
        sendEmail(context, content, attachments, subject)

    private fun start(context: Context, intent: Intent, requestCode: Int = -1) {
        try {
            val chooser = Intent.createChooser(intent, null)
            if (context is Activity && requestCode >= 0) context.startActivityForResult(chooser, requestCode)
            else context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
