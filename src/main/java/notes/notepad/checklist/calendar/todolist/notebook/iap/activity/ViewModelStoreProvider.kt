/*
 * Reads the activity's store anew on each call; the provider itself keeps only the activity
 * reference.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModel store.
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
