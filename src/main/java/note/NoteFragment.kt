/*
 * Connects note snackbars and first-use guidance to an activity-scoped NoteViewModel. The two
 * snackbar callbacks hide the add button while shown and post false on "sync_state_tips". On
 * action they write the note back, refresh widgets and the host MainActivity's list, and post
 * true. On dismiss they restore the button, cancel the note's notification and post true on both
 * tip channels. ShowNewGuideCoroutine shows the first-add dialog only when a note count is zero.
 * StartAnimationCoroutine starts or clears a pulse on the more button.
 */
package note

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import executor.AsyncExecutor
import com.jeremyliao.liveeventbus.LiveEventBus
import app.contextutil.ContextUtils
import database.AppLogger
import app.dialog2.FirstAddTipsDialog
import app.note.NoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import prefs.AppPrefs
import settings.AppSettings.instance as AppSettings
import notes.support.SnackbarHelper
import notes.NoteState
import ui.viewmodel.NoteViewModel
import app.widget.WidgetUtil

class NoteFragment : Fragment() {

    /**
     * Scoped to the host activity, so the snackbar callbacks update the same NoteViewModel
     * instance other fragments of that activity see.
     */
    private val noteViewModel: NoteViewModel by activityViewModels()

    /**
     * Returns the menu action as a lambda; showMoreMenu runs with the captured context only when
     * the lambda is invoked.
     */
    private fun showMoreMenuAction(context: Context): () -> Unit = {
        NoteActions.showMoreMenu(context, menuAnchor, this@NoteFragment)
    }

    /**
     * onShown posts false and onDismiss posts true on "sync_state_tips", so listeners see the tips
     * suppressed for as long as the snackbar is visible.
     */
    class SyncTipsListener(
        private val note: NoteEntity,
        private val fragment: NoteFragment
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            // A noteId of 0 means the held entity has no database id, so the stored row is fetched
            // by backUpString2 on the IO dispatcher. If no row matches, nothing is updated or
            // refreshed.
            if (note.noteId == 0L) {
                // The activity is captured before launching, and the click is ignored if the
                // fragment is already detached.
                val activity = fragment.activity ?: return
                // The note has no id yet, so it is looked up again before being restored.
                fragment.noteViewModel.viewModelScope.launch(Dispatchers.IO) {
                    val dao = AppLogger.getInstance(activity).noteDao()
                    val existingNote = dao.loadNoteByBackupIdOnce(note.backUpString2)
                    if (existingNote != null) {
                        existingNote.noteState = NoteState.Normal
                        fragment.noteViewModel.update(fragment.activity, existingNote, keepTime = false)
                        WidgetUtil.refreshWidgetsForNote(fragment.activity, existingNote)
                        LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                        // refreshNotes is switched to the main thread, and the cast requires the
                        // host activity to be MainActivity.
                        withContext(Dispatchers.Main) { (activity as MainActivity).refreshNotes(true) }
                    }
                }
            } else {
                // With a known id, the held entity is written as is, synchronously on the
                // callback's thread, without resetting noteState.
                fragment.noteViewModel.update(fragment.activity, note, keepTime = false)
                WidgetUtil.refreshWidgetsForNote(fragment.activity, note)
                LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                (fragment.activity as MainActivity).refreshNotes(true)
            }
        }

