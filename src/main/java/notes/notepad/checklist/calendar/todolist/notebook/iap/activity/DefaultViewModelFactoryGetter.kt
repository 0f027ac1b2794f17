/*
 * Lazily returns the activity's default ViewModel factory, read on each invoke rather than when
 * the getter is built.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val owner: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
