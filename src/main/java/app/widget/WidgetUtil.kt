/*
 * Keeps home-screen note widgets in step with notes by storing widget-to-note links as JSON in
 * preferences under "user_data_widget_list", shaped as {"lists":[{"widgetId","noteId","size"}]},
 * and building RemoteViews for each linked widget. The drawing paths (updateNoteWidget,
 * updateWidgetForNote, the refresh calls) choose a square or rectangular layout, fill it through
 * bindNoteToViews and push it with AppWidgetManager. Linking a widget runs removeWidgetEntry and
 * then addWidgetEntry, so the widget ends with a single entry, while resetWidget and
 * removeStaleWidgets drop links and show a placeholder. The object also requests pinned widgets,
 * decides by device brand whether pinning is offered, and wires the toolbar widget's three
 * shortcut buttons.
 */
package app.widget

import android.app.Activity
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.RemoteViews

import app.note.NoteEntity
import app.notes.dao.NoteDao
import app.notes.ui.DateFormatter

import executor.AsyncExecutor

import language.LanguageManager

import logging.Logger

import notes.NoteState
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget.WidgetRelayActivity
import notes.notepad.checklist.calendar.todolist.notebook.widgets.RectangleNoteWidgetProvider
import notes.notepad.checklist.calendar.todolist.notebook.widgets.SquareNoteWidgetProvider
import notes.notepad.checklist.calendar.todolist.notebook.widgets.ToolBarWidget
import notes.support.NoteColorMapper
import notes.support.NoteTextHelper
import notes.support.ObjectSerializer

import org.json.JSONArray
import org.json.JSONObject

import database.AppLogger

import support.PreferenceHelper
import support.ScreenUtils

import java.util.Locale
import java.util.UUID

object WidgetUtil {
    var updating: Boolean = false
    var ready: Boolean = false

    /**
     * Updates a widget's remote views with the latest data from a note.
     */
    private fun updateWidgetView(context: Context, data: NoteEntity, entity: WidgetEntity) {
        // "small" is the size addWidgetEntry records for square-provider widgets; every other
        // value falls through to the screen-ratio layout from getWidgetLayoutId.
        val remoteViews: RemoteViews = if (entity.type == "small") {
            RemoteViews(context.packageName, R.layout.layout_widget_note_square)
        } else {
            RemoteViews(context.packageName, getWidgetLayoutId(context))
        }

        bindNoteToViews(context, remoteViews, data, entity.widgetId)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(entity.widgetId, remoteViews)
    }

    /**
     * Drops the stored link for a note. Only the first entry whose noteId matches is removed. An
     * empty preference string, or a note with no entry, leaves storage unchanged.
     */
    private fun removeWidgetNote(context: Context, noteId: Long) {
        try {
            val jsonObject = JSONObject()
            val loadJson = getWidgetListJson(context)

            // An empty string means no list has ever been saved, so there is nothing to remove and
            // nothing is written.
            if (loadJson.isEmpty()) return

            val jsonObject1 = JSONObject(loadJson)
            val jsonArray = jsonObject1.getJSONArray("lists")

            var targetIndex = -1
            for (i in 0 until jsonArray.length()) {
                val jsonObject2 = jsonArray.getJSONObject(i)
                if (jsonObject2.getLong("noteId") == noteId) {
                    targetIndex = i
                    break
                }
            }

            if (targetIndex == -1) return

            jsonArray.remove(targetIndex)
            // The saved object is the fresh jsonObject, not jsonObject1, so the written JSON holds
            // only the "lists" key.
            jsonObject.put("lists", jsonArray)
            PreferenceHelper.PreferencesHolder.getInstance(context)
                .putString("user_data_widget_list", jsonObject.toString())
        } catch (e: Exception) {
            Logger.logException(e, "WidgetJSONException")
        }
    }

