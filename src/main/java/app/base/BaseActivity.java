/*
 * Base for the app's screens. It inflates the layout passed to the constructor, then runs the
 * subclass hooks onPreInit, initViews, setupListeners and onPostInit in that order. If inflation
 * throws an InflateException, it shows a localized dialog instead, offering to reinstall from
 * Google Play or to send feedback, and falls back to a toast if the dialog fails. The activity is
 * also a main-thread coroutine scope that onDestroy cancels, and the lifecycle callbacks keep its
 * resumed and stopped flags current. Its resources resolve through the locale chosen by
 * LanguageManager.
 */
package app.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Arrays;

import logging.Logger;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import support.EmailSender;

import language.Language;
import language.LanguageManager;

import activities.ActivityStack;

import notes.notepad.checklist.calendar.todolist.notebook.R;

/**
 * Subclasses pass a layout resource id through the constructor and implement initViews and
 * setupListeners; coroutines launched on the activity itself are tied to its lifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity implements CoroutineScope {
  private final int layoutResId;
  /**
   * Created once per activity with MainScope, so coroutines launched here run on the main thread
   * until onDestroy cancels them.
   */
  private final CoroutineScope scope;

  /**
   * Texts for the error dialog and toast; they stay empty until loadErrorStrings fills them for
   * the current language.
   */
  private String title;
  private String message;
  private String positiveText;
  private String negativeText;
  /**
   * Lifecycle flags; stopped starts true because the activity is not visible until onStart runs.
   */
  private boolean resumed;
  private boolean stopped;


  public BaseActivity(int layout) {
    layoutResId = layout;
    scope = CoroutineScopeKt.MainScope();
    title = "";
    message = "";
    positiveText = "";
    negativeText = "";
    stopped = true;
  }


  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the context here, before super, means every resource lookup of this activity,
    // including the layout inflated in onCreate, uses the context that applyLocale returns.
    Intrinsics.checkNotNullParameter(newBase, "newBase");
    super.attachBaseContext(LanguageManager.INSTANCE.applyLocale(newBase));
  }

  /**
   * Returns the runtime subclass name rather than BaseActivity, e.g. a subclass named MainActivity
   * yields "MainActivity".
   */
  protected final String getTagName() {
    String name = this.getClass().getSimpleName();
    Intrinsics.checkNotNullExpressionValue(name, "this.javaClass.simpleName");
    return name;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    // Delegating to the MainScope context makes launch calls on this activity share the scope's
    // job, which onDestroy cancels.
    return scope.getCoroutineContext();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setContentView must run first so the views exist when initViews and setupListeners look them
    // up; if it throws, none of the hooks run. Only InflateException is caught, so any other
    // exception from the hooks propagates.
    try {
      // inflate from layout
      setContentView(layoutResId);
      // call overridden pre-initializations function.
      onPreInit();
      // call overridden initializations function.
      initViews();
      // call overridden setup listeners function
      setupListeners();
      // call overridden post-initializations function.
      onPostInit();
    }
    catch (InflateException ex) {
      // show the reinstall dialog.
      try {
        // The strings must be loaded before either the dialog or the toast reads them.
        loadErrorStrings();
        showErrorDialog(true);
      }
      catch (Exception exception) {
        // fall back to a toast when the dialog cannot be shown.
        showToast();
        Logger.logError(exception);
      }
      // log error
      Logger.logError(ex);
    }
  }

  /**
   * Called when the all sub-level initializations methods has been called, initViews, etc.
   */
  public void onPostInit() { }

  /**
   * Called when the activity is created, before initViews.
   */
  public void onPreInit() { }

  /**
   * Override this method for initializing activity views, etc.
   */
  public abstract void initViews();

  /**
   * Override this method for setting up of views on click/touch listeners.
   */
  public abstract void setupListeners();

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Passing null as the cause cancels the scope's job together with any coroutines still
    // running, so none outlive the activity.
    CoroutineScopeKt.cancel(this, null); // cancel coroutine job and children completely.
  }

  @Override
  protected void onPause() {
    // Each flag is updated before calling super, so code reached from the superclass callback
    // already sees the new state.
    setActivityResumed(false);
    super.onPause();
  }

  @Override
  protected void onResume() {
    setActivityResumed(true);
    // Each resume reports this activity to ActivityStack again, not only the first one.
    ActivityStack.INSTANCE.track(this);
    super.onResume();
  }

  @Override
  protected void onStart() {
    setStopped(false);
    super.onStart();
  }

  @Override
  protected void onStop() {
    setStopped(true);
    super.onStop();
  }

  /**
   * Open the Play Store app, if it fails
   * try to open the URL in a browser.
   * @param ctx The context.
   */
  private void openPlayStore(Context ctx) {
    final String appPackageName = ctx.getPackageName();
    // URL format
    String appUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
    // The first attempt restricts the intent to the store app's package; if that app is missing,
    // startActivity throws and the catch retries without the restriction.
    try {
      // open URL in playstore
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
      intent.setPackage("com.android.vending"); // open in playstore specifically.
      ctx.startActivity(intent);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      try {
        // open URL in any installed browsers
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        // NEW_TASK lets the start work from a non-activity context; a second failure is only
        // printed, so the method never throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
      }
      catch (Exception ex2) {
        ex2.printStackTrace();
      }
    }
  }


  private void showToast() {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }


  private void loadErrorStrings() {
    // Languages without a case fall into default and get English texts; every case sets all four
    // fields, so none keep a value from an earlier call.
    Language language = LanguageManager.INSTANCE.getLanguageOrDefault(this);
    switch (language) {
      default: {
        title = "Tip";
        message = "Program corrupted, please reinstall the app from Google Play.";
        positiveText = "Install";
        negativeText = "Feedback";
      } break;
      case JA: {
        title = "ヒント";
        message = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。";
        positiveText = "インストール";
        negativeText = "フィードバック";
      } break;
      case ZH_CN: {
        title = "提示";
        message = "程序损坏，请从Google Play重新安装应用程序。";
        positiveText = "安装";
        negativeText = "反馈";
      } break;
      case ZH_TW: {
        title = "提示";
        message = "程式已損毀，請從 Google Play 重新安裝應用程序。";
        positiveText = "安裝";
        negativeText = "反饋";
      } break;
      case RU: {
        title = "Советы";
        message = "Программа испорчена, пожалуйста, переустановите приложение из Google Play.";
        positiveText = "Установить";
        negativeText = "Обратная связь";
      } break;
      case ES: {
        title = "Consejo";
        message = "Programa dañado, vuelva a instalar la aplicación desde Google Play.";
        positiveText = "Instalar";
        negativeText = "Sugerir";
      } break;
      case FR: {
        title = "Astuce";
        message = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play.";
        positiveText = "L'installer";
        negativeText = "Avis";
      } break;
      case DE: {
        title = "Tipp";
        message = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu.";
        positiveText = "Installieren";
        negativeText = "Feedback";
      } break;
      case PT_BR: {
        title = "Dica";
        message = "Programa corrompido, reinstale o aplicativo do Google Play.";
        positiveText = "Instalar";
        negativeText = "Opinião";
      } break;
      case IN: {
        title = "Saran";
        message = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play.";
        positiveText = "Pasang";
        negativeText = "Masukan";
      } break;
      case KO: {
        title = "도움말";
        message = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오.";
        positiveText = "설치";
        negativeText = "의견";
      } break;
      case MS: {
        title = "Tip";
        message = "Program rosak, sila memasang semula aplikasi dari Google Play.";
        positiveText = "Pasang";
        negativeText = "Maklum balas";
      } break;
      case IT: {
        title = "Consiglio";
        message = "Programma corrotto, reinstallare l'app da Google Play.";
        positiveText = "Installa";
        negativeText = "Feedback";
      } break;
      case TR: {
        title = "İpucu";
        message = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin.";
        positiveText = "Yükle";
        negativeText = "Geri bildirim";
      } break;
      case AR: {
        title = "نصيحه";
        message = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play.";
        positiveText = "تثبيت";
        negativeText = "الملاحظات";
      } break;
    }
  }


  private void showErrorDialog(boolean hasDialogTitle) {
    AlertDialog.Builder builder;
    // Only the true branch applies R.style.DialogTheme; onCreate always passes true.
    if (hasDialogTitle) builder = new AlertDialog.Builder(this, R.style.DialogTheme);
    else builder = new AlertDialog.Builder(this);

    builder.setTitle(title);
    builder.setMessage(message);
    // Not cancelable, so touching outside cannot dismiss it and leave the activity without its
    // layout; both buttons and the back key finish the activity.
    builder.setCancelable(false);
    builder.setPositiveButton(positiveText, (dialog, which) -> {
      openPlayStore(this);
      finish();
    });
    builder.setNegativeButton(negativeText, (dialog, which) -> {
      sendFeedbackEmail();
      finish();
    });
    // Back does not dismiss a non-cancelable dialog, so the key listener finishes the activity
    // itself; returning false leaves the event to normal handling.
    builder.setOnKeyListener((dialog, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        finish();
      }
      return false;
    });
    builder.create();
    builder.show();
  }


  private void sendFeedbackEmail() {
    StringCompanionObject companion = StringCompanionObject.INSTANCE;
    // The feedback title resource is used as a format string with the app name as its only
    // argument, e.g. "%s feedback" with the app name Notes gives "Notes feedback".
    String txt = getString(R.string.td_feedback_email_title);
    Intrinsics.checkNotNullExpressionValue(txt, "getString(R.string.td_feedback_email_title)");
    String subject = String.format(txt, Arrays.copyOf(new Object[]{getString(R.string.app_name)}, 1));
    Intrinsics.checkNotNullExpressionValue(subject, "format(format, *args)");
    EmailSender.sendEmail(this, "", null, subject);
  }

  public boolean isActivityResumed() {
    return resumed;
  }

  /** True between onResume and onPause. */
  public boolean isForeground() {
    return resumed;
  }

  /** True between onStart and onStop. */
  public boolean isActive() {
    return !stopped;
  }

  /**
   * Public setters that the lifecycle callbacks above call; isActivityResumed and isForeground
   * both read resumed, isActive reads the inverse of stopped.
   */
  public void setActivityResumed(boolean value) {
    resumed = value;
  }

  public void setStopped(boolean value) {
    stopped = value;
  }
}
