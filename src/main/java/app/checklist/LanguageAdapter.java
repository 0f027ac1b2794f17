/*
 * Lists Language values and shows a check icon on the selected one; a tap moves the check to the
 * tapped row. The Context constructor lists every enum value and preselects the stored language,
 * or none. The list constructor keeps the caller's order, preselects its first entry and reports
 * each tap to a callback. selectedLanguage is the state shared between binding, the tap handler
 * and getSelectedIndex.
 */
package app.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import common.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

import language.Language;
import language.LanguageManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
   private final LayoutInflater inflater;
   private final ArrayList<Language> languageList;
   private Language selectedLanguage;
   private final ResultCallback callback;
   public LanguageAdapter(Context context) {
      super();
      // The settings list does not report taps to a callback.
      this.callback = null;
      LayoutInflater inflater = LayoutInflater.from(context);
      this.inflater = inflater;
      this.languageList = new ArrayList<Language>();
      CollectionsKt.addAll(this.languageList, Language.values());
      LanguageManager languageManager = LanguageManager.instance;
      // Without a stored language nothing is checked, and getSelectedIndex falls back to 0.
      this.selectedLanguage = languageManager.hasStoredLanguage(context) ? languageManager.getLanguage(context) : null;
   }

   /**
    * The first-run page passes its own order, the language to preselect first, and hears of each
    * tap with the tapped position.
    */
   public LanguageAdapter(List<Language> languages, ResultCallback callback) {
      super();
      // Without an inflater, onCreateViewHolder inflates through the parent's context.
      this.inflater = null;
      this.languageList = new ArrayList<Language>(languages);
      this.callback = callback;
      // An empty list leaves no language selected.
      this.selectedLanguage = languages.isEmpty() ? null : languages.get(0);
   }

   public final Language getSelectedLanguage() {
      return this.selectedLanguage;
   }

   // Position of the selected language, or 0 when it is not in the list.
   public final int getSelectedIndex() {
      int index;
      int size;
      // A match leaves the labelled block with index at the match; running off the end resets
      // index to 0. For example, [A,B,C] with C selected gives 2, and a null selection gives 0.
      search: {
         size = this.languageList.size();
         index = 0;

         while(true) {
            if (index >= size) {
               index = 0;
               break;
            }

            // Languages are compared by reference, which is reliable for enum constants.
            if (this.languageList.get(index) == this.selectedLanguage) {
               break search;
            }

            ++index;
         }
      }

      return index;
   }

   @Override
   public int getItemCount() {
      return this.languageList.size();
   }

   @Override
   public void onBindViewHolder(LanguageAdapter.LanguageViewHolder holder, int position) {
      final Language language = this.languageList.get(position);
      TextView nameView = holder.getNameView();
      if (nameView != null) {
         nameView.setText(language.getLabel());
      }

      ImageView checkedIcon = holder.getCheckedIcon();
      if (checkedIcon != null) {
         boolean notSelected;
         if (language != this.selectedLanguage) {
            notSelected = true;
         } else {
            notSelected = false;
         }

         int visibility;
         if (notSelected) {
            // INVISIBLE keeps the icon's space in the layout, so the labels line up whether a row
            // is checked or not.
            visibility = View.INVISIBLE;
         } else {
            visibility = View.VISIBLE;
         }

         checkedIcon.setVisibility(visibility);
      }

      View itemView = holder.itemView;
      // Captures the language, holder and position from this bind; the handler is replaced each
      // time the row is rebound.
      final class SelectLanguageAction extends Lambda implements Function0 {
         SelectLanguageAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            select();
            return Unit.INSTANCE;
         }

         public final void select() {
            Language previous = LanguageAdapter.this.selectedLanguage;
            LanguageAdapter.this.selectedLanguage = language;
            int size = LanguageAdapter.this.languageList.size();

            // Only the previously checked row is rebound to clear its icon; a null previous
            // selection matches nothing.
            for(int i = 0; i < size; ++i) {
               if (LanguageAdapter.this.languageList.get(i) == previous) {
                  LanguageAdapter.this.notifyItemChanged(i);
                  break;
               }
            }

            ImageView icon = holder.getCheckedIcon();
            if (icon != null) {
               // The tapped row's icon is shown directly instead of rebinding that row.
               icon.setVisibility(View.VISIBLE);
            }
            if (LanguageAdapter.this.callback != null) {
               // The callback receives the position captured when the row was bound.
               LanguageAdapter.this.callback.onResult(position);
            }
         }
      }

      ViewClickHelper.setOnClick(itemView, new SelectLanguageAction());
   }

   @Override
   public LanguageAdapter.LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = (this.inflater != null ? this.inflater : LayoutInflater.from(parent.getContext())).inflate(R.layout.layout_adapter_language, parent, false);
      return new LanguageAdapter.LanguageViewHolder(view);
   }

   public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
      private final TextView nameView;
      private final ImageView checkedIcon;

      public LanguageViewHolder(View itemView) {
         super(itemView);
         this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
         // findViewById can return null, which is why the bind code checks both views.
         this.checkedIcon = (ImageView)itemView.findViewById(R.id.iv_selected);
      }

      public final TextView getNameView() {
         return this.nameView;
      }

      public final ImageView getCheckedIcon() {
         return this.checkedIcon;
      }
   }
}
