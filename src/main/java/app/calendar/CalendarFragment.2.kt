package app.calendar

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import database.AppLogger
import executor.AsyncExecutor
import prefs.AppPrefs

class CalendarFragment : Fragment() {


    private suspend fun showGuideDialogCoroutine(activity: Activity) {
        val dao = AppLogger.getInstance(activity).noteDao()
        // Without any notes the guide is shown; otherwise it is marked as already shown.
        if (dao.countNotes() == 0) {
            // The dialog is built on the main thread, and isAdded skips it if the fragment was
            // detached before this block ran.
            AsyncExecutor.launchOnMain {
                if (isAdded) {
                    NewGuideDialog(activity).show()
                }
            }
        } else {
            AppPrefs.setGuideShown(activity, true)
        }
    }

    class RequireActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            // View models come from the host activity's store, so they are shared with it; this
            // throws if the fragment is not attached.
            return fragment.requireActivity().viewModelStore
        }
    }

    class DefaultCreationExtras(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val fragment: Fragment
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // A null producer or a null result falls back to the activity's default extras.
            return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
