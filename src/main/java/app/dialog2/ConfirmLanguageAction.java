/*
 * Click action for the language confirm button. It logs an analytics event when a language is
 * selected, passes the adapter's selection to LanguageManager, dismisses the dialog, clears the
 * ActivityStack and then starts WelcomeActivity.
 */
package app.dialog2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

import app.analytics.AnalyticsEvents;

import app.checklist.LanguageAdapter;

import language.Language;
import language.LanguageManager;

import activities.ActivityStack;

import notes.notepad.checklist.calendar.todolist.notebook.page.WelcomeActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ConfirmLanguageAction extends Lambda implements Function0 {
    final LanguageAdapter adapter;
    final Activity activity;
    final AppCompatDialog dialog;

    ConfirmLanguageAction(LanguageAdapter adapter, Activity activity, AppCompatDialog dialog) {
        // super(0) declares arity zero, matching the no-argument invoke of Function0.
        super(0);
        this.adapter = adapter;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        confirmLanguage();
        return kotlin.Unit.INSTANCE;
    }

    public final void confirmLanguage() {
        Language language = adapter.getSelectedLanguage();
        if (language != null) {
            AnalyticsEvents.INSTANCE.languageChangeEvent(language);
        }
        // The selection is read again here and passed on even when it is null; the null check
        // above covers only the analytics event.
        LanguageManager.instance.setLanguage(activity, adapter.getSelectedLanguage());
        dialog.dismiss();
        ActivityStack.clear();
        ActivityStack.start(activity, WelcomeActivity.class);
    }
}