    /**
     * Removes every entry for a widget id, not just the first, so a widget that was linked twice
     * is fully unlinked.
     */
    private fun removeWidgetEntry(context: Context, widgetId: Int) {
        try {
            val loadJson = getWidgetListJson(context)
            if (loadJson.isEmpty()) return
            val jsonObject = JSONObject(loadJson)
            val jsonArray = jsonObject.getJSONArray("lists")
            // The loop walks backward, so removing index i does not shift the entries that are
            // still to be checked. A forward loop would skip the element right after each removal.
            for (i in jsonArray.length() - 1 downTo 0) {
                // optInt yields 0 for an entry with no widgetId, so such entries only match a
                // widgetId of 0.
                if (jsonArray.getJSONObject(i).optInt("widgetId") == widgetId) jsonArray.remove(i)
            }
            PreferenceHelper.PreferencesHolder.getInstance(context)
                .putString("user_data_widget_list", jsonObject.toString())
        } catch (e: Exception) {
            Logger.logException(e, "WidgetJSONException")
        }
    }

    private fun getWidgetListJson(context: Context): String {
        return PreferenceHelper.PreferencesHolder.getInstance(context)
            .getString("user_data_widget_list", "")
    }

    private fun getWidgetsForNote(context: Context, noteId: Long): List<WidgetEntity> {
        val widgetEntities = getWidgetEntities(context)
        val result = mutableListOf<WidgetEntity>()
        for (widgetEntity in widgetEntities) {
            if (widgetEntity.noteId == noteId) {
                result.add(widgetEntity)
            }
        }
        return result
    }

    /**
     * In each brand check below, a missing or empty Build.BRAND counts as a match.
     * isPinWidgetSupported therefore sees such a device as a special brand and reports no pin
     * support.
     */
    private fun isLenovoDevice(): Boolean {
        val brand = Build.BRAND ?: ""
        if (brand.isEmpty()) return true
        return brand.lowercase(Locale.ROOT).contains("lenovo")
    }

    private fun isLgDevice(): Boolean {
        val brand = Build.BRAND ?: ""
        if (brand.isEmpty()) return true
        return brand.lowercase(Locale.ROOT).contains("lge")
    }

    private fun isMeizuDevice(): Boolean {
        val brand = (Build.BRAND ?: "").lowercase(Locale.ROOT)
        if (brand.isEmpty()) return true
        return brand.contains("meizu")
    }

    /**
     * Redmi and Poco brand strings are counted with Xiaomi. For example, "Redmi" lowercases to
     * "redmi" and returns true.
     */
    private fun isXiaomiDevice(): Boolean {
        val brand = (Build.BRAND ?: "").lowercase(Locale.ROOT)
        if (brand.isEmpty()) return true
        return brand.contains("xiaomi") ||
                brand.contains("redmi") ||
                brand.contains("poco")
    }

    private fun isSonyDevice(): Boolean {
        val brand = Build.BRAND ?: ""
        if (brand.isEmpty()) return true
        return brand.lowercase(Locale.ROOT).contains("sony")
    }

