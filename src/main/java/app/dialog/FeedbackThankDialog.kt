/*
 * Shows a bottom sheet that thanks the user for feedback. The constructor creates the dialog and
 * inflates its view from the activity. show attaches the view, turns off closing on outside
 * touches, wires the close button to dismiss and passes any dismissal on to the callback.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import callback.ActionCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import notes.notepad.checklist.calendar.todolist.notebook.R
import logging.Logger

/**
 * 用于展示反馈感谢底部弹窗的工具类。
 */
class FeedbackThankDialog(activity: Activity) {
    private var dialog: BottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme)
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback_thank, null)

    fun show(actionCallback: ActionCallback?) {
        try {
            dialog.setContentView(contentView)
            // Outside taps are ignored, but the dismiss listener still fires for the close button
            // and for other cancels.
            dialog.setCanceledOnTouchOutside(false)
            // 设置父视图背景为透明
            (contentView.parent as View).setBackgroundResource(android.R.color.transparent)
            // 设置关闭按钮点击行为
            contentView.findViewById<View>(R.id.btn_feedback_close).setOnClickListener(this::onCloseClick)
            // 设置弹窗消失回调
            dialog.setOnDismissListener { di -> onDismissCallback(actionCallback, di) }
            dialog.show()
        } catch (e: Exception) {
            // If setup fails, the error is logged and the dialog is not shown.
            Logger.logError(e)
        }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun onDismissCallback(actionCallback: ActionCallback?, dialog: DialogInterface?) {
        // A null callback is ignored.
        actionCallback?.onDismiss()
    }
}
