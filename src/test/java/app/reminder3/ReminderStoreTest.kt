package app.reminder3

import app.note.NoteEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The store hands the reminders out earliest first: the alarm is set for the first one. */
class ReminderStoreTest {

    @Test
    fun aPinnedLaterReminderDoesNotComeBeforeAnEarlierOne() {
        val later = NoteEntity().apply { noteTitle = "later"; timeReminder = 2_000L; timePined = 1L }
        val earlier = NoteEntity().apply { noteTitle = "earlier"; timeReminder = 1_000L }
        val reminders = ReminderStore.INSTANCE.reminders
        reminders.clear()
        reminders.add(later)
        reminders.add(earlier)
        assertEquals(listOf("earlier", "later"), ReminderStore.INSTANCE.reminders.map { it.noteTitle })
        reminders.clear()
    }
}
