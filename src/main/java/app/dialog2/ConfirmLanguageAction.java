package app.dialog2;

import android.app.Activity;

import androidx.appcompat.app.h_2;

import app.analytics.AnalyticsEvents;

import app.checklist.LanguageAdapter;

import language.Language;
import language.LanguageManager;

import activities.ActivityStack;

import notes.notepad.checklist.calendar.todolist.notebook.page.WelcomeActivity;

import vc.a_2;

import wc.m_2;

final class ConfirmLanguageAction extends m_2 implements a_2 {
    final LanguageAdapter adapter;
    final Activity activity;
    final h_2 dialog;

    ConfirmLanguageAction(LanguageAdapter adapter, Activity activity, h_2 dialog) {
        super(0);
        this.adapter = adapter;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        confirmLanguage();
        return lc.s_2.a;
    }

    public final void confirmLanguage() {
        Language language = adapter.getSelectedLanguage();
        // The analytics event is skipped when nothing is selected, but setLanguage is still called
        // with that null value.
        if (language != null) {
            AnalyticsEvents.INSTANCE.languageChangeEvent(language);
        }
        LanguageManager.instance.setLanguage(activity, adapter.getSelectedLanguage());
        dialog.dismiss();
        // Order: the language is set and the dialog dismissed before ActivityStack is cleared and
        // WelcomeActivity is started.
        ActivityStack.clear();
        ActivityStack.start(activity, WelcomeActivity.class);
    }
}
