/*
 * Hosts a calendar screen that swaps a week child fragment and a month child fragment inside one
 * container and keeps a header text fragment in step with the selected date. Changing viewMode
 * first hides the visible child behind a CurrentCalendarTransitionFragment built from the selected
 * date. It then shows or adds the target child, removes the transition once that commit runs, and
 * replaces the header. onViewCreated adds the first child and wires the today, mode-popup and add
 * buttons, so it must run before any mode change. The add button, the tips dialogs and the
 * calendar-tab observer share guideDismissed and the tip icon, and each of these user actions logs
 * an analytics event.
 */
package app.calendar

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.contextutil.ContextUtils
import app.dialog2.FirstAddTipsDialog
import app.edit.BaseEditActivity
import callback.ActionCallback
import database.AppLogger
import app.note.NoteEntity
import app.reminder.ReminderTimeHelper
import app.ui.popup.AddNoteDialog
import app.widget.WidgetUtil
import com.haibin.calendarview.NoteCalendar
import com.jeremyliao.liveeventbus.LiveEventBus
import notes.NoteState
import notes.NoteViewType
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.support.SnackbarHelper
import settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class CalendarFragment : Fragment() {
    private var noteAdapter: RecyclerView.Adapter<*>? = null
    private var popup: CalendarSwitchPopup? = null
    private var loadingDialog: Dialog? = null
    /**
     * Set true when the guided dialog opens and false after that guide is dismissed or a
     * calendar-tab event arrives; the tab event is logged only while it is true.
     */
    private var guideDismissed: Boolean = true
    /**
     * The factory's create builds the view model directly rather than fetching it from a
     * ViewModelStore; lazy keeps one instance per fragment and defers requireActivity until first
     * use.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(MainViewModel::class.java)
    }

    /**
     * Both children are created once and reused across mode switches; currentFragment starts as
     * month to match the default viewMode.
     */
    private val week = Week()
    private val month = Month()
    private var currentFragment: Fragment = month
    private var selection: NoteEntity? = null

    private var viewMode: ViewMode = ViewMode.MONTH
        set(value) {
            // field is assigned first, so the getSelectedDate call below already reads from the
            // child of the new mode.
            field = value

            val calendarTransition = CurrentCalendarTransitionFragment.newInstance(
                getSelectedDate()
            )
            // commitNow attaches the transition synchronously, before replaceCurrentFragment
            // starts its own transaction; the four animation ids are enter, exit, popEnter and
            // popExit.
            childFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .setCustomAnimations(
                    R.anim.anim_fade_in,
                    0,
                    0,
                    R.anim.anim_fade_out,
                )
                .hide(currentFragment)
                .add(R.id.fragment_container, calendarTransition)
                .commitNow()

            currentFragment = when (value) {
                ViewMode.WEEK -> week
                ViewMode.MONTH -> month
            }
            // The transition is passed along so it is removed only after the new child has been
            // shown or added.
            replaceCurrentFragment(currentFragment, calendarTransition)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentCalendarText = view.findViewById(R.id.current_month)
        addButton = view.findViewById(R.id.add_btn)
        calendarModeIcon = view.findViewById(R.id.current_month_mode_icon)
        tipIcon = view.findViewById(R.id.help_btn_point)
        setAnim()
        view.findViewById<View>(R.id.today_parent).setOnClickListener {
            // In week mode, tapping today switches to month view instead of jumping to today.
            if (viewMode == ViewMode.WEEK) {
                viewMode = ViewMode.MONTH
            } else {
                onTodayPressed()
            }
        }

        // A new popup is built against this view only when none is open, so a popup that is still
        // showing is kept.
        if (popup?.isShowing != true) {
            popup = CalendarSwitchPopup(view).apply {
                setPopupListener(ViewModeListener(this@CalendarFragment))
            }
        }

        view.findViewById<View>(R.id.calendar_mode).setOnClickListener {
            calendarModeIcon?.setImageResource(R.drawable.ic_edit_arrow_u)
            popup?.show(view)
        }
        addButton?.setOnClickListener { v ->
            if (isVisible && AppSettings.instance.isFirstInstall) {
                val skipMenu = activity?.getSharedPreferences(
                    "shared_data",
                    Context.MODE_PRIVATE
                )?.getBoolean("first_add_tips_normal", false) == true
                if (!skipMenu) {
                    activity?.let { activity ->
                        if (AppSettings.instance.getGuideType(activity) == 2) {
                            showNewGuideDialog(activity)
                            return@setOnClickListener
                        }
                    }
                }
            }
            AnalyticsEvents.logCalendarPage("show_add_menu")
            AddNoteDialog().setListener(object : AddNoteDialog.AddNoteListener {
                // Its two choices now stand in the built CalendarFragment (calendar/CalendarFragment.kt).

            }).show(parentFragmentManager, "addNoteDialog")
        }

        // Adds the initial child synchronously and tolerates a state that has already been saved.
        childFragmentManager.beginTransaction()
            .disallowAddToBackStack()
            .add(R.id.fragment_container, currentFragment)
            .commitNowAllowingStateLoss()

        // Nothing here checks first install, so for any guide type other than 2 this non-guided
        // tips dialog opens each time the view is created, and the preference and install flags
        // are updated.
        if (AppSettings.instance.getGuideType(requireActivity()) != 2) {
            val dialog = FirstAddTipsDialog(
                requireContext(),
                false,
                object : FirstAddTipsDialog.TipsListener {
                    override fun onNoteAddClicked() {
                        AnalyticsEvents.logDialog("txt_add")
                    }

                    override fun onNoteDismissed() {
                        AnalyticsEvents.logDialog("txt_dismissed")
                    }

                    override fun onCalendarAddClicked() {
                        AnalyticsEvents.logDialog("calendar_add")
                        // The guide type is not 2 in this branch, so the simulated click skips the
                        // guided path and opens the add menu.
                        tipIcon?.clearAnimation()
                        addButton?.performClick()
                    }

                    override fun onCalendarDismissed() {
                        AnalyticsEvents.logDialog("calendar_dismissed")
                        CPreferences.getInstance(activity).putBoolean(
                            PreferenceType.FIRST_ADD_TIPS,
                            false
                        );
                    }
                }
            )
            dialog?.show()
            val preferences = CPreferences.getInstance(activity)
            preferences.putBoolean(
                PreferenceType.FIRST_ADD_SHOW, true);
            AppSettings.instance.setFirstInstall(false);
        }

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed. With
        // guideDismissed true, the first event logs the tab and clears the flag, and later events
        // stay silent until the guided dialog sets it again.
        LiveEventBus.get("calendar_nav_selected", MenuItem::class.java).observe(viewLifecycleOwner) {
            tipIcon?.visibility = View.GONE
            tipIcon?.clearAnimation()
            if (guideDismissed) {
                AnalyticsEvents.logBottomTab("calendar_icon_tab")
            }
            guideDismissed = false
        }
    }

    /**
     * May return null when the active child has no selection.
     */
    private fun getSelectedDate(): NoteCalendar? = if (viewMode == ViewMode.WEEK) {
        week.getSelectedDate()
    } else {
        month.getSelectedDate()
    }

    fun goToDate(target: NoteCalendar?) {
        // A null target is ignored, and any other target goes to the child of the current mode.
        if (target == null) {
            return
        }
        if (viewMode == ViewMode.WEEK) {
            week.goToDate(target)
        } else {
            month.goToDate(target)
        }
    }

    private fun onTodayPressed() {
        // Walks every child, not only the visible one, so a hidden week or month child also moves
        // to today.
        childFragmentManager.fragments.forEach {
            if (it is Week) {
                it.changeToToday()
            } else if (it is Month) {
                it.changeToToday()
            }
        }
    }

    private fun replaceCurrentFragment(
        fragment: Fragment,
        calendarTransition: CurrentCalendarTransitionFragment? = null,
    ) {
        // The header mode comes from the fragment's type, not from viewMode.
        val tag =
            if (fragment is Month) CalendarTextFragment.MODE_MONTH else CalendarTextFragment.MODE_WEEK
        // The date is captured before the transaction, from the child that matches viewMode.
        val date = getSelectedDate()
        childFragmentManager.beginTransaction()
            .disallowAddToBackStack()
            .setCustomAnimations(
                R.anim.anim_fade_in,
                0,
                0,
                R.anim.anim_fade_out,
            )
            .apply { if (fragment.isAdded) show(fragment) else add(R.id.fragment_container, fragment) }
            .runOnCommit {
                if (calendarTransition != null) {
                    childFragmentManager.commit {
                        remove(calendarTransition)
                    }
                }
            }.commitNow()
        updateCurrentCalendarText(date, tag)
    }

    fun updateCurrentCalendarText(date: NoteCalendar?, tag: String = "") {
        // An empty tag falls back to viewMode; for example, the default "" in week mode yields
        // MODE_WEEK.
        val tag = if (tag.isEmpty()) {
            if (viewMode == ViewMode.WEEK) CalendarTextFragment.MODE_WEEK else CalendarTextFragment.MODE_MONTH
        } else tag
        // With a null date the existing header is left as it is.
        if (date != null) {
            val textFragment = CalendarTextFragment.newInstance(date, tag)
            // setMaxLifecycle caps the header fragment at STARTED, so it is never resumed.
            childFragmentManager.beginTransaction()
                .setMaxLifecycle(textFragment, Lifecycle.State.STARTED)
                .replace(R.id.current_month_parent, textFragment)
                .commitNowAllowingStateLoss()
        }

    }

    /**
     * Suspends into whichever child matches viewMode at call time.
     */
    suspend fun getCurrentNotes() = if (viewMode == ViewMode.WEEK) week.getCurrentNotes() else month.getCurrentNotes()

    private var addButton: ImageView? = null
    private var calendarModeIcon: AppCompatImageView? = null
    private var tipIcon: ImageView? = null
    private var currentCalendarText: AppCompatTextView? = null

    // The undo / mode listeners and the tip pulse (setAnim) of this version now stand in the built
    // CalendarFragment (calendar/CalendarFragment.kt), which creates them.


    private fun showNewGuideDialog(activity: Activity) {
        // The true flag creates the guided variant, which is kept in loadingDialog.
        loadingDialog = FirstAddTipsDialog(
            activity,
            true,
            object : FirstAddTipsDialog.TipsListener {
                override fun onCalendarAddClicked() {
                    super.onCalendarAddClicked()
                    tipIcon?.clearAnimation()
                    addButton?.performClick()
                }

                override fun onCalendarDismissed() {
                    super.onCalendarDismissed()
                    guideDismissed = false
                    // Dismissing the guide clears guideDismissed, so the next tab event is not
                    // logged, and restarts the tip animation.
                    runSetAnim(activity)
                }
            }
        )
        loadingDialog?.show()
        // Set after show, so a tab event arriving while the guide is open still logs once.
        guideDismissed = true
    }
}
