/*
 * Holds the state of one checklist row: its list of adapter entries, its trash flag, its checked
 * flag, its note, its highlight flag and the edit cursor position. The list, trash flag and note
 * are fixed at construction. The checked flag, highlight flag and cursor can be changed through
 * setters. equals, hashCode and toString all read the six fields in the same order, so changing a
 * mutable field also changes the hash of an instance that is already stored in a hash-based
 * collection.
 */
package app.checklist;

import app.note.NoteEntity;

import entity.AdapterEntity;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CheckAdapterItemEntity {
   private final ArrayList<AdapterEntity> adapterList;
   private final boolean isTrash;
   private boolean isCheckListChecked;
   private final NoteEntity noteEntity;
   private boolean isShowHighLight;
   /**
    * Cursor position for the row being edited; the defaulting constructor sets it to -1.
    */
   private int currentEditSelection;

   public CheckAdapterItemEntity() {
      // Mask 63 is 1+2+4+8+16+32, which sets all six bits, so every argument is replaced: an empty
      // list, false, false, a null note, highlight on and cursor -1.
      this((ArrayList)null, false, false, (NoteEntity)null, false, 0, 63, (DefaultConstructorMarker)null);
   }

   public CheckAdapterItemEntity(ArrayList<AdapterEntity> adapterList, boolean isTrash, boolean isCheckListChecked, NoteEntity noteEntity, boolean isShowHighLight, int currentEditSelection) {
      super();
      this.adapterList = adapterList;
      this.isTrash = isTrash;
      this.isCheckListChecked = isCheckListChecked;
      this.noteEntity = noteEntity;
      this.isShowHighLight = isShowHighLight;
      this.currentEditSelection = currentEditSelection;
   }

   // Each argument whose bit is set in mask is replaced by its default value.
   public CheckAdapterItemEntity(ArrayList adapterList, boolean isTrash, boolean isCheckListChecked, NoteEntity noteEntity, boolean isShowHighLight, int currentEditSelection, int mask, DefaultConstructorMarker marker) {
      // For example, mask 9 (1+8) replaces only the list, with a fresh empty list, and the note,
      // with null; the four other arguments pass through unchanged.
      this((mask & 1) != 0 ? new ArrayList<AdapterEntity>() : adapterList,
              (mask & 2) != 0 ? false : isTrash,
              (mask & 4) != 0 ? false : isCheckListChecked,
              (mask & 8) != 0 ? null : noteEntity,
              (mask & 16) != 0 ? true : isShowHighLight,
              (mask & 32) != 0 ? -1 : currentEditSelection
      );
   }

   public final ArrayList<AdapterEntity> getAdapterList() {
      return this.adapterList;
   }

   public final int getCurrentEditSelection() {
      return this.currentEditSelection;
   }

   public final NoteEntity getNoteEntity() {
      return this.noteEntity;
   }

   public final boolean isCheckListChecked() {
      return this.isCheckListChecked;
   }

   public final boolean isShowHighLight() {
      return this.isShowHighLight;
   }

   @Override
   public boolean equals(Object other) {
      // A reference compared with itself skips the field checks and returns true.
      if (this != other) {
         if (other instanceof CheckAdapterItemEntity) {
            CheckAdapterItemEntity entity = (CheckAdapterItemEntity)other;
            // Objects.equals lets either list be null without throwing.
            if (!Objects.equals(this.adapterList, entity.adapterList)) {
               return false;
            }

            if (this.isTrash != entity.isTrash) {
               return false;
            }

            if (this.isCheckListChecked != entity.isCheckListChecked) {
               return false;
            }

            if (!Objects.equals(this.noteEntity, entity.noteEntity)) {
               return false;
            }

            if (this.isShowHighLight != entity.isShowHighLight) {
               return false;
            }

            if (this.currentEditSelection != entity.currentEditSelection) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public final boolean isTrash() {
      return this.isTrash;
   }

   public final void setCheckListChecked(boolean isCheckListChecked) {
      this.isCheckListChecked = isCheckListChecked;
   }

   public final void setCurrentEditSelection(int currentEditSelection) {
      this.currentEditSelection = currentEditSelection;
   }

   @Override
   public int hashCode() {
      // Requires a non-null adapterList; the defaulting constructors always supply one.
      int result = this.adapterList.hashCode();
      // Each step multiplies by 31 and adds the next field, counting a boolean as 1 or 0; a null
      // note adds 0.
      result = result * 31 + (this.isTrash ? 1 : 0);
      result = result * 31 + (this.isCheckListChecked ? 1 : 0);
      NoteEntity noteEntity = this.noteEntity;
      result = result * 31 + (noteEntity == null ? 0 : noteEntity.hashCode());
      result = result * 31 + (this.isShowHighLight ? 1 : 0);
      return result * 31 + this.currentEditSelection;
   }

   public final void setShowHighLight(boolean isShowHighLight) {
      this.isShowHighLight = isShowHighLight;
   }

   @Override
   public String toString() {
      return "CheckAdapterItemEntity(adapterList=" + this.adapterList + ", isTrash=" + this.isTrash + ", isCheckListChecked=" + this.isCheckListChecked + ", noteEntity=" + this.noteEntity + ", isShowHighLight=" + this.isShowHighLight + ", currentEditSelection=" + this.currentEditSelection + ")";
   }
}
