/*
 * Reads the note from the "item" extra and seeds a Calendar from it: the note's reminder time and
 * stored repeat mode, or else an hour from now. Each picker changes the calendar or the repeat
 * field, then calls updateViews to redraw the date, time and repeat labels. Saving stores the
 * repeat mode and the time through ReminderTimeHelper and clears the done time, while deleting
 * clears the reminder fields. Both paths end in finishWith, which puts the note to ReminderUpdater
 * and returns it to the caller.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.AlarmRepeatDialog
import app.dialog2.ReminderAddHelper
import app.dialog2.RepeatModePopup
import app.note.NoteEntity
import app.reminder.ReminderTimeHelper
import callback.ActionCallback
import common.ViewClickHelper
import notes.RepeatInterval
import notes.notepad.checklist.calendar.todolist.notebook.R
import scheduling.ReminderUpdater
import support.DateUtils
import support.FeedbackUtils
import support.PreferenceHelper
import java.util.Calendar

/**
 * Sets a note's reminder: date, time and repeat (none, daily, weekly, monthly or a custom rule).
 * Saving schedules the next alarm and hands the note back under "item" (request 1) to be saved.
 */
class ReminderActivity : AppCompatActivity() {
    /**
     * Assigned first in onCreate; a missing extra finishes the screen before any view is set up.
     */
    private lateinit var note: NoteEntity
    /**
     * Holds the chosen date and time; the pickers edit its fields in place.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Stays Once unless a stored repeat mode or the repeat popup changes it.
     */
    private var repeat = RepeatInterval.Once
    private var dateView: TextView? = null
    private var timeView: TextView? = null
    private var repeatView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() returns Unit, so this returns from onCreate with the activity ending and no
        // layout set.
        note = intent.getSerializableExtra("item") as? NoteEntity ?: return finish()
        setContentView(R.layout.activity_reminder)
        if (note.hasTimeReminder()) {
            calendar.timeInMillis = note.timeReminder
            val mode = ReminderTimeHelper.instance.getDefaultRepeatMode(note)
            // An empty stored mode keeps Once. Any other string must be a RepeatInterval name,
            // since valueOf throws for an unknown one.
            if (mode.isNotEmpty()) repeat = RepeatInterval.valueOf(mode)
        } else {
            // For example, opened at 14:37:52, this gives 15:37:52, and the next two lines make it
            // 15:37:00.
            calendar.add(Calendar.HOUR_OF_DAY, 1)
        }
        // Seconds and milliseconds are zeroed on both paths, so the reminder lands on a whole
        // minute.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)
        repeatView = findViewById(R.id.tv_repeat)
        val deleteView = findViewById<View>(R.id.tv_delete)
        // Delete is offered only when the note already has a reminder.
        deleteView.visibility = if (note.hasTimeReminder()) View.VISIBLE else View.GONE
        ViewClickHelper.setOnClick(findViewById(R.id.iv_back)) { finish() }
        ViewClickHelper.setOnClick(dateView!!) { pickDate() }
        ViewClickHelper.setOnClick(timeView!!) { pickTime() }
        ViewClickHelper.setOnClick(repeatView!!) { pickRepeat() }
        ViewClickHelper.setOnClick(deleteView) { removeReminder() }
        ViewClickHelper.setOnClick(findViewById(R.id.tv_save)) { saveReminder() }
        updateViews()
        // The first reminder screen shows the bubble tip once.
        val prefs = PreferenceHelper.getInstance(this)
        // The key defaults to true, so only the first open shows the tip; the flag is written
        // false before it shows.
        if (prefs.getBoolean("user_data_isFirstReminder", true)) {
            prefs.putBoolean("user_data_isFirstReminder", false)
            ReminderAddHelper.INSTANCE.showReminderAdd(dateView)
        }
    }

    private fun updateViews() {
        dateView?.text = DateUtils.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
        timeView?.text = DateUtils.formatTime(calendar.timeInMillis, "HH:mm")
        // The when covers every RepeatInterval value, so each mode has a label.
        repeatView?.text = getString(
            when (repeat) {
                RepeatInterval.Once -> R.string.no_repeat
                RepeatInterval.Daily -> R.string.daily
                RepeatInterval.Weekly -> R.string.weekly
                RepeatInterval.Monthly -> R.string.monthly
                RepeatInterval.Custom -> R.string.custom
            }
        )
    }

    private fun pickDate() {
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            updateViews()
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        // The minimum is one second before now, so earlier days can't be picked.
        dialog.datePicker.minDate = System.currentTimeMillis() - 1000
        dialog.show()
    }

    private fun pickTime() {
        // The last argument asks for a 24-hour picker, matching the "HH:mm" label.
        TimePickerDialog(this, { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            updateViews()
        }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true).show()
    }

    private fun pickRepeat() {
        // The popup is anchored to the repeat label and is given the current mode.
        RepeatModePopup(this, repeatView!!, repeat, object : RepeatModePopup.Listener {
            override fun onNoRepeatSelected() = setRepeat(RepeatInterval.Once)
            override fun onDailySelected() = setRepeat(RepeatInterval.Daily)
            override fun onWeeklySelected() = setRepeat(RepeatInterval.Weekly)
            override fun onMonthlySelected() = setRepeat(RepeatInterval.Monthly)
            override fun onCustomSelected() {
                // Custom takes effect only when the dialog confirms; otherwise the earlier repeat
                // stays.
                AlarmRepeatDialog().show(this@ReminderActivity, note, object : ActionCallback {
                    override fun onConfirm() = setRepeat(RepeatInterval.Custom)
                })
            }
        })
    }

    private fun setRepeat(mode: RepeatInterval) {
        repeat = mode
        updateViews()
    }

    private fun saveReminder() {
        // The repeat mode is stored with the helper and also on the note's recurrence rule before
        // the time is set.
        ReminderTimeHelper.instance.setDefaultRepeatMode(note, repeat)
        note.recurrenceRule = repeat
        ReminderTimeHelper.instance.setReminderTime(note, calendar)
        // A new reminder on a done note makes it pending again.
        val changeState = note.hasTimeChecked()
        // The done state is read above before it is cleared here, since afterwards it would always
        // be false; isChangeState is true only for a note that was done.
        note.timeChecked = 0L
        FeedbackUtils.showToast(applicationContext, getString(R.string.reminder_set))
        finishWith(changeState)
    }

    private fun removeReminder() {
        note.timeReminder = 0L
        note.recurrenceRule = RepeatInterval.Once
        note.backUpString4 = ""
        // Removing a reminder never reports a state change.
        finishWith(false)
    }

    private fun finishWith(changeState: Boolean) {
        // The opener (MainActivity or the editor, request 1) saves the note it gets back.
        ReminderUpdater.put(this, note)
        // The caller reads the note back from "item" and the state change from "isChangeState".
        setResult(RESULT_OK, Intent().putExtra("item", note).putExtra("isChangeState", changeState))
        finish()
    }

    companion object {
        /** The editor and the lists open it; the calendar tab passes fromCalendar, to the same screen. */
        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity?, note: NoteEntity, fromCalendar: Boolean = false) {
            // A null activity opens nothing.
            activity ?: return
            // Started for a result under request code 1.
            activity.startActivityForResult(Intent(activity, ReminderActivity::class.java).putExtra("item", note), 1)
        }
    }
}
