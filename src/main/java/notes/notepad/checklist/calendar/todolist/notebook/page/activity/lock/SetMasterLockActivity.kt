package notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.pattern.PatternListener
import android.view.pattern.PatternLockView
import android.view.pattern.PatternUtils
import android.widget.TextView
import app.base.BaseActivity
import app.note.NoteEntity
import common.ViewClickHelper
import database.AppLogger
import support.FeedbackUtils
import notes.notepad.checklist.calendar.todolist.notebook.R
import security.SecurityStore

/**
 * Sets the master pattern: drawn once, then again to confirm. Opened with a note ("item"), it
 * locks that note once the pattern is stored. "isForget" is set when the old pattern was checked
 * first, so the new one replaces it.
 */
class SetMasterLockActivity : BaseActivity(R.layout.activity_lock), PatternListener {

    private var patternLockView: PatternLockView? = null
    private var ruleText: TextView? = null
    private var firstPattern: String? = null

    override fun initViews() {
        findViewById<TextView>(R.id.tv_toolbar_title)?.setText(
            if (intent.getBooleanExtra("isForget", false)) R.string.lock_change_password else R.string.lock_set_password
        )
    }

    override fun setupListeners() {
        patternLockView = findViewById(R.id.lock_view)
        ruleText = findViewById(R.id.tv_lock_rule)
        patternLockView?.addPatternListener(this)
        findViewById<View>(R.id.iv_toolbar_back)?.let { ViewClickHelper.setOnSafeClick(it) { finish() } }
    }

    override fun onStarted() {}

    override fun onProgress(list: List<PatternLockView.Cell>) {}

    override fun onClear() {}

    override fun onComplete(list: List<PatternLockView.Cell>) {
        val pattern = PatternUtils.patternToString(patternLockView, list)
        val first = firstPattern
        when {
            pattern.length < 4 -> showWrong(R.string.set_unlock_pattern_tip)
            first == null -> {
                firstPattern = pattern
                ruleText?.setText(R.string.lock_confirm_pattern)
                patternLockView?.clearPattern()
            }
            // A second drawing that differs starts over from the first.
            first != pattern -> {
                firstPattern = null
                showWrong(R.string.lock_pattern_not_match)
            }
            else -> {
                SecurityStore.setPassword(this, pattern)
                (intent.getSerializableExtra("item") as? NoteEntity)?.let { note ->
                    note.isLocked = true
                    AppLogger.getInstance(this).updateNote(this, note)
                    FeedbackUtils.showToast(application, getString(R.string.locked))
                }
                finish()
            }
        }
    }

    /** Shows the pattern as wrong with the message, then clears it after a second. */
    private fun showWrong(message: Int) {
        ruleText?.setText(message)
        ruleText?.setTextColor(Color.parseColor("#EA4436"))
        patternLockView?.setViewMode(2)
        patternLockView?.postDelayed({
            patternLockView?.clearPattern()
            ruleText?.setText(if (firstPattern == null) R.string.set_unlock_pattern_tip else R.string.lock_confirm_pattern)
            ruleText?.setTextColor(Color.parseColor("#707285"))
        }, 1000)
    }

    companion object {
        /** Sets a pattern; isForget when it replaces the one just checked. */
        fun start(activity: Activity, isForget: Boolean) {
            activity.startActivity(Intent(activity, SetMasterLockActivity::class.java).putExtra("isForget", isForget))
        }

        /** Sets a pattern and then locks the note. */
        fun launch(activity: Activity?, note: NoteEntity) {
            activity?.startActivity(Intent(activity, SetMasterLockActivity::class.java).putExtra("item", note))
        }
    }
}
