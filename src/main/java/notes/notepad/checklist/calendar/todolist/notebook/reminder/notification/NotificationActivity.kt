package notes.notepad.checklist.calendar.todolist.notebook.reminder.notification

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvents
import app.contextutil.ContextUtils
import app.edit.BaseEditActivity
import app.note.NoteEntity
import app.note.trash.BaseTrashActivity
import app.reminder.ReminderTimeHelper
import logging.Logger
import kotlinx.coroutines.launch
import notes.NoteState
import notes.notepad.checklist.calendar.todolist.notebook.R
import database.AppLogger
import scheduling.ReminderUpdater
import support.FeedbackUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Opened from a reminder notification. The snooze action asks for a new date and time, and any
 * other action opens the note.
 */
class NotificationActivity : AppCompatActivity() {
    private val TAG = NotificationActivity::class.java.name
    private var note: NoteEntity? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        AnalyticsEvents.pageStatsEvent(NotificationActivity::class.java.simpleName)
        try {
            // This is null if the "data" extra is missing or is not a NoteEntity. Every later use
            // goes through note?. so nothing is loaded or saved then.
            note = intent?.extras?.get("data") as? NoteEntity
            android.util.Log.e(TAG, "onCreate: ${note}")
            when (intent?.action) {
                "notification.action.snooze" -> {
                    AnalyticsEvents.logNotificationPage("snooze_click")
                    cancelNotification()
                    collapseStatusBar()
                    pickDate()
                }

                else -> {
                    lifecycleScope.launch {
                        // Reloads by id to get the note's current state, for example whether it
                        // was trashed after the notification was posted.
                        val note = note?.run { AppLogger.getDatabase(this@NotificationActivity).noteDao().loadNoteById(noteId) }
                        if (note?.noteState == NoteState.Trash || note?.noteState == NoteState.Delete) {
                            BaseTrashActivity.launch(
                                this@NotificationActivity,
                                if (note.isCheckList) BaseTrashActivity.OpenFrom.CHECK_LIST else BaseTrashActivity.OpenFrom.NOTE,
                                note,
                                fromNotification = true
                            )
                        } else {
                            note?.run {
                                BaseEditActivity.launchEditor(
                                    this@NotificationActivity, BaseEditActivity.OpenFrom.Notification, this, fromNotification = true
                                )
                            }
                        }
                        // Finishes whichever editor was launched, and also when no note was found,
                        // so this activity never stays open.
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun cancelNotification() {
        // The notification id is the note id narrowed to Int. It has to match the id used when
        // posting.
        note?.run { ContextUtils.cancelNotification(this@NotificationActivity, noteId.toInt()) }
    }

    // Collapses the notification shade through the hidden StatusBarManager API.
    @SuppressLint("WrongConstant")
    private fun collapseStatusBar() {
        try {
            val statusBarManager = getSystemService("statusbar")!!
            val collapse = statusBarManager.javaClass.getMethod("collapsePanels")
            collapse.invoke(statusBarManager)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun pickDate() {
        val currentCalendar = Calendar.getInstance()
        val newCalendar = Calendar.getInstance()
        // Only the date callback sets this. The dismiss listener also runs on cancel, so this flag
        // separates a pick from a cancel.
        val isDateSelected = Ref.BooleanRef()

        val datePickerDialog = DatePickerDialog(this, { _, year, month, day ->
            newCalendar.set(Calendar.YEAR, year)
            newCalendar.set(Calendar.MONTH, month)
            newCalendar.set(Calendar.DAY_OF_MONTH, day)
            isDateSelected.element = true
        }, currentCalendar[Calendar.YEAR], currentCalendar[Calendar.MONTH], currentCalendar[Calendar.DAY_OF_MONTH])

        // Past days cannot be chosen, but today still can.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.show()
        datePickerDialog.setOnDismissListener {
            if (isDateSelected.element) {
                pickTime(newCalendar)
            } else {
                finish()
            }
        }
    }

    private fun pickTime(newCalendar: Calendar) {
        val currentCalendar = Calendar.getInstance()
        val newTimeCalendar = Calendar.getInstance()
        val isTimeSelected = Ref.BooleanRef()

        val timePickerDialog = TimePickerDialog(this, { _, hour, minute ->
            newTimeCalendar.set(Calendar.HOUR_OF_DAY, hour)
            newTimeCalendar.set(Calendar.MINUTE, minute)
            isTimeSelected.element = true
        }, currentCalendar[Calendar.HOUR_OF_DAY], currentCalendar[Calendar.MINUTE] + 1, true)

        timePickerDialog.show()
        // Only the hour and minute are copied, so the date picked earlier stays in newCalendar.
        timePickerDialog.setOnDismissListener {
            if (isTimeSelected.element) {
                newCalendar.set(Calendar.HOUR_OF_DAY, newTimeCalendar[Calendar.HOUR_OF_DAY])
                newCalendar.set(Calendar.MINUTE, newTimeCalendar[Calendar.MINUTE])
                scheduleReminder(newCalendar)
            } else {
                finish()
            }
        }
    }

    private fun scheduleReminder(cal: Calendar) {
        // The calendars carry the current seconds, so they are zeroed to make the reminder fire at
        // the start of the minute, e.g. 09:30:00.000.
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        note?.run {
            // Earlier reminder list state is cleared before the new time is written and saved.
            ReminderTimeHelper.instance.clearReminderListState(this)
            ReminderTimeHelper.instance.setReminderTime(this, cal)
            AppLogger.getDatabase(this@NotificationActivity).updateNote(this@NotificationActivity, this)
            ReminderUpdater.put(this@NotificationActivity, this)
        }

        FeedbackUtils.showToast(applicationContext, getString(R.string.reminder_set))

        // Sent after the save, with action "SnoozeNote" and the note under "item".
        val updateIntent = Intent("SnoozeNote")
        updateIntent.putExtra("item", note)
        sendBroadcast(updateIntent)
        finish()
    }
}