    /**
     * Resets a widget to the empty placeholder state.
     */
    fun resetWidget(context: Context, widgetId: Int, noteId: Long?) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // getAppWidgetInfo returns null for an id that is no longer bound to a provider. The
        // method then stops without drawing or touching the stored list.
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId) ?: return

        // Square widgets get the plain empty layout, and every other provider gets the yellow one.
        val remoteViews: RemoteViews =
            if (appWidgetInfo.provider.className == "notes.notepad.checklist.calendar.todolist.notebook.widgets.SquareNoteWidgetProvider") {
                RemoteViews(context.packageName, R.layout.layout_widget_empty)
            } else {
                RemoteViews(context.packageName, R.layout.layout_widget_empty_yellow)
            }
        val intent = Intent(context, WidgetRelayActivity::class.java)
        val bundle = Bundle().apply {
            putString("type", "desktop")
            putString("action", "desktop")
            putInt("widgetId", widgetId)
        }
        intent.putExtra("bundle", bundle)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(intent)
        // A random request code gives each PendingIntent its own identity. Otherwise
        // FLAG_UPDATE_CURRENT would let another widget's intent, which differs only in extras,
        // overwrite these extras.
        val pendingIntent = stackBuilder.getPendingIntent(
            UUID.randomUUID().hashCode(),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The link is removed before the view update. removeStaleWidgets passes null, because its
        // widgets may have no stored link at all.
        if (noteId != null) {
            removeWidgetNote(context, noteId)
        }
        remoteViews.setOnClickPendingIntent(R.id.ll_rootView, pendingIntent)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Fills the note layout's title, content, time and color strip, and sets the tap target. Every
     * caller pushes the filled RemoteViews to AppWidgetManager itself afterward.
     */
    private fun bindNoteToViews(context: Context, remoteViews: RemoteViews, data: NoteEntity, widgetId: Int) {
        remoteViews.setTextViewText(
            R.id.tv_widget_title,
            if (data.hasTimeChecked()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml("<s>" + NoteTextHelper.getDisplayTitle(data) + "</s>", 63)
                } else {
                    Html.fromHtml("<s>" + NoteTextHelper.getDisplayTitle(data) + "</s>")
                }
            } else {
                NoteTextHelper.getDisplayTitle(data)
            }
        )
        remoteViews.setTextViewText(
            R.id.tv_widget_content,
            NoteTextHelper.toShareText(data, context, false, true)
        )
        remoteViews.setTextViewText(
            R.id.tv_widget_time,
            DateFormatter.INSTANCE.formatNoteTime(context, data.timeModify)
        )
        // RemoteViews cannot call ImageView methods directly. setInt invokes setImageResource and
        // setColorFilter by name on the note_view image, which tints the corner shape with the
        // note's color.
        remoteViews.setInt(
            R.id.note_view,
            "setImageResource",
            R.drawable.shape_bg_corners_start_dp4
        )
        remoteViews.setInt(
            R.id.note_view,
            "setColorFilter",
            NoteColorMapper.getColorHex(data.noteColor)
        )
        val intent = Intent(context, WidgetRelayActivity::class.java)
        val bundle = Bundle().apply {
            // The whole note travels serialized in the bundle, so WidgetRelayActivity receives the
            // note data as it was when the widget was drawn.
            putSerializable("data", data)
            putString("type", "note")
        }
        intent.setAction("widget_action")
        intent.setPackage(context.packageName)
        intent.putExtra("bundle", bundle)
        intent.putExtra("widgetId", widgetId)
        intent.setFlags(0x10000000)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(intent)
        // The random request code keeps each widget's tap intent separate, since these intents
        // differ only in extras and widget id.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_rootView,
            stackBuilder.getPendingIntent(
                UUID.randomUUID().hashCode(),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        val context2 = context.applicationContext
        val left: Int
        val right: Int
        // The archive or trash icon goes on the end side of the time text: the right in
        // left-to-right layouts and the left in right-to-left ones. A value of 0 means no
        // drawable.
        if (!LanguageManager.isRtl(context2)) {
            left = 0
            right = when (data.noteState) {
                NoteState.Archive -> R.drawable.ic_note_archive_widget
                NoteState.Trash -> R.drawable.ic_note_trash_more_widget
                else -> 0
            }
        } else {
            left = when (data.noteState) {
                NoteState.Archive -> R.drawable.ic_note_archive_widget
                NoteState.Trash -> R.drawable.ic_note_trash_more_widget
                else -> 0
            }
            right = 0
        }
        remoteViews.setTextViewCompoundDrawables(R.id.tv_widget_time, left, 0, right, 0)
    }

    /**
     * Draws the note on the widget and then records the widget-to-note link. This is the path used
     * when a widget is bound to a note.
     */
    fun updateNoteWidget(noteEntity: NoteEntity, context: Context, widgetId: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // An unbound widget id returns early, so no link is recorded for it.
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId) ?: return

        val remoteViews: RemoteViews =
            if (appWidgetInfo.provider.className == "notes.notepad.checklist.calendar.todolist.notebook.widgets.SquareNoteWidgetProvider") {
                RemoteViews(context.packageName, R.layout.layout_widget_note_square)
            } else {
                RemoteViews(context.packageName, getWidgetLayoutId(context))
            }

        bindNoteToViews(context, remoteViews, noteEntity, widgetId)
        // The view is drawn first; any earlier link for this widget is then replaced in the
        // stored list.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)

        // removeWidgetEntry saves first, and addWidgetEntry then reads that saved list. Reversing
        // the two calls would leave the old entry alongside the new one.
        removeWidgetEntry(context, widgetId)
        val jsonStr = addWidgetEntry(context, widgetId, noteEntity.noteId)
        PreferenceHelper.PreferencesHolder.getInstance(context)
            .putString("user_data_widget_list", jsonStr)
    }

    /**
     * Returns the stored widget list JSON with an entry for the given widget appended.
     */
    fun addWidgetEntry(context: Context, widgetId: Int?, noteId: Long?): String {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // A null widgetId leaves className null, so the entry's size becomes "big".
            val className = widgetId?.let { appWidgetManager.getAppWidgetInfo(it).provider.className }
            val size =
                if (className == "notes.notepad.checklist.calendar.todolist.notebook.widgets.SquareNoteWidgetProvider") "small" else "big"
            val json = getWidgetListJson(context)
            var jsonArray : JSONArray?
            val jsonObject : JSONObject

            // With no saved list, a new object and array are started, so the first call produces
            // {"lists":[{...}]}.
            if (json.isEmpty()) {
                jsonArray = JSONArray()
                jsonObject = JSONObject()
            } else {
                jsonArray = JSONObject(json).getJSONArray("lists")
                jsonObject = JSONObject(json)
            }

            if (jsonArray != null) {
                val jsonObject1 = JSONObject()
                jsonObject1.put("widgetId", widgetId)
                jsonObject1.put("noteId", noteId)
                jsonObject1.put("size", size)
                jsonArray.put(jsonObject1)
            }

            jsonObject.put("lists", jsonArray)
            return jsonObject.toString()
        } catch (e: Exception) {
            Logger.logException(e, "WidgetJSONException")
            return ""
        }
    }

    /**
     * Redraws every widget linked to this note. For a note in the Delete state, it instead resets
     * those widgets to the placeholder and drops their links. A null context does nothing.
     */
    fun refreshWidgetsForNote(context: Context?, noteEntity: NoteEntity) {
        if (context == null) return
        val widgetEntities = getWidgetEntities(context)
        val filtered = mutableListOf<WidgetEntity>()
        for (widgetEntity in widgetEntities) {
            if (widgetEntity.noteId == noteEntity.noteId) {
                filtered.add(widgetEntity)
            }
        }

        for (widget in filtered) {
            // removeWidgetsForNote looks up all of the note's widgets again on each pass, so every
            // linked widget is reset whatever this loop's current item is.
            if (noteEntity.noteState == NoteState.Delete) {
                removeWidgetsForNote(context, noteEntity)
            } else {
                updateWidgetView(context, noteEntity, widget)
            }
        }
    }

    fun refreshWidgetsForNotes(context: Context?, list: List<NoteEntity>) {
        if (context == null) return
        for (note in list) {
            refreshWidgetsForNote(context, note)
        }
    }

    /**
     * Resets each widget linked to the note. resetWidget also removes the first matching stored
     * entry on each call.
     */
    fun removeWidgetsForNote(context: Context, noteEntity: NoteEntity) {
        val widgetsForNote = getWidgetsForNote(context, noteEntity.noteId)
        for (widgetEntity in widgetsForNote) {
            resetWidget(context, widgetEntity.widgetId, noteEntity.noteId)
        }
    }

    /**
     * Parses the stored list into WidgetEntity objects. An empty preference yields an empty list.
     * A parse error is logged, and the method returns the entries read before the failing one.
     */
    fun getWidgetEntities(context: Context): ArrayList<WidgetEntity> {
        val list = ArrayList<WidgetEntity>()
        try {
            val widgetList = PreferenceHelper.PreferencesHolder.getInstance(context)
                .getString("user_data_widget_list", "")
            if (widgetList.isEmpty()) return ArrayList()

            val jsonArray = JSONObject(widgetList).getJSONArray("lists")
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val widgetId = jsonObject.getInt("widgetId")
                val noteId = jsonObject.getLong("noteId")
                val size = jsonObject.getString("size")
                list.add(WidgetEntity(noteId, widgetId, size))
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return list
    }

    /**
     * Picks the layout by height-to-width ratio. For example, 2400/1080 ≈ 2.22 gives the regular
     * note layout, while a nearly square 1100/1000 = 1.1 is below 1.2 and gives the fold layout.
     */
    fun getWidgetLayoutId(context: Context): Int {
        val screenHeight = ScreenUtils.getScreenHeight(context).toFloat()
        val screenWidth = ScreenUtils.getScreenWidth(context).toFloat()
        val ratio = screenHeight / screenWidth
        return if (ratio < 1.2) R.layout.layout_widget_note_fold else R.layout.layout_widget_note
    }

    /**
     * Sends the user to the launcher's home screen. Failures such as a missing home activity are
     * logged rather than thrown.
     */
    fun goToHomeScreen(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.addFlags(0x10000000)
            activity.startActivity(intent)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Asks the launcher to pin a new note widget, on SDK 26 and above only. "big" selects the
     * rectangle provider and any other value selects the square one. On success, the launcher
     * fires the NOTE_WIDGET broadcast, which carries the serialized note, the size and the noteId.
     */
    fun requestPinWidget(context: Context, widgetSize: String, data: NoteEntity?) {
        if (Build.VERSION.SDK_INT >= 26) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val myProvider = if (widgetSize == "big") {
                ComponentName(context, RectangleNoteWidgetProvider::class.java)
            } else {
                ComponentName(context, SquareNoteWidgetProvider::class.java)
            }

            var pinnedIntent: PendingIntent? = null
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val intent = Intent()
                intent.setAction("NOTE_WIDGET")
                intent.setPackage(context.packageName)
                intent.putExtra("item", ObjectSerializer.instance.serialize(data))
                intent.putExtra("size", widgetSize)
                intent.putExtra("noteId", data?.noteId)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent, so
                // each new request replaces the extras of the previous one.
                pinnedIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            if (pinnedIntent != null) {
                appWidgetManager.requestPinAppWidget(myProvider, null, pinnedIntent)
            }
        }
    }

    /**
     * Matches the stored list against the widgets actually placed from the square and rectangle
     * providers. With no stored list, every placed widget is reset to the placeholder. Otherwise
     * only entries whose widgetId is still placed are kept, and the rest are dropped from storage.
     */
    fun removeStaleWidgets(context: Context) {
        val jsonObject = JSONObject()
        val widgetList = getWidgetListJson(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val squareWidgetProvider = ComponentName(context, SquareNoteWidgetProvider::class.java)
        val squareWidgetIds = appWidgetManager.getAppWidgetIds(squareWidgetProvider)
        val rectangleWidgetProvider = ComponentName(context, RectangleNoteWidgetProvider::class.java)
        val rectangleWidgetIds = appWidgetManager.getAppWidgetIds(rectangleWidgetProvider)
        val widgetIds = squareWidgetIds + rectangleWidgetIds

        if (widgetList.isEmpty()) {
            for (widgetId in widgetIds) {
                resetWidget(context, widgetId, null)
            }
            return
        }

        val jsonArray = JSONObject(widgetList).getJSONArray("lists")
        val jsonArray2 = JSONArray()
        for (i in 0 until jsonArray.length()) {
            val jsonObject2 = jsonArray.getJSONObject(i)
            // An entry survives only if its widgetId appears among the ids the launcher reports
            // for either provider.
            if (widgetIds.indexOf(jsonObject2.getInt("widgetId")) != -1) {
                jsonArray2.put(jsonObject2)
            }
        }

        jsonObject.put("lists", jsonArray2)
        PreferenceHelper.PreferencesHolder.getInstance(context)
            .putString("user_data_widget_list", jsonObject.toString())
    }

    /**
     * True only when SDK ≥ 26, the brand is not on the excluded list and the launcher reports pin
     * support. Any exception is logged and gives false.
     */
    fun isPinWidgetSupported(context: Context?): Boolean {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (context != null && Build.VERSION.SDK_INT >= 26) {
                // A null brand returns false here. An empty brand reaches the helper checks, which
                // count it as a special brand, so the result is false as well.
                val brand = Build.BRAND ?: return false
                val lowerBrand = brand.lowercase(Locale.ROOT)
                // Pinning is treated as unsupported on these brands
                val hasSpecialBrand = lowerBrand.contains("oppo") ||
                        lowerBrand.contains("vivo") ||
                        isXiaomiDevice() ||
                        isMeizuDevice() ||
                        isLenovoDevice() ||
                        isLgDevice()
                if (!hasSpecialBrand &&
                    appWidgetManager != null &&
                    !isSonyDevice() &&
                    appWidgetManager.isRequestPinAppWidgetSupported
                ) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            Logger.logException(e, "gbe")
            return false
        }
    }

    /**
     * Redraws every linked widget on AsyncExecutor's thread, loading each note by id from the DAO.
     * The database read happens there rather than on the calling thread.
     */
    fun refreshAllWidget(context: Context) {
        AsyncExecutor.launch {
            val widgetEntities = getWidgetEntities(context)
            for (widgetEntity in widgetEntities) {
                val noteDao: NoteDao = AppLogger.getInstance(context).noteDao()
                val noteEntity: NoteEntity = noteDao.loadNoteById(widgetEntity.noteId)
                updateWidgetView(context, noteEntity, widgetEntity)
            }
        }
    }

    /**
     * Builds one RemoteViews with three shortcut buttons, opening a new note, a checklist and the
     * calendar, and applies it to every placed toolbar widget. Without any toolbar widget, nothing
     * is built.
     */
    fun updateToolbarWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, ToolBarWidget::class.java)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

        if (allWidgetIds.isEmpty()) return

        val widgetView = RemoteViews(context.packageName, R.layout.layout_widget_toolbar)

        val intentAdd = Intent(context, WidgetRelayActivity::class.java)
        val bundleAdd = Bundle().apply {
            putString("type", WidgetRelayActivity.WidgetKind.NOTE.name)
        }
        intentAdd.setAction("widget_action")
        intentAdd.setPackage(context.packageName)
        intentAdd.putExtra("bundle", bundleAdd)
        val stackBuilderAdd = TaskStackBuilder.create(context)
        stackBuilderAdd.addNextIntentWithParentStack(intentAdd)
        // The three intents share action, class and package and differ only in bundle extras.
        // Separate random request codes keep them from collapsing into one PendingIntent, which
        // would make all buttons open the same kind.
        val pendingIntentAdd = stackBuilderAdd.getPendingIntent(
            UUID.randomUUID().hashCode(),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        widgetView.setOnClickPendingIntent(R.id.iv_edit, pendingIntentAdd)

        val intentChecklist = Intent(context, WidgetRelayActivity::class.java)
        val bundleChecklist = Bundle().apply {
            putString("type", WidgetRelayActivity.WidgetKind.CHECKLIST.name)
        }
        intentChecklist.setAction("widget_action")
        intentChecklist.setPackage(context.packageName)
        intentChecklist.putExtra("bundle", bundleChecklist)
        val stackBuilderChecklist = TaskStackBuilder.create(context)
        stackBuilderChecklist.addNextIntentWithParentStack(intentChecklist)
        val pendingIntentChecklist = stackBuilderChecklist.getPendingIntent(
            UUID.randomUUID().hashCode(),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        widgetView.setOnClickPendingIntent(R.id.iv_checklist, pendingIntentChecklist)

        val intentCalendar = Intent(context, WidgetRelayActivity::class.java)
        val bundleCalendar = Bundle().apply {
            putString("type", WidgetRelayActivity.WidgetKind.CALENDAR.name)
        }
        intentCalendar.setAction("widget_action")
        intentCalendar.setPackage(context.packageName)
        intentCalendar.putExtra("bundle", bundleCalendar)
        val stackBuilderCalendar = TaskStackBuilder.create(context)
        stackBuilderCalendar.addNextIntentWithParentStack(intentCalendar)
        val pendingIntentCalendar = stackBuilderCalendar.getPendingIntent(
            UUID.randomUUID().hashCode(),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        widgetView.setOnClickPendingIntent(R.id.iv_calendar, pendingIntentCalendar)

        for (widgetId in allWidgetIds) {
            appWidgetManager.updateAppWidget(widgetId, widgetView)
        }
    }

    /**
     * Redraws a widget with a note without changing the stored links. Null arguments do nothing.
     * When the widget has no provider info, the non-square layout is used.
     */
    fun updateWidgetForNote(noteEntity: NoteEntity?, widgetId: Int?, context: Context) {
        if (widgetId == null || noteEntity == null) return

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId)

        val remoteViews: RemoteViews =
            if (appWidgetInfo?.provider?.className == "notes.notepad.checklist.calendar.todolist.notebook.widgets.SquareNoteWidgetProvider") {
                RemoteViews(context.packageName, R.layout.layout_widget_note_square)
            } else {
                RemoteViews(context.packageName, getWidgetLayoutId(context))
            }

        bindNoteToViews(context, remoteViews, noteEntity, widgetId)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}
