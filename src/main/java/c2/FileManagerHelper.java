/*
 * Shows a low-storage dialog and, once it closes, sends the user either to a file manager app or
 * to the home screen, then finishes the activity. showLowStorageDialog builds the dialog through
 * DialogUtils and fills its two text views with highlightText. A BooleanRef is shared between the
 * confirm button and the dismiss listener: the button sets it and dismisses, and the dismiss
 * listener passes it to openFileManager. Because only the dismiss listener acts, closing the
 * dialog any other way still leaves the activity, but through the home screen.
 */
package c2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import activities.ActivityStack;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import support.StorageUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class FileManagerHelper {
  public static final FileManagerHelper INSTANCE = new FileManagerHelper();

  private FileManagerHelper() {
  }

  /**
   * Colours the first occurrence of highlight within text. If highlight is absent, the span covers
   * zero characters at index 0, so the text looks unchanged. For "Free: 12M" and "12M" the span
   * runs from 6 to 9. Errors are logged, and the plain spannable is returned.
   */
  private final CharSequence highlightText(String text, String highlight, int color) {
    SpannableString spannableString = new SpannableString(text);
    try {
      int start = 0;
      int spanLength = highlight.length();
      int index = text.indexOf(highlight);
      if (index >= 0) {
        start = index;
      } else {
        spanLength = 0;
      }
      ColorStateList colorList = ColorStateList.valueOf(color);
      Intrinsics.checkNotNullExpressionValue(colorList, "valueOf(color)");
      spannableString.setSpan(new TextAppearanceSpan(null, 0, -1, colorList, null), start, spanLength + start, 33);
    } catch (Exception e) {
      Logger.logException(e);
    }
    return spannableString;
  }

  private static final void onConfirmClick$lambda$1(BooleanRef isClickPositive, Dialog dialog, View view) {
    Intrinsics.checkNotNullParameter(isClickPositive, "$isClickPositive");
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    // The flag is set before dismissing, so that the dismiss listener sees that the user
    // confirmed.
    isClickPositive.element = true;
    dialog.dismiss();
  }

  private static final void onDialogDismissed$lambda$2(Activity activity, BooleanRef isClickPositive, DialogInterface dialogInterface) {
    Intrinsics.checkNotNullParameter(isClickPositive, "$isClickPositive");
    FileManagerHelper fileManagerHelper = INSTANCE;
    // This is true only after the confirm button. Any other dismissal passes false and ends at the
    // home screen.
    fileManagerHelper.openFileManager(activity, isClickPositive.element);
    ActivityStack.finish(activity);
  }

  public static final void showLowStorageDialog(Activity activity) {
    if (activity == null) {
      return;
    }
    try {
      BooleanRef isClickPositive = new BooleanRef();
      // Mask 4 selects the bottom_dialog theme, and ratio 0 keeps the full-width, wrapped-height
      // layout.
      Dialog dialog = DialogUtils.createDialog$default(activity, R.layout.dialog_low_storage, 0, 0.0f, 4, null);
      dialog.setCanceledOnTouchOutside(false);
      TextView freeSpaceView = (TextView) dialog.findViewById(R.id.tv_free_space);
      TextView neededSpaceView = (TextView) dialog.findViewById(R.id.tv_space_needed);
      FileManagerHelper fileManagerHelper = INSTANCE;

      StorageUtils storageUtils = StorageUtils.INSTANCE;
      // The available space is cast to int and given an M suffix. The same string is built again
      // as the highlight so that highlightText can find it inside the formatted message.
      String string = activity.getString(R.string.available_space, (int) storageUtils.getAvailableSpace() + "M");
      Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str…emory().toString() + \"M\")");
      // The needed amount is a fixed 60M, used both in the message and as its highlight.
      String string2 = activity.getString(R.string.free_space_needed, "60M");
      Intrinsics.checkNotNullExpressionValue(string2, "activity.getString(R.str…free_space_needed, \"60M\")");
      freeSpaceView.setText(fileManagerHelper.highlightText(string, (int) storageUtils.getAvailableSpace() + "M", -25773));
      neededSpaceView.setText(fileManagerHelper.highlightText(string2, "60M", Color.parseColor("#1478EF")));
      dialog.findViewById(R.id.btn_confirm).setOnClickListener(view -> onConfirmClick$lambda$1(isClickPositive, dialog, view));
      dialog.setOnDismissListener(dialogInterface -> onDialogDismissed$lambda$2(activity, isClickPositive, dialogInterface));
      dialog.show();
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  private final void openFileManager(Context context, boolean openFileApp) {
    try {
      // Finds the activities that can open any file type, then scores each distinct package to
      // pick a likely file manager.
      Intent type = new Intent("android.intent.action.GET_CONTENT").setType("*/*");
      type.addCategory("android.intent.category.OPENABLE");
      PackageManager packageManager = context.getPackageManager();
      List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(type, 65536);
      Intrinsics.checkNotNullExpressionValue(resolveInfos, "pm.queryIntentActivities…nager.MATCH_DEFAULT_ONLY)");
      HashSet hashSet = new HashSet();
      Iterator it = resolveInfos.iterator();
      String str;
      // Picks the first package scoring 50 or more as a file manager
      while (true) {
        if (!it.hasNext()) {
          str = null;
          break;
        }

        ResolveInfo resolveInfo = (ResolveInfo) it.next();
        if (resolveInfo.activityInfo == null) {
          continue;
        }
        String candidate = resolveInfo.activityInfo.packageName;
        // Empty package names and packages already seen are skipped, so a package with several
        // matching activities is scored once, by its first activity.
        if (TextUtils.isEmpty(candidate) || hashSet.contains(candidate)) {
          continue;
        }
        hashSet.add(candidate);
        String lowerCase = candidate.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        // Scoring gives 10 if the package name contains "file" and 10 if the activity class name
        // does. It adds 40 if bit 1 of the application flags is set and subtracts 1 for names
        // starting with com.android. Without that flag the most a package can score is 20, so only
        // flagged packages can reach 50. For example, a flagged package with "file" in its name
        // scores 50, or 49 if it also starts with com.android.
        int score = lowerCase.contains("file") ? 10 : 0;
        if (resolveInfo.activityInfo.name != null) {
          String str2 = resolveInfo.activityInfo.name;
          Intrinsics.checkNotNullExpressionValue(str2, "activityInfo.name");
          Locale locale = Locale.getDefault();
          Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
          String lowerCase2 = str2.toLowerCase(locale);
          Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
          if (lowerCase2.contains("file")) {
            score += 10;
          }
        }

        ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
        if (applicationInfo != null && (applicationInfo.flags & 1) != 0) {
          score += 40;
        }
        boolean isAndroidPackage = candidate.startsWith("com.android");
        if (isAndroidPackage) {
          score--;
        }

        if (score >= 50) {
          str = candidate;
          break;
        }
      }
      // When the user did not confirm, the search result is discarded and control goes straight to
      // the home-screen fallback.
      String targetPackage = openFileApp ? str : null;
      boolean launched = false;

      // Starts the first launcher activity of the chosen package. If none resolves or starting it
      // throws, launched stays false.
      if (!TextUtils.isEmpty(targetPackage)) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(targetPackage);
        try {
          List<ResolveInfo> launcherInfos = packageManager.queryIntentActivities(intent, 0);
          Intrinsics.checkNotNullExpressionValue(launcherInfos, "pm.queryIntentActivities(intent, 0)");
          if (launcherInfos.size() > 0) {
            ActivityInfo activityInfo = launcherInfos.get(0).activityInfo;
            if (activityInfo != null) {
              intent.setClassName(activityInfo.packageName, activityInfo.name);
              intent.addFlags(268435456);
              context.startActivity(intent);
              launched = true;
            }
          }
        } catch (Exception e) {
          // Falls back to the home screen below
        }
      }
      // This is reached when no package scored 50, when the user did not confirm, or when the
      // launch failed.
      if (!launched) {
        Intent flags = new Intent("android.intent.action.MAIN").setFlags(67108864);
        flags.addCategory("android.intent.category.HOME");
        context.startActivity(flags);
      }

    } catch (Exception e2) {
      // Any failure, including one while starting the home intent, is only printed.
      e2.printStackTrace();
    }
  }
}
