/*
 * Shows a themed bottom sheet with primary, secondary and close buttons, and routes taps to an
 * optional listener. showBottomSheet inflates the options layout, attaches it, clears the sheet
 * background, binds the three buttons and then shows the dialog. Each action handler runs its
 * callback before dismissing, while close only dismisses. Exceptions during setup are logged, not
 * thrown, so a failed build shows nothing.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import notes.notepad.checklist.calendar.todolist.notebook.R
import logging.Logger

/**
 * 底部弹出面板辅助类，封装标准底部弹窗展示逻辑。
 */
object BottomSheetDialogHelper {
    // 定义底部弹窗的回调接口
    interface BottomSheetListener {
        // 主操作点击时执行的回调
        fun onPrimary()
        // 次操作点击时执行的回调
        fun onSecondary()
    }

    // 展示底部弹窗并关联回调
    @JvmStatic
    fun showBottomSheet(context: Context?, listener: BottomSheetListener?) {
        try {
            // A null context returns before any dialog is built.
            context ?: return

            val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet_options, null)
            // The view must be attached here first, because it was inflated with no root and its
            // parent stays null until then.
            bottomSheetDialog.setContentView(view)

            // 设置背景透明
            (view.parent as View).setBackgroundResource(android.R.color.transparent)

            // 绑定主按钮点击事件：触发主操作回调并关闭弹窗
            view.findViewById<View>(R.id.btn_primary).setOnClickListener { onPrimaryClick(listener, bottomSheetDialog, it) }
            // 绑定次按钮点击事件：触发次操作回调并关闭弹窗
            view.findViewById<View>(R.id.btn_secondary).setOnClickListener { onSecondaryClick(listener, bottomSheetDialog, it) }
            // 绑定关闭按钮点击事件：仅关闭弹窗
            view.findViewById<View>(R.id.btn_close).setOnClickListener { onCancelClick(bottomSheetDialog, it) }

            // This is reached only if every button id was found; a missing one throws and is
            // logged instead.
            bottomSheetDialog.show()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // 主按钮点击：触发主操作回调→关闭弹窗
    private fun onPrimaryClick(listener: BottomSheetListener?, bottomSheetDialog: BottomSheetDialog, it: View) {
        // A null listener is skipped, and the sheet still closes.
        listener?.onPrimary()
        bottomSheetDialog.dismiss()
    }

    // 次按钮点击：触发次操作回调→关闭弹窗
    private fun onSecondaryClick(listener: BottomSheetListener?, bottomSheetDialog: BottomSheetDialog, it: View) {
        listener?.onSecondary()
        bottomSheetDialog.dismiss()
    }

    // 关闭按钮点击：仅关闭弹窗
    private fun onCancelClick(bottomSheetDialog: BottomSheetDialog, it: View) {
        // Closing never calls the listener.
        bottomSheetDialog.dismiss()
    }
}
