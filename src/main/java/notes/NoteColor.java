/*
 * Defines the note color lists; each constant carries a mutable title and position that loadLists
 * overwrites from a JSON entry in preferences. Enum constants are single shared objects, so these
 * setters change the values seen by every holder of a constant. ListStorage, reached through the
 * static listStorage field, converts a list of constants to {"lists":[{name,title,position}…]}
 * text and back. saveLists writes that text under a key the caller supplies, and loadLists reads
 * it back.
 */
package notes;

import android.content.Context;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import support.PreferenceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum NoteColor {
    ALL("All notes", 0),
    BLUE("Others", 1),
    GREEN("Work", 2),
    YELLOW("Personal", 3),
    RED("",4),
    ORANGE("",5),
    PURPLE("",6),
    GRAY_DARK("",7),
    GRAY_LIGHT("",8);

    /**
     * Mutable and shared across the process; the constructor value holds only until loadLists or
     * setTitle replaces it.
     */
    private String title;
    private int position;
    NoteColor(String title,int position){
        this.title =title;
        this.position = position;
    }
    public final int getPosition() {
        return this.position;
    }

    public final String getTitle(){
        return this.title;
    }

    public final void setPosition(int position){
        this.position = position;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final static class ListStorage {
        /**
         * Builds a default list in a fixed order (ALL, YELLOW, GREEN, BLUE, then the rest in
         * declaration order), whose JSON is the fallback when spKeyValue holds nothing, then
         * parses whichever text it gets. Any exception is logged and the entries added so far are
         * returned, so bad JSON or an unknown name yields a short or empty list instead of an
         * error.
         */
        public final ArrayList<NoteColor> loadLists(Context context, String spKeyValue, String[] extraTitles) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(spKeyValue, "spKeyValue");
            ArrayList<NoteColor> list = new ArrayList();
            try {
                ArrayList<NoteColor> defaultLists;
                NoteColor[] colors;
                colors = new NoteColor[]{NoteColor.ALL, NoteColor.YELLOW, NoteColor.GREEN, NoteColor.BLUE, NoteColor.RED,
                        NoteColor.ORANGE, NoteColor.PURPLE, NoteColor.GRAY_DARK, NoteColor.GRAY_LIGHT
                };
                defaultLists = CollectionsKt.arrayListOf(colors);
                // extraTitles renames the default entries in that order, e.g. ["Mine","Home"]
                // retitles ALL and YELLOW. These entries are the enum constants, so the rename
                // applies everywhere, even when stored JSON is used. More than nine titles, or a
                // null title, throws before parsing, and the method returns an empty list.
                if (extraTitles != null) {
                    int index = 0;
                    for (String title : extraTitles) {
                        defaultLists.get(index).setTitle(title);
                        index += 1;
                    }
                }
                String json = this.toJson(defaultLists);
                // Stored text replaces the defaults entirely, so a constant missing from it is
                // absent from the returned list.
                String jsonText = PreferenceHelper.getInstance(context).getString(spKeyValue, json);
                JSONArray jsonArray = new JSONObject(jsonText).getJSONArray("lists");
                final int count = jsonArray.length();
                for (int offset = 0; offset < count; ++offset) {
                    JSONObject item = jsonArray.getJSONObject(offset);
                    String name = item.getString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "item.getString(\"name\")");
                    // valueOf throws for a name that is not a constant, which ends the loop with
                    // the entries read so far. A repeated name adds the same constant twice, and
                    // the later entry's title and position apply to both.
                    NoteColor arrItem = NoteColor.valueOf(name);
                    String title = item.getString("title");
                    Intrinsics.checkNotNullExpressionValue(title, "item.getString(\"title\")");
                    arrItem.setTitle(title);
                    // The stored position is ignored; each constant gets its index in the stored
                    // array, so an array of GREEN then ALL gives GREEN 0 and ALL 1.
                    arrItem.setPosition(offset);
                    list.add(arrItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * Writes each constant's name, title and position in list order under "lists"; the
         * position is whatever the constant currently holds, not its index in arrayList.
         */
        public final String toJson(final ArrayList<NoteColor> arrayList) {
            try {
                Intrinsics.checkNotNullParameter(arrayList, "arrayList");
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (NoteColor noteColor : arrayList) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("name", noteColor.name());
                    itemJson.put("title", noteColor.getTitle());
                    itemJson.put("position", noteColor.getPosition());
                    jsonArray.put(itemJson);
                }
                jsonObject.put("lists", jsonArray);
                String jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.toString()");
                return jsonString;
            } catch (Throwable e) {
                // The throw keyword only satisfies the compiler: sneakyThrow throws e itself, so
                // callers receive the original JSONException or null-check error, unwrapped, even
                // though it is not declared.
                throw sneakyThrow(e);
            }
        }

        /**
         * Replaces whatever text key held with this list; a later loadLists with the same key
         * reads it back.
         */
        public final void saveLists(Context context, ArrayList<NoteColor> arrayList, String key) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(arrayList, "arrayList");
            Intrinsics.checkNotNullParameter(key, "key");
            String json = this.toJson(arrayList);
            PreferenceHelper.getInstance(context).put(key, json);
        }


        private ListStorage() {
        }

        /**
         * The marker argument is ignored; listStorage passes null.
         */
        public ListStorage(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Default-argument bridge: extraTitles falls back to null when bit 2 of mask is set
        public static ArrayList loadLists$default(ListStorage listStorage, Context context,
                                          String key, String[] extraKeyValues, int mask, Object ignored) {
            return listStorage.loadLists(context, key, (mask & 4) != 0 ? (String[])null : extraKeyValues);
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static public final ListStorage listStorage=new ListStorage(null);
}
