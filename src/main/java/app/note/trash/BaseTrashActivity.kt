/*
 * Shows a note from the trash on a read-only screen, taking the note from the "item" intent extra.
 * The status bar, page background and root tint follow the note's colour unless night mode is on,
 * and noteExtra matches in the title are highlighted. The restore and clear buttons only change
 * noteState in memory. That change is written to storage when onPause calls saveNote. launch picks
 * the concrete screen from OpenFrom or sends locked notes to LockActivity, and onResume asks for
 * the lock again after any pause.
 */
package app.note.trash

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.contextutil.ContextUtils
import app.contextutil.KeyboardHider
import util.StatusBarUtils as StatusBarHelper
import database.AppLogger
import app.dialog2.CommonDialogHelper
import logging.Logger
import app.note.NoteEntity
import app.notes.ui.DateFormatter
import callback.ActionCallback
import common.ViewClickHelper
import app.widget.WidgetUtil
import notes.NoteState
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash.TrashCheckListActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash.TrashNoteActivity
import notes.support.NoteColorMapper
import settings.AppSettings.instance as AppSettings
import support.FeedbackUtils
import ui.BaseActivity
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory

abstract class BaseTrashActivity(layout: Int) : BaseActivity(layout) {

    private var rootView: View? = null
    private var titleView: AppCompatTextView? = null
    private var lockView: AppCompatImageView? = null
    private var editTimeView: AppCompatTextView? = null

    /**
     * Stays a default NoteEntity until initViews replaces it; if reading the extra fails, every
     * view is built from this default.
     */
    private var note = NoteEntity()
    /**
     * Only becomes true in onPause, so the first onResume after opening never triggers the lock
     * screen.
     */
    private var isPaused = false

    /**
     * The factory is only built on first access, which happens in saveNote.
     */
    private val viewModel by viewModels<NoteViewModel>{
        ViewModelFactory(AppLogger.getInstance(this).noteDao())
    }

    /**
     * Runs on every pause and stamps backUpString3 with the time in milliseconds. Notes set to
     * Delete by the clear button are saved with inTrash = true; any other state, such as Normal
     * after restore, uses the plain update. refresh = false is passed in both cases.
     */
    private fun saveNote() {
        note.backUpString3 = System.currentTimeMillis().toString()
        if (note.noteState == NoteState.Delete) {
            viewModel.updateNote(this, note, refresh = false, inTrash = true)
        } else {
            viewModel.updateNote(this, note, refresh = false)
        }
    }

    /**
     * In night mode the shared page_bg_main colour is used and the note's own colour is ignored.
     */
    override fun getPageBgColor(): Int {
        return ContextUtils.getColor(
            this,
            if (AppSettings.isNightMode(this).not()) {
                NoteColorMapper.getColorBgRes(note.noteColor)
            } else {
                R.color.page_bg_main
            }
        )
    }

    protected fun getNote(): NoteEntity {
        return this.note
    }

