/*
 * Routes taps coming from home-screen widgets: it reads a "bundle" extra, possibly deserialises a
 * note from it, and then opens the note editor, the calendar tab, the widget note picker, the
 * trash view or the welcome screen. onCreate runs initData in lifecycleScope because the note
 * lookups are suspend calls. Both the "note" branch and the fallback branch can reset a widget
 * with refreshWidget. That rewires the widget's click back to this activity with type "desktop",
 * so the next tap lands in the picker branch.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget

import analytics.EventLogger
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.note.trash.BaseTrashActivity
import app.widget.WidgetUtil
import database.AppLogger
import settings.AppSettings
import kotlinx.coroutines.launch
import logging.Logger as ErrorLogger
import app.note.NoteEntity
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.WelcomeActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.edit.EditNoteConfig
import prefs.ProStatus
import data.NoteSettings as ThemeStore
import notes.NoteColor
import notes.NoteViewType
import notes.NoteState
import java.util.Calendar
import java.util.UUID

class WidgetRelayActivity : AppCompatActivity() {
    private suspend fun initData() {
        val data = intent?.getBundleExtra("bundle")
        // A payload of another type becomes null through the safe cast, and a failed
        // deserialisation is logged and also yields null, so later code only needs a null check.
        val note = try {
            data?.getSerializable("data") as? NoteEntity
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
        val type = data?.getString("type")
        // A type string is handled only when it is non-empty and the pro check passes; every other
        // case, including a missing bundle, goes to the welcome path.
        if (!type.isNullOrEmpty() && ProStatus.isPro(this)) {
            val mNote = NoteEntity().apply {
                isCheckList = false
                timeCreate = Calendar.getInstance().timeInMillis
                noteType = NoteViewType.ALL
                // The note uses the current filter colour unless that filter is ALL, in which case
                // it falls back to the default colour from AppSettings.
                noteColor = if (ThemeStore.currentFilter(this@WidgetRelayActivity) != NoteColor.ALL) ThemeStore.currentFilter(this@WidgetRelayActivity) else AppSettings.instance.getDefaultColor(this@WidgetRelayActivity)
            }
            // Type strings are matched against WidgetKind names and the literals "desktop" and
            // "note"; an unmatched string starts nothing and only reaches finish().
            when (type) {
                WidgetKind.NOTE.name -> {
                    EventLogger.logEvent("txt_click")
                    mNote.isCheckList = false
                    EditNoteConfig.start(this, EditNoteConfig.OpenMode.AddNote, mNote, fromWidget = true)
                }

                WidgetKind.CHECKLIST.name -> {
                    EventLogger.logEvent("list_click")
                    mNote.isCheckList = true
                    EditNoteConfig.start(this, EditNoteConfig.OpenMode.AddNote, mNote, fromWidget = true)
                }

                WidgetKind.CALENDAR.name -> {
                    EventLogger.logEvent("calendar_click")
                    val callIntent = Intent(this, MainActivity::class.java)
                    val it = Bundle()
                    it.putString("bar_type", MainActivity.BottomTab.TAB_CALENDAR.name)
                    callIntent.putExtra("bundle", it)
                    startActivity(callIntent)
                }

                "desktop" -> {
                    // The !! cannot throw here, because a non-empty type could only have been read
                    // from a non-null data bundle.
                    val widgetId = data!!.getInt("widgetId", 0)
                    val action = data.getString("action")
                    // Unlike widgetId and action, size is read from the top-level intent extras,
                    // not from the bundle.
                    val size = intent?.getStringExtra("size")
                    val i = Intent(this, SelectWidgetNoteActivity::class.java)
                    i.putExtra("widgetId", widgetId)
                    i.putExtra("action", action)
                    i.putExtra("widget", true)
                    i.putExtra("size", size)
                    startActivity(i)
                }

                "note" -> {
                    if (note != null) {
                        val fetchedNote = AppLogger.get(this).noteDao().loadNoteById(note.noteId)
                        if (fetchedNote != null) {
                            openFetched(fetchedNote)
                            // This return skips the finish() below, because openFetched already
                            // finishes the activity.
                            return
                        }
                    }
                    MainActivity.start(this)
                    // A missing extra defaults to 0, which is treated as "no widget", so nothing
                    // is refreshed.
                    val widgetId = intent?.getIntExtra("widgetId", 0)
                    if (widgetId != null && widgetId != 0) {
                        refreshWidget(widgetId)
                    }
                }
            }
            finish()
        } else {
            // The stored note is only looked up here; the widget is reset when no note came with the intent
            val fetchedNote = if (note != null) {
                val noteId = note.noteId
                AppLogger.get(this).noteDao().loadNoteById(noteId)
            } else {
                null
            }
            // For example, a widget id of 42 with no stored note found causes widget 42 to be
            // blanked and rewired before the welcome screen opens.
            val widgetId = intent?.getIntExtra("widgetId", 0)
            if (fetchedNote == null && widgetId != null && widgetId != 0) {
                refreshWidget(widgetId)
            }
            // The welcome screen is started on every run of this branch, whether or not a note was
            // found.
            WelcomeActivity.start(this)
            finish()
        }
    }

    /**
     * Notes in the Trash state open in the trash view, using the note's checklist flag to choose
     * the origin. All other notes open in the editor in NoteList mode.
     */
    private fun openFetched(fetchedNote: NoteEntity) {
        if (fetchedNote.noteState == NoteState.Trash) {
            BaseTrashActivity.launch(this, if (fetchedNote.isCheckList) BaseTrashActivity.OpenFrom.CHECK_LIST else BaseTrashActivity.OpenFrom.NOTE, fetchedNote, true)
            finish()
        } else {
            EditNoteConfig.start(this, EditNoteConfig.OpenMode.NoteList, fetchedNote, fromWidget = true)
            finish()
        }
    }

    private fun refreshWidget(widgId: Int) {
        // Clears the title, content and time so the widget no longer shows the old note text.
        val rv = RemoteViews(packageName, WidgetUtil.getWidgetLayoutId(this)).apply {
            setTextViewText(R.id.tv_widget_title, "")
            setTextViewText(R.id.tv_widget_content, "")
            setTextViewText(R.id.tv_widget_time, "")
        }
        // 创建Intent
        val callIntent = Intent(this, WidgetRelayActivity::class.java).apply {
            val it = Bundle()
            it.putString("type", "desktop")
            it.putString("action", "data")
            it.putInt("widgetId", widgId)
            putExtra("bundle", it)
        }

        // 创建TaskStackBuilder
        val stackBuilder = TaskStackBuilder.create(this)

        // 添加Intent到回退栈中
        stackBuilder.addNextIntentWithParentStack(callIntent)

        // 获取PendingIntent
        val resultPendingIntent: PendingIntent = stackBuilder.getPendingIntent(
            UUID.randomUUID().hashCode(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        rv.setOnClickPendingIntent(R.id.ll_rootView, resultPendingIntent)
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // A partial update merges only these text and click changes into the widget's current
        // views.
        appWidgetManager.partiallyUpdateAppWidget(widgId, rv)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            initData()
        }
    }

    /**
     * Constant names are compared as strings with the "type" value in the widget bundle.
     */
    enum class WidgetKind {
        NOTE, CHECKLIST, CALENDAR
    }
}
