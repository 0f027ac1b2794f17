/*
 * Lazily supplies ViewModel creation extras: the given producer's result when it is non-null,
 * otherwise the activity's default extras.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
