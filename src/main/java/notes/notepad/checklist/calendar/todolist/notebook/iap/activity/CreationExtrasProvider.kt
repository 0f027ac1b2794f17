package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the caller's extras when given, otherwise the activity's default creation extras.
class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val forCaller = extrasProducer?.invoke()
        return forCaller ?: activity.defaultViewModelCreationExtras
    }
}
