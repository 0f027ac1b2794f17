package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import android.app.Activity
import ads.consent.ConsentHelper
import app.contextutil.ContextUtils
import notes.notepad.checklist.calendar.todolist.notebook.R

/** The terms of use open in the app's policy page, under their own title. */
object TermsOfUseActivity {
    @JvmStatic
    fun start(activity: Activity) = ConsentHelper.openPolicyActivity(
        activity, activity.getString(R.string.termsOfUse), ContextUtils.getColor(activity, R.color.webToolbar), "", false
    )
}