        override fun onDismiss() {
            if (!fragment.isSelectionActive) {
                fragment.addButton?.visibility = View.VISIBLE
            }
            fragment.activity?.let {
                // The notification id is the note id truncated by toInt, so 4294967297L cancels
                // notification 1.
                ContextUtils.cancelNotification(it, note.noteId.toInt())
            }
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        }
    }

    /**
     * Behaves like SyncTipsListener except in onDismiss, where the bus events come first and the
     * notification is cancelled only when no selection is active.
     */
    class DeleteTipsListener(
        private val note: NoteEntity,
        private val fragment: NoteFragment
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            if (note.noteId == 0L) {
                val activity = fragment.activity ?: return
                // The note has no id yet, so it is looked up again before being restored.
                fragment.noteViewModel.viewModelScope.launch(Dispatchers.IO) {
                    val dao = AppLogger.getInstance(activity).noteDao()
                    val existingNote = dao.loadNoteByBackupIdOnce(note.backUpString2)
                    if (existingNote != null) {
                        existingNote.noteState = NoteState.Normal
                        fragment.noteViewModel.update(fragment.activity, existingNote, keepTime = false)
                        WidgetUtil.refreshWidgetsForNote(activity, existingNote)
                        LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                        withContext(Dispatchers.Main) { (activity as MainActivity).refreshNotes(true) }
                    }
                }
            } else {
                fragment.noteViewModel.update(fragment.activity, note, keepTime = false)
                WidgetUtil.refreshWidgetsForNote(fragment.activity, note)
                LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                (fragment.activity as MainActivity).refreshNotes(true)
            }
        }

        override fun onDismiss() {
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
            if (!fragment.isSelectionActive) {
                fragment.addButton?.visibility = View.VISIBLE
                fragment.activity?.let {
                    ContextUtils.cancelNotification(it, note.noteId.toInt())
                }
            }
        }
    }

    /**
     * run suspends: the count query runs on the caller's dispatcher, and the dialog is built on
     * Main.
     */
    private class ShowNewGuideCoroutine(
        private val activity: FragmentActivity,
        private val context: Context,
        private val fragment: NoteFragment
    ) {
        suspend fun run() {
            val noteDao = AppLogger.getInstance(activity).noteDao()
            val noteCount = noteDao.loadNoCalendarNumber()
            // Only a count of exactly zero shows the first-add dialog; any other count records the
            // guide as shown without showing anything.
            if (noteCount == 0) {
                withContext(Dispatchers.Main) {
                    val dialogListener = object : FirstAddTipsDialog.TipsListener {
                        override fun onCalendarDismissed() = super.onCalendarDismissed()
                        // Stops the more-button pulse, then simulates a tap on the add button.
                        override fun onNoteAddClicked() {
                            super.onNoteAddClicked()
                            val moreBtn = fragment.moreButton
                            moreBtn?.clearAnimation()
                            val addBtn = fragment.addButton
                            addBtn?.performClick()
                        }
                        override fun onNoteDismissed() {
                            super.onNoteDismissed()
                            // isSearchOpened is cleared before startAnimation, because the pulse
                            // condition rejects an open search.
                            fragment.isSearchOpened = false
                            fragment.startAnimation(context)
                        }
                        override fun onCalendarAddClicked() = super.onCalendarAddClicked()
                    }
                    // The dialog is kept in the fragment's loadingDialog, replacing any earlier
                    // reference.
                    fragment.loadingDialog = FirstAddTipsDialog(activity, false, dialogListener)
                    fragment.loadingDialog?.show()
                }
            } else {
                AppPrefs.setNewGuideShown(context, true)
            }
        }
    }

    private class StartAnimationCoroutine(
        private val delay: Int,
        private val context: Context,
        private val fragment: NoteFragment
    ) {
        fun run() {
            // The pulse starts only when delay is 0, the setting allows it and search is closed.
            // Every other case clears any running animation on the more button.
            if (delay == 0 && AppSettings.shouldShowGuideAnimation(context) && !fragment.isSearchOpened) {
                val animationSet = AnimationSet(true)
                // Scales from 1x to 1.6x about the view's centre, since both pivots are 0.5
                // relative to the view itself.
                val scaleAnim = ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                val alphaAnim = AlphaAnimation(0.5f, 0.1f)
                scaleAnim.duration = 2000
                scaleAnim.repeatCount = Animation.INFINITE
                alphaAnim.repeatCount = Animation.INFINITE
                // The set's 2000 ms duration applies to both children, so the button grows while
                // alpha fades from 0.5 to 0.1 every two seconds. This repeats until clearAnimation
                // is called.
                animationSet.duration = 2000
                animationSet.addAnimation(scaleAnim)
                animationSet.addAnimation(alphaAnim)
                val moreBtn = fragment.moreButton
                moreBtn?.startAnimation(animationSet)
            } else {
                val moreBtn = fragment.moreButton
                moreBtn?.clearAnimation()
            }
        }
    }
}
