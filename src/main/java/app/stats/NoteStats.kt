package app.stats

import android.content.Context
import support.PreferenceHelper

/** How many notes the user has created and how many notes they have checked off. */
object NoteStats {
    private const val CREATED_COUNT = "note_created_count"
    private const val CHECKED_COUNT = "note_checked_count"

    fun getCreatedCount(context: Context): Int = PreferenceHelper.getInstance(context).getInt(CREATED_COUNT, 0)

    fun setCreatedCount(context: Context, count: Int) = PreferenceHelper.getInstance(context).putInt(CREATED_COUNT, count)

    fun getCheckedCount(context: Context): Int = PreferenceHelper.getInstance(context).getInt(CHECKED_COUNT, 0)

    fun setCheckedCount(context: Context, count: Int) = PreferenceHelper.getInstance(context).putInt(CHECKED_COUNT, count)
}
