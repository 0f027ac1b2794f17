/*
 * Reads the activity's factory anew on each call, so nothing is captured when the provider is
 * built.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default ViewModel factory.
class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
