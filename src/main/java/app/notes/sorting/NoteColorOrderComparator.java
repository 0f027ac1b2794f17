/*
 * Orders notes by the position of each note's color in a color list loaded from storage, with
 * lower positions first. Notes of the same color are ordered newest-modified first. If there is no
 * application context, every pair compares as 0, so a stable sort leaves the list unchanged.
 */
package app.notes.sorting;

import android.content.Context;

import java.util.ArrayList;

import app.note.NoteEntity;

import appcontext.AppContext;

import notes.NoteColor;

import kotlin.jvm.internal.Intrinsics;

public final class NoteColorOrderComparator extends NoteComparator {
    @Override
    public int compare(NoteEntity o1, NoteEntity o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        Context appCtx = AppContext.getContext();
        if (appCtx == null) {
            return 0;
        } else {
            // Mask 4 leaves the third argument at its default value.
            ArrayList list = NoteColor.ListStorage.loadLists$default(NoteColor.listStorage, appCtx, "user_data_NoteColor_config", null, 4, null);
            // A color missing from the list gets -1 and therefore sorts before every listed color.
            int a = list.indexOf(o1.getNoteColor());
            int b = list.indexOf(o2.getNoteColor());
            if (a == b) {
                if (o1.getTimeModify() < o2.getTimeModify()) {
                    return 1;
                } else if (o1.getTimeModify() > o2.getTimeModify()) {
                    return -1;
                }
                return 0;
            } else if (a > b) {
                return 1;
            }
            return -1;
        }
    }
}
