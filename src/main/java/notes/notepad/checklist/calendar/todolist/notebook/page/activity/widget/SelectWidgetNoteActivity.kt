/*
 * Lets the user pick a note or calendar note to show on a home-screen widget. It either binds the
 * note to an existing widget or asks the launcher to pin a new one. Two LiveData observers fill
 * noteList and calendarList. Each change rebuilds groupedItems into "Note" and "Done" sections and
 * installs a new adapter; selectedType, switched by the tab images, decides which list is grouped.
 * New notes go through an editor started for result codes 1000 or 1001, and onActivityResult then
 * reads a note back from the DAO and binds or pins it.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checklist.NoteTypeAdapter
import app.edit.BaseEditActivity
import logging.Logger
import database.AppLogger
import data.NoteItem as ListNoteEntity
import app.note.NoteEntity
import app.notes.sorting.NoteSorter
import app.notes.sorting.SortType
import app.ui.popup.AddNoteDialog
import common.setOnClick
import app.widget.WidgetUtil
import com.haibin.calendarview.NoteCalendar
import kotlinx.coroutines.launch
import notes.NoteViewType
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.widgets.RectangleNoteWidgetProvider
import notes.notepad.checklist.calendar.todolist.notebook.widgets.SquareNoteWidgetProvider
import notes.support.NoteTextHelper
import notes.support.ObjectSerializer
import settings.AppSettings
import support.FeedbackUtils
import ui.BaseActivity
import ui.BottomDialog
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory

class SelectWidgetNoteActivity : BaseActivity(R.layout.activity_select_note), NoteTypeAdapter.OnItemListener {

    /**
     * Decides which list rebuildGroups reads, which adapter variant is built, which add icon shows
     * and which create dialog opens.
     */
    enum class ContentMode { NOTE, CALENDAR }

    private var recyclerView: RecyclerView? = null
    private var emptyNoteImage: ImageView? = null
    private var noteTabImage: ImageView? = null
    private var calendarTabImage: ImageView? = null
    private var addButtonImage: ImageView? = null
    private var adapter: NoteTypeAdapter? = null
    /**
     * A linked map keeps insertion order, so "Note" is always ahead of "Done". The same instance
     * is handed to every new adapter and is cleared and refilled in place.
     */
    private val groupedItems = linkedMapOf<String, ArrayList<ListNoteEntity>>()
    /**
     * Scoped to this activity's ViewModelStore and built on the first getViewModel call; the
     * factory receives the note DAO.
     */
    private val viewModel = ViewModelLazy(NoteViewModel::class, { viewModelStore }, {
        ViewModelFactory(AppLogger.getInstance(this).noteDao())
    }) { defaultViewModelCreationExtras }
    /**
     * Filled by the favoriteNotes observer in initViews and shown in CALENDAR mode.
     */
    private val calendarList = ArrayList<NoteEntity>()
    /**
     * Filled by the allNotes observer in initViews and shown in NOTE mode.
     */
    private val noteList = ArrayList<NoteEntity>()
    private var selectedType = ContentMode.NOTE


    private fun getViewModel(): NoteViewModel = viewModel.value

    /**
     * Returns RESULT_OK with the widget id from the launching intent's extras, as an app-widget
     * configuration flow expects. Any exception is only logged, so the activity then stays open
     * without a result.
     */
    private fun finishWithSuccess() {
        try {
            FeedbackUtils.showToast(application, resources.getString(R.string.add_widget_successfully))

            val bundle: Bundle? = intent.extras
            // With no extras this is null; with extras but no id it is 0.
            val appWidgetId: Int? = bundle?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val result = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Picks the DAO query by mode: loadNewCalendar for calendar notes, loadNewNormal otherwise.
     */
    private suspend fun getNewNoteEntity(isCalendar: Boolean): NoteEntity {
        if (isCalendar) {
            return AppLogger.getInstance(this).noteDao().loadNewCalendar()
        } else {
            return AppLogger.getInstance(this).noteDao().loadNewNormal()
        }
    }

    /**
     * Suspends on the DAO read, then pushes the note to the widget named by the "widgetId" extra.
     * getIntExtra returns 0 when the extra is missing, and that 0 is still passed on.
     */
    private suspend fun initNewWidget(isCalendar: Boolean) {
        val noteModel = getNewNoteEntity(isCalendar)
        val widgetId: Int? = intent?.getIntExtra("widgetId", 0)
        widgetId?.let {
            WidgetUtil.updateNoteWidget(noteModel, this, it)
        }
    }

    /**
     * A fresh adapter is built each time so it picks up the current selectedType and groupedItems;
     * the click listener must be re-registered on every new instance.
     */
    private fun refreshAdapter() {
        adapter = NoteTypeAdapter(this, groupedItems, selectedType)
        adapter?.setOnItemListener(this)
        recyclerView?.adapter = adapter
    }


    /**
     * Sets the tab highlight and stores the mode before rebuildGroups, because rebuildGroups reads
     * selectedType. The add icon then changes to match the mode.
     */
    private fun updateTypeSelection(type: ContentMode) {
        when (type) {
            ContentMode.CALENDAR -> {
                noteTabImage?.setImageResource(R.drawable.ic_note_not_choose)
                calendarTabImage?.setImageResource(R.drawable.ic_calendar_choose)
                selectedType = ContentMode.CALENDAR
                rebuildGroups()
                refreshAdapter()
                addButtonImage?.setImageResource(R.drawable.ripper_svg_add)
            }

            ContentMode.NOTE -> {
                noteTabImage?.setImageResource(R.drawable.ic_note_choose)
                calendarTabImage?.setImageResource(R.drawable.ic_calendar_not_choose)

                selectedType = ContentMode.NOTE
                rebuildGroups()
                refreshAdapter()
                addButtonImage?.setImageResource(R.drawable.ripper_svg_note_add)
            }
        }
        // Runs against the adapter that refreshAdapter has just attached.
        adapter?.notifyDataSetChanged()
    }

    // Splits the notes of the selected mode into open and done groups.
    private fun rebuildGroups() {
        val unfinishedNotes = ArrayList<ListNoteEntity>()
        val completedItems = ArrayList<ListNoteEntity>()
        // The empty image and the list are swapped so exactly one of them is visible for the
        // active mode.
        if (selectedType == ContentMode.NOTE) {
            if (noteList.size == 0) {
                emptyNoteImage?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            } else {
                emptyNoteImage?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            }
            for (item in noteList) {
                // An entity counts as done when hasTimeChecked returns true; the converted UI
                // model goes into the matching bucket.
                val isDone = item.hasTimeChecked()
                val uiItem = NoteTextHelper.toModel(item)
                if (isDone) completedItems.add(uiItem) else unfinishedNotes.add(uiItem)
            }
        } else {
            if (calendarList.size > 0) {
                emptyNoteImage?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            } else {
                emptyNoteImage?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
            for (item in calendarList) {
                val isDone = item.hasTimeChecked()
                val uiItem = NoteTextHelper.toModel(item)
                if (isDone) completedItems.add(uiItem) else unfinishedNotes.add(uiItem)
            }
        }

        // Groups with no items get no key. For example, 3 open notes and 0 done ones leave a
        // single "Note" entry with 3 items. No notes at all leave the map empty.
        groupedItems.clear()
        if (unfinishedNotes.isNotEmpty()) {
            val notesKey = "Note"
            groupedItems[notesKey] = ArrayList()
            groupedItems[notesKey]?.addAll(unfinishedNotes)
        }
        if (completedItems.isNotEmpty()) {
            val doneKey = "Done"
            groupedItems[doneKey] = ArrayList()
            groupedItems[doneKey]?.addAll(completedItems)
        }
    }

    /**
     * Handles a tap on a listed note, either binding it to a widget or requesting a pinned one
     * depending on the launching intent.
     */
    override fun onItemClick(listItem: ListNoteEntity) {
        val size: String? = intent?.getStringExtra("size")
        // The "desktop" action means a specific widget is being configured: it is updated in place
        // and the activity finishes with success.
        if (intent?.getStringExtra("action") == "desktop") {
            val widgetId: Int? = intent?.getIntExtra("widgetId", 0)
            widgetId?.let {
                WidgetUtil.updateNoteWidget(NoteTextHelper.toEntity(listItem), this, widgetId)
            }
            finishWithSuccess()
        } else {
            // requestPinAppWidget needs API 26, so on older versions this tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager: AppWidgetManager = getSystemService(AppWidgetManager::class.java)
                val provider: ComponentName
                // "big" selects the rectangle provider; any other size, including null, selects
                // the square one.
                if (size == "big") {
                    provider = ComponentName(this, RectangleNoteWidgetProvider::class.java)
                } else {
                    provider = ComponentName(this, SquareNoteWidgetProvider::class.java)
                }

                // The callback is built only when the launcher supports pinning; otherwise the tap
                // does nothing. Request code 0 with FLAG_UPDATE_CURRENT means each tap replaces
                // the extras of the earlier pending broadcast. FLAG_MUTABLE lets the system add
                // the new widget id when it sends it.
                var successCallback = if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    Intent("NOTE_WIDGET").apply {
                        setPackage(getPackageName())
                        // The note travels serialized, together with its size and noteId, to the
                        // "NOTE_WIDGET" receiver inside this package.
                        putExtra("item", ObjectSerializer.instance.serialize(listItem))
                        putExtra("size", size)
                        putExtra("noteId", listItem.noteId)
                    }.let { callbackIntent ->
                        PendingIntent.getBroadcast(
                            this,
                            0,
                            callbackIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                    }
                } else null
                successCallback?.let { callback ->
                    appWidgetManager.requestPinAppWidget(provider, null, callback)
                }
            }
        }
    }


    /**
     * Binds the views before the base class continues its init sequence.
     */
    override fun onPreInit() {
        recyclerView = findViewById(R.id.rv_notes)
        emptyNoteImage = findViewById(R.id.iv_empty_note)
        noteTabImage = findViewById(R.id.iv_tab_note)
        calendarTabImage = findViewById(R.id.iv_tab_calendar)
        addButtonImage = findViewById(R.id.iv_add_button)

        // The first tab state, grouping and adapter are applied 100 ms later through the view's
        // message queue rather than immediately.
        calendarTabImage?.postDelayed(
            {
                updateTypeSelection(selectedType)
            },
            100
        )
        super.onPreInit()
    }


    /**
     * Each update replaces the list, re-sorts it by modification time and rebuilds the UI,
     * whichever mode is showing. The favorites list passes false as an extra sort argument; the
     * full list uses the sorter's default.
     */
    override fun initViews() {
        getViewModel().favoriteNotes.observe(this) { notes ->
            calendarList.clear()
            calendarList.addAll(notes)
            NoteSorter.sort(calendarList, SortType.Modified, false)
            rebuildGroups()
            refreshAdapter()
        }

        // Despite the lambda parameter's name, this fills noteList, the list shown in NOTE mode.
        getViewModel().allNotes.observe(this) { calendars ->
            noteList.clear()
            noteList.addAll(calendars)
            NoteSorter.sort(noteList, SortType.Modified)
            rebuildGroups()
            refreshAdapter()
        }
    }

    // Request code 1000 comes from creating a note, 1001 from creating a calendar note.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Set to true only by launcher.start, which marks a flow that pins a new widget instead of
        // configuring one.
        val startMe: Boolean = intent.getBooleanExtra("startMe", false)
        val isSave: Boolean? = data?.getBooleanExtra("isSave", false)
        // Only result code 2002 with isSave true continues; any other outcome leaves the activity
        // open and unchanged.
        if (resultCode != 2002) {
            return
        }
        if (isSave != true) {
            return
        }
        // In the pin flow, any request code other than 1000 reads a calendar note. The method
        // returns without finishing, so the picker stays open.
        if (startMe) {
            launch {
                val size: String? = intent?.getStringExtra("size")
                val newNote = if (requestCode == 1000) {
                    getNewNoteEntity(false)
                } else {
                    getNewNoteEntity(true)
                }

                size?.let {
                    WidgetUtil.requestPinWidget(this@SelectWidgetNoteActivity, size, NoteTextHelper.toModel(newNote))
                }
            }
            return
        } else if (requestCode == 1000) {
            launch {
                initNewWidget(false)
            }
        } else if (requestCode == 1001) {
            launch {
                initNewWidget(true)
            }
        } else {
            return
        }

        // Reached only for codes 1000 and 1001. It is called without waiting for the launched
        // coroutine that updates the widget.
        finishWithSuccess()
    }

    /**
     * When opened from a widget, this opens MainActivity, sends the user home and finishes.
     * super.onBackPressed still runs afterward in both cases.
     */
    override fun onBackPressed() {
        if (intent?.getBooleanExtra("widget", false) == true) {
            MainActivity.start(this)
            WidgetUtil.goToHomeScreen(this)
            finish()
        }
        super.onBackPressed()
    }

    /**
     * When the shared WidgetUtil.ready flag is set and no action extra is present, it opens
     * WidgetsActivity (unless WidgetUtil.updating is set) and finishes. Otherwise it regroups and
     * redraws the current lists.
     */
    override fun onResume() {
        val action: String? = intent?.getStringExtra("action")
        if (WidgetUtil.ready && action.isNullOrEmpty()) {
            if (!WidgetUtil.updating) {
                WidgetsActivity.launcher.start(this)
            }

            // Cleared so the next resume of any picker does not repeat this redirect.
            WidgetUtil.ready = false

            finish()
        } else {
            rebuildGroups()
            refreshAdapter()
        }
        super.onResume()
    }


    /**
     * Installs the linear layout manager that the adapters set elsewhere render with.
     */
    override fun setupListeners() {
        rebuildGroups()
        recyclerView?.layoutManager = LinearLayoutManager(this)
    }


    /**
     * Wires the tabs, the add button and the toolbar back arrow. The back arrow goes through
     * onBackPressed, so it follows the same widget-aware exit.
     */
    override fun onPostInit() {
        noteTabImage?.setOnClick {
            updateTypeSelection(ContentMode.NOTE)
        }

        calendarTabImage?.setOnClick {
            updateTypeSelection(ContentMode.CALENDAR)
        }
        addButtonImage?.setOnClick {
            showCreateDialog(selectedType)
        }

        findViewById<View>(R.id.iv_toolbar_back).setOnClick {
            onBackPressed()
        }

        super.onPostInit()
    }

    /**
     * Builds one NoteEntity template per dialog. Both dialog choices mutate the same instance's
     * isCheckList before starting the editor, and request code 1000 or 1001 tells onActivityResult
     * which query to use.
     */
    private fun showCreateDialog(type: ContentMode) {
        val dialog: BottomDialog
        when (type) {
            ContentMode.NOTE -> {
                val newNote = NoteEntity()
                newNote.timeCalendar = System.currentTimeMillis()
                newNote.noteColor = AppSettings.instance.getDefaultColor(this)
                newNote.noteType = NoteViewType.ALL

                dialog = AddNoteDialog.companion.create(this, object : AddNoteDialog.AddNoteListener {

                    override fun onAddText() {
                        BaseEditActivity.launchEditorWithOptions(
                            this@SelectWidgetNoteActivity,
                            BaseEditActivity.EntryPoint.AddNote,
                            newNote.apply { this.isCheckList = false },
                            requestCode = 1000
                        )
                    }

                    override fun onAddChecklist() {

                        BaseEditActivity.launchEditorWithOptions(
                            this@SelectWidgetNoteActivity,
                            BaseEditActivity.EntryPoint.AddCheckList,
                            newNote.apply { this.isCheckList = true },
                            requestCode = 1000
                        )
                    }
                })
            }

            ContentMode.CALENDAR -> {
                // The creation time comes from a new NoteCalendar, while timeCalendar uses the
                // system clock directly.
                val cal: NoteCalendar = NoteCalendar()
                val newNote = NoteEntity().apply {
                    isCheckList = false
                    noteType = NoteViewType.Calendar
                    timeCreate = cal.timeInMillis
                    timeCalendar = System.currentTimeMillis()
                    noteColor = AppSettings.instance.getDefaultColor(this@SelectWidgetNoteActivity)
                }
                dialog = AddNoteDialog.companion.create(this, object : AddNoteDialog.AddNoteListener {

                    override fun onAddText() {
                        BaseEditActivity.launchEditorWithOptions(
                            this@SelectWidgetNoteActivity,
                            BaseEditActivity.EntryPoint.AddCalendarNote,
                            newNote.apply { this.isCheckList = false },
                            requestCode = 1001
                        )
                    }

                    override fun onAddChecklist() {
                        BaseEditActivity.launchEditorWithOptions(
                            this@SelectWidgetNoteActivity,
                            BaseEditActivity.EntryPoint.AddCalendarCheckList,
                            newNote.apply { this.isCheckList = true },
                            requestCode = 1001
                        )
                    }
                })
            }
            else -> {
                return
            }
        }

        dialog.show()
    }

    /**
     * Starting through here sets "startMe" and a size, so a note saved from this screen is pinned
     * by WidgetUtil.requestPinWidget instead of bound to an existing widget.
     */
    companion object launcher {

        fun start(context: Activity, size: String) {
            val intent = Intent(context, SelectWidgetNoteActivity::class.java).apply {
                putExtra("startMe", true)
                putExtra("size", size)
            }
            context.startActivity(intent)
        }
    }
}
