package app.dialog2

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.note.NoteEntity
import app.reminder.ReminderTimeHelper
import c2.DialogUtils
import callback.ActionCallback
import common.ViewClickHelper
import notes.CustomRepeat
import notes.RepeatInterval
import notes.notepad.checklist.calendar.todolist.notebook.R
import org.json.JSONArray
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The custom repeat rule of a reminder: every N days, weeks (on chosen weekdays) or months. OK
 * writes the rule into the note and calls onConfirm.
 */
class AlarmRepeatDialog {

    @JvmOverloads
    fun show(activity: Activity, note: NoteEntity, callback: ActionCallback? = null) {
        val dialog = DialogUtils.createDialog(activity, R.layout.dialog_alarm_repeat, 0, 0f, 4, null)
        val helper = ReminderTimeHelper.instance
        val json = helper.parseJsonObject(note.backUpString4)
        var mode = helper.getCustomRepeatMode(note)
        val intervalView = dialog.findViewById<EditText>(R.id.et_interval)
        val ruleView = dialog.findViewById<TextView>(R.id.tv_rule)
        val weekView = dialog.findViewById<LinearLayout>(R.id.ll_week)
        intervalView.setText(helper.getCustomRepeatInterval(note).toString())

        // Child i of the week row is Calendar day i + 1 (Sunday first), selected when listed.
        val days = json.optJSONArray("custom_repeat_week") ?: JSONArray()
        val names = DateFormatSymbols.getInstance().shortWeekdays
        for (i in 0 until weekView.childCount) {
            val dayView = weekView.getChildAt(i) as TextView
            dayView.text = names[i + 1]
            dayView.isSelected = (0 until days.length()).any { days.optInt(it) == i + 1 }
            ViewClickHelper.setOnClick(dayView) { dayView.isSelected = !dayView.isSelected }
        }
        fun showMode() {
            ruleView.text = activity.getString(
                when (mode) {
                    CustomRepeat.CustomDaily -> R.string.day
                    CustomRepeat.CustomWeekly -> R.string.week
                    CustomRepeat.CustomMonthly -> R.string.month
                }
            )
            weekView.visibility = if (mode == CustomRepeat.CustomWeekly) View.VISIBLE else View.GONE
        }
        showMode()
        ViewClickHelper.setOnClick(ruleView) {
            RepeatRulePopup(activity, ruleView, mode, object : RepeatRulePopup.Listener {
                override fun onRepeatRuleSelected(rule: CustomRepeat) {
                    mode = rule
                    showMode()
                }

                override fun onDismissed() {}
            })
        }
        ViewClickHelper.setOnClick(dialog.findViewById(R.id.tv_negative)) { dialog.dismiss() }
        ViewClickHelper.setOnClick(dialog.findViewById(R.id.tv_positive)) {
            val week = JSONArray()
            for (i in 0 until weekView.childCount) if (weekView.getChildAt(i).isSelected) week.put(i + 1)
            // A weekly rule with no day chosen repeats on the reminder's own weekday.
            if (week.length() == 0) week.put(helper.calendarOf(if (note.hasTimeReminder()) note.timeReminder else System.currentTimeMillis())[Calendar.DAY_OF_WEEK])
            json.put("default_repeat_mode", RepeatInterval.Custom.name)
            json.put("custom_repeat_mode", mode.name)
            json.put("custom_repeat_interval", intervalView.text.toString().toIntOrNull()?.coerceAtLeast(1) ?: 1)
            json.put("custom_repeat_week", week)
            note.backUpString4 = json.toString()
            dialog.dismiss()
            callback?.onConfirm()
        }
        dialog.show()
    }
}