    /**
     * Returns the content unstyled when it or the note's noteExtra is empty. Otherwise it colours
     * every case-insensitive match. For example, content "AbxaB" with keyword "ab" gets spans over
     * [0,2) and [3,5).
     */
    fun highlightKeyword(content: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(content)
        if (content.isNotEmpty() && this.note.noteExtra.isNotEmpty()) {
            val searchKeyLength = this.note.noteExtra.length
            var index = 0
            while (true) {
                // 使用 indexOf 进行不区分大小写的查找
                index = content.indexOf(this.note.noteExtra, index, ignoreCase = true)
                if (index == -1) break
                spannableStringBuilder.setSpan(
                    BackgroundColorSpan(
                        ContextUtils.getColor(
                            this,
                            NoteColorMapper.getSearchKeyBgRes(
                                this.note.noteColor
                            )
                        )
                    ), index, index + searchKeyLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Jumping past the whole match keeps highlights from overlapping, so "aaa" with
                // keyword "aa" marks only [0,2). Because the keyword is non-empty, the loop always
                // moves forward.
                index += searchKeyLength
            }
        }
        return spannableStringBuilder
    }

    override fun initViews() {
        // A missing extra or one of the wrong type throws here; it is only logged, and the
        // activity goes on with the default note.
        try {
            this.note = getIntent().getSerializableExtra("item") as NoteEntity
        }catch(ex: Exception){
            Logger.log(ex)
        }
        StatusBarHelper.setStatusBarColor(
            this,
            ContextUtils.getColor(
                this,
                if (AppSettings.isNightMode(this).not()) {
                    NoteColorMapper.getColorBgRes(this.note.noteColor)
                } else {
                    R.color.page_bg_main
                }
            )
        )
    }

    override fun onBackPressed() {
        val intent = getIntent()
        if (intent != null) {
            // Widget launches first start MainActivity, send the user to the home screen and
            // finish. super.onBackPressed still runs afterwards.
            if (intent.getBooleanExtra("widget", false)) {
                MainActivity.start(this)
                WidgetUtil.goToHomeScreen(this)
                finish()
            }
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        saveNote()
        isPaused = true
    }

    override fun onResume() {
        // Every return after a pause shows the lock again for a locked note, not only the first
        // open.
        if (this.note.isLocked && this.isPaused) {
            LockActivity.companion.startWithItem(this, this.note)
        }
        super.onResume()
    }

    override fun setupListeners() {
        rootView = findViewById(R.id.view_root)
        titleView = findViewById(R.id.tv_title)
        editTimeView = findViewById(R.id.tv_edit_time)
        lockView = findViewById(R.id.iv_note_lock)
        // Titles of notes with a checked time are drawn struck through.
        if (this.note.hasTimeChecked()) {
            titleView?.let {
                KeyboardHider.applyStrike(it)
            }
        }
        if (this.note.noteTitle.isNotEmpty()) {
            titleView?.text = highlightKeyword(note.noteTitle)
            titleView?.setTextColor(ContextUtils.getColor(this, R.color.text_color_main))
        } else {
            // An empty title keeps the placeholder grey instead of the main text colour.
            titleView?.setTextColor(Color.parseColor("#7A7F84"))
        }
        lockView?.visibility = if (note.isLocked) View.VISIBLE else View.GONE
        editTimeView?.text = DateFormatter.INSTANCE.formatNoteTime(this,note.timeModify)
        // The root is only tinted in day mode, which matches getPageBgColor and initViews.
        if (!AppSettings.isNightMode(this)) {
            rootView?.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        NoteColorMapper.getColorBgRes(this.note.noteColor)
                    )
                )
            )
        }

        ViewClickHelper.setOnClick(findViewById(R.id.iv_toolbar_back)) {
            onBackPressed()
        }

        ViewClickHelper.setOnClick(findViewById(R.id.iv_trash_note_restore)) {
            // Only flips the in-memory state; the restore reaches storage through saveNote when
            // finish triggers onPause.
            getNote().noteState = NoteState.Normal
            FeedbackUtils.showToast(applicationContext, getString(R.string.note_restored))
            WidgetUtil.refreshWidgetsForNote(this,getNote())
            if (intent?.getBooleanExtra("isNotification", false) == true) {
                MainActivity.start(this)
            }
            finish()
        }
        ViewClickHelper.setOnClick(findViewById(R.id.iv_trash_note_clear)) {
            CommonDialogHelper.showDialogWithButtons(
                this@BaseTrashActivity,
                R.layout.dialog_simple_delete_all_tips, object : ActionCallback {
                    override fun onConfirm() {
                        // Set only after the user confirms the dialog. On pause, saveNote then
                        // stores the note with inTrash = true.
                        getNote().noteState = NoteState.Delete
                        WidgetUtil.removeWidgetsForNote(this@BaseTrashActivity,getNote())
                        // Screens opened from a notification or a widget start MainActivity before
                        // finishing; other launches just finish.
                        if (intent?.getBooleanExtra("isNotification", false) == true) {
                            MainActivity.start(this@BaseTrashActivity)
                        }else if (intent?.getBooleanExtra("widget", false) == true){
                            MainActivity.start(this@BaseTrashActivity)
                        }
                        finish()
                    }
                })
        }
    }

    enum class OpenFrom {
        NOTE,
        CHECK_LIST
    }

    companion object {
        /**
         * Locked notes go to LockActivity.startViewItem instead, and neither the widget nor the
         * notification flag is passed on that path.
         */
        fun launch(
            activity: Activity?,
            intentFrom: OpenFrom,
            noteEntity: NoteEntity,
            fromWidget: Boolean? = null,
            isNotification: Boolean? = null
        ) {
            if (noteEntity.isLocked) {
                LockActivity.companion.startViewItem(activity, noteEntity)
            } else {
                val intent: Intent = when (intentFrom) {
                    OpenFrom.CHECK_LIST -> {
                        Intent(activity, TrashCheckListActivity::class.java)
                    }
                    OpenFrom.NOTE -> {
                        Intent(activity, TrashNoteActivity::class.java)
                    }
                }
                // Flags are only added when true, and the receiving screen reads a missing flag as
                // false.
                if (isNotification == true) {
                    intent.putExtra("isNotification", true)
                }
                intent.putExtra("item", noteEntity)
                if (fromWidget == true) {
                    intent.putExtra("widget", true)
                }
                activity?.startActivity(intent)
            }
        }
    }
}
