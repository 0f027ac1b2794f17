/*
 * Maps each NoteColor to the drawable, colour resource or colour int used to paint notes, and
 * holds one shared LiveData flag. Every mapping is a static switch, so results depend only on the
 * argument, and a null colour throws NullPointerException when the switch reads it. The switches
 * do not share one fallback. Most send BLUE to the default branch, and the search-key mapping
 * sends YELLOW there. The icon and selected-background mappings name all eight colours, so their
 * default is reached only by other constants.
 */
package notes.support;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import notes.NoteColor;
import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class NoteColorMapper {
    /**
     * Singleton instance; every member is static, so callers do not need it to reach the mappings.
     */
    public static final  NoteColorMapper instance = new NoteColorMapper();
    /**
     * Starts FALSE. getSelectionModeLive and getColorChangeEvent return this same object, so a
     * value set through either name reaches observers of both.
     */
    public static final MutableLiveData<Boolean> selectionModeLive = new MutableLiveData<>(Boolean.FALSE);

    private NoteColorMapper() {
    }

    public static MutableLiveData<Boolean> getSelectionModeLive() {
        return selectionModeLive;
    }

    // The names NoteFragment uses: the colour icon, and the colour-settings-changed event
    // (selectionModeLive, which MoreFragment sets when the colour list is edited).
    public static int getColorIcon(NoteColor noteColor) {
        // Delegates to getColorIconRes, so both names always give the same drawable.
        return getColorIconRes(noteColor);
    }

    public static MutableLiveData<Boolean> getColorChangeEvent() {
        // Hands out selectionModeLive itself rather than a separate event object.
        return selectionModeLive;
    }

    /**
     * All eight named colours have their own icon.
     */
    public static int getColorIconRes(NoteColor noteColor) {
        switch (noteColor) {
            case BLUE:
                return R.drawable.ic_color_blue;
            case GREEN:
                return R.drawable.ic_color_green;
            case YELLOW:
                return R.drawable.ic_color_yellow;
            case RED:
                return R.drawable.ic_color_red;
            case ORANGE:
                return R.drawable.ic_color_orange;
            case PURPLE:
                return R.drawable.ic_color_purple;
            case GRAY_DARK:
                return R.drawable.ic_color_dark_gray;
            case GRAY_LIGHT:
                return R.drawable.ic_color_light_gray;
            // Reached only by NoteColor constants other than the eight named cases, which get the
            // generic note-colour icon.
            default:
                return R.drawable.ic_note_color;
        }
    }

    /**
     * Selected-state background drawable; constants without a case fall back to the shared
     * bg_color_selected_all drawable.
     */
    public static int getColorSelectedBgRes(NoteColor noteColor) {
        switch (noteColor) {
            case BLUE:
                return R.drawable.bg_color_selected_blue;
            case GREEN:
                return R.drawable.bg_color_selected_green;
            case YELLOW:
                return R.drawable.bg_color_selected_yellow;
            case RED:
                return R.drawable.bg_color_selected_red;
            case ORANGE:
                return R.drawable.bg_color_selected_orange;
            case PURPLE:
                return R.drawable.bg_color_selected_purple;
            case GRAY_DARK:
                return R.drawable.bg_color_dark_selected_gray;
            case GRAY_LIGHT:
                return R.drawable.bg_color_selected_light_gray;
            default:
                return R.drawable.bg_color_selected_all;
        }
    }

    /**
     * Returns a resource id, not a resolved colour, so callers must resolve it against a Context.
     * BLUE has no case of its own and reaches the default, which returns the blue resource; any
     * unlisted constant gets the same.
     */
    public static int getColorRes(NoteColor noteColor) {
        switch (noteColor) {
            case GREEN:
                return R.color.color_green;
            case YELLOW:
                return R.color.color_yellow;
            case RED:
                return R.color.color_red;
            case ORANGE:
                return R.color.color_orange;
            case PURPLE:
                return R.color.color_purple;
            case GRAY_DARK:
                return R.color.color_darkGray;
            case GRAY_LIGHT:
                return R.color.color_lightGray;
            default:
                return R.color.color_blue;
        }
    }

    /**
     * Unlike the other mappings this returns a colour int parsed at call time, so no Context is
     * needed. BLUE and any unlisted constant share the default string.
     */
    public static int getColorHex(NoteColor noteColor) {
        switch (noteColor) {
            case GREEN:
                return Color.parseColor(
                        "#41BC62");
            case YELLOW:
                return Color.parseColor(
                        "#FFBE0D");
            case RED:
                return Color.parseColor(
                        "#EA4436");
            case ORANGE:
                return Color.parseColor(
                        "#FF8838");
            case PURPLE:
                return Color.parseColor(
                        "#6A45EF");
            case GRAY_DARK:
                return Color.parseColor(
                        "#7A7F84");
            case GRAY_LIGHT:
                return Color.parseColor(
                        "#E2E8F1");
            default:
                // SnackbarHelper passes the same string for its action button background.
                return Color.parseColor(
                        "#2071F9");
        }
    }

    /**
     * Here YELLOW, not BLUE, is the fallback: BLUE has its own case and YELLOW, having none,
     * reaches the default.
     */
    public static int getSearchKeyBgRes(NoteColor noteColor) {
        switch (noteColor) {
            case BLUE:
                return  R.color.search_key_bg_blue;
            case GREEN:
                return  R.color.search_key_bg_green;
            case RED:
                return  R.color.search_key_bg_red;
            case ORANGE:
                return  R.color.search_key_bg_orange;
            case PURPLE:
                return  R.color.search_key_bg_purple;
            case GRAY_DARK:
                return  R.color.search_key_bg_darkGray;
            case GRAY_LIGHT:
                return  R.color.search_key_bg_lightGray;
            default:
                return  R.color.search_key_bg_yellow;
        }
    }

    /**
     * Reminder colour resource. BLUE and unlisted constants take the default blue entry.
     */
    public static int getReminderColorRes(NoteColor noteColor) {
        switch (noteColor) {
            case GREEN:
                return  R.color.color_reminder_green;
            case YELLOW:
                return  R.color.color_reminder_yellow;
            case RED:
                return  R.color.color_reminder_red;
            case ORANGE:
                return  R.color.color_reminder_orange;
            case PURPLE:
                return  R.color.color_reminder_purple;
            case GRAY_DARK:
                return  R.color.color_reminder_darkGray;
            case GRAY_LIGHT:
                return  R.color.color_reminder_lightGray;
            default:
                return  R.color.color_reminder_blue;
        }
    }

    /**
     * Background colour resource per note colour, with the same BLUE-by-default layout as
     * getColorRes.
     */
    public static int getColorBgRes(NoteColor noteColor) {
        switch (noteColor) {
            case GREEN:
                return  R.color.color_green_bg;
            case YELLOW:
                return  R.color.color_yellow_bg;
            case RED:
                return  R.color.color_red_bg;
            case ORANGE:
                return  R.color.color_orange_bg;
            case PURPLE:
                return  R.color.color_purple_bg;
            case GRAY_DARK:
                return  R.color.color_darkGray_bg;
            case GRAY_LIGHT:
                return  R.color.color_lightGray_bg;
            default:
                return  R.color.color_blue_bg;
        }
    }
}
