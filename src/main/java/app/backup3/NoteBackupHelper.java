/*
 * Turns notes into per-note backup archives and offers helpers for reading such archives back.
 * backupNotes drives the export: it makes sure each note has an id in backUpString2.
 * writeNoteBackup wraps the note's JSON under a "note" key, encrypts it through NoteCipher and
 * writes it to <backup path>/<id>/<id>.json. zipNote then gzips that file into
 * <cache>/notein/note/<id>/<id>.zip. For reading, unzipFile gunzips into the cache directory,
 * readFileText loads a file's text and parseNote rebuilds a NoteEntity from plain JSON. The helper
 * keeps no fields; its methods connect only through the files and paths passed between them.
 */
package app.backup3;

import android.content.Context;

import app.contextutil.StringUtils;
import app.note.NoteEntity;
import app.backup.BackupPaths;
import database.AppLogger;
import logging.DebugLogger;
import logging.Logger;
import notes.DefaultFilter;
import notes.DefaultSort;
import notes.NoteColor;
import notes.NoteState;
import notes.NoteViewType;
import notes.RepeatInterval;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoteBackupHelper {

    /**
     * Single shared instance; since the class holds no fields, calls from different places share
     * no in-memory state.
     */
    public static final NoteBackupHelper INSTANCE = new NoteBackupHelper();

    private NoteBackupHelper() {
    }

    /**
     * Deletes depth-first so that each directory is already empty when its own delete runs. A null
     * or nonexistent file is a no-op, and any exception is logged instead of propagating. Results
     * of File.delete are ignored, so a file that could not be removed is left in place silently.
     */
    public final void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        try {
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
                return;
            }
            // listFiles returns null when the path cannot be listed; the children are then skipped
            // and only the final delete is attempted.
            File[] subFile = file.listFiles();
            if (subFile != null) {
                for (int i = 0; i < subFile.length; i++) {
                    deleteRecursively(subFile[i]);
                }
            }

            // File.delete removes a directory only when it is empty, which is why this runs after
            // the loop over its children.
            file.delete();

        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Expects an outer object whose "note" value holds the note's JSON, then copies each known key
     * into a fresh NoteEntity. A malformed outer document or a missing "note" key surfaces as an
     * unchecked JSONException thrown through sneakyThrow.
     */
    public final NoteEntity parseNote(String jsonContent) {
        Intrinsics.checkNotNullParameter(jsonContent, "jsonContent");
        JSONObject noteJSONObject;
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);

            // The "note" value is read as text and parsed a second time, so it is turned back into
            // a JSONObject here before the fields are read.
            noteJSONObject = new JSONObject(jsonObject.getString("note"));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        // Missing keys do not fail for plain fields: optLong gives 0, optBoolean gives false and
        // optString gives an empty string. For example, a note without "time_reminder" ends up
        // with a reminder time of 0.
        NoteEntity noteEntity = new NoteEntity();
        noteEntity.setNoteId(noteJSONObject.optLong("id"));
        String string = noteJSONObject.optString("note_title");
        Intrinsics.checkNotNullExpressionValue(string, "noteJSONObject.optString(\"note_title\")");
        noteEntity.setNoteTitle(string);
        String optString = noteJSONObject.optString("note_content");
        Intrinsics.checkNotNullExpressionValue(optString, "noteJSONObject.optString(\"note_content\")");
        noteEntity.setNoteContent(optString);
        noteEntity.setCheckList(noteJSONObject.optBoolean("is_checklist"));
        noteEntity.setTimeCreate(noteJSONObject.optLong("time_create"));
        noteEntity.setTimeModify(noteJSONObject.optLong("time_modify"));
        noteEntity.setTimePined(noteJSONObject.optLong("time_pined"));
        noteEntity.setTimeCalendar(noteJSONObject.optLong("time_calendar"));
        noteEntity.setTimeReminder(noteJSONObject.optLong("time_reminder"));
        noteEntity.setTimeChecked(noteJSONObject.optLong("is_checked"));
        noteEntity.setTimeTrash(noteJSONObject.optLong("time_trash"));
        noteEntity.setTimeArchive(noteJSONObject.optLong("time_archive"));
        noteEntity.setLocked(noteJSONObject.optBoolean("is_locked"));
        String string2 = noteJSONObject.optString("path_path");
        Intrinsics.checkNotNullExpressionValue(string2, "noteJSONObject.optString(\"path_path\")");
        noteEntity.setNotePath(string2);
        String optString2 = noteJSONObject.optString("note_attachments_list_json");
        Intrinsics.checkNotNullExpressionValue(optString2, "noteJSONObject.optString\u2026e_attachments_list_json\")");
        noteEntity.setAttachmentsListJson(optString2);
        String optString3 = noteJSONObject.optString("note_location");
        Intrinsics.checkNotNullExpressionValue(optString3, "noteJSONObject.optString(\"note_location\")");
        noteEntity.setNoteLocation(optString3);
        String optString4 = noteJSONObject.optString("backup_string1");
        Intrinsics.checkNotNullExpressionValue(optString4, "noteJSONObject.optString(\"backup_string1\")");
        noteEntity.setBackUpString1(optString4);
        String optString5 = noteJSONObject.optString("backup_string2");
        Intrinsics.checkNotNullExpressionValue(optString5, "noteJSONObject.optString(\"backup_string2\")");
        noteEntity.setBackUpString2(optString5);
        String optString6 = noteJSONObject.optString("backup_string3");
        Intrinsics.checkNotNullExpressionValue(optString6, "noteJSONObject.optString(\"backup_string3\")");
        noteEntity.setBackUpString3(optString6);
        String optString7 = noteJSONObject.optString("backup_string4");
        Intrinsics.checkNotNullExpressionValue(optString7, "noteJSONObject.optString(\"backup_string4\")");
        noteEntity.setBackUpString4(optString7);
        String optString8 = noteJSONObject.optString("backup_string5");
        Intrinsics.checkNotNullExpressionValue(optString8, "noteJSONObject.optString(\"backup_string5\")");
        noteEntity.setBackUpString5(optString8);
        String optString9 = noteJSONObject.optString("backup_string6");
        Intrinsics.checkNotNullExpressionValue(optString9, "noteJSONObject.optString(\"backup_string6\")");
        noteEntity.setBackUpString6(optString9);
        String optString10 = noteJSONObject.optString("backup_string7");
        Intrinsics.checkNotNullExpressionValue(optString10, "noteJSONObject.optString(\"backup_string7\")");
        noteEntity.setBackUpString7(optString10);
        String optString11 = noteJSONObject.optString("backup_string8");
        Intrinsics.checkNotNullExpressionValue(optString11, "noteJSONObject.optString(\"backup_string8\")");
        noteEntity.setBackUpString8(optString11);
        String optString12 = noteJSONObject.optString("backup_string9");
        Intrinsics.checkNotNullExpressionValue(optString12, "noteJSONObject.optString(\"backup_string9\")");
        noteEntity.setBackUpString9(optString12);
        String optString13 = noteJSONObject.optString("backup_string10");
        Intrinsics.checkNotNullExpressionValue(optString13, "noteJSONObject.optString(\"backup_string10\")");
        noteEntity.setBackUpString10(optString13);
        String optString14 = noteJSONObject.optString("note_type");
        Intrinsics.checkNotNullExpressionValue(optString14, "noteJSONObject.optString(\"note_type\")");
        // Unlike the plain fields, the six enum fields here and below must be present and hold a
        // constant name. A missing key yields the empty string, and valueOf("") throws
        // IllegalArgumentException.
        noteEntity.setNoteType(NoteViewType.valueOf(optString14));
        String optString15 = noteJSONObject.optString("recurrence_rule");
        Intrinsics.checkNotNullExpressionValue(optString15, "noteJSONObject.optString(\"recurrence_rule\")");
        noteEntity.setRecurrenceRule(RepeatInterval.valueOf(optString15));
        String optString16 = noteJSONObject.optString("note_color");
        Intrinsics.checkNotNullExpressionValue(optString16, "noteJSONObject.optString(\"note_color\")");
        noteEntity.setNoteColor(NoteColor.valueOf(optString16));
        String optString17 = noteJSONObject.optString("note_state");
        Intrinsics.checkNotNullExpressionValue(optString17, "noteJSONObject.optString(\"note_state\")");
        noteEntity.setNoteState(NoteState.valueOf(optString17));
        String optString18 = noteJSONObject.optString("note_font");
        Intrinsics.checkNotNullExpressionValue(optString18, "noteJSONObject.optString(\"note_font\")");
        noteEntity.setNoteFont(DefaultFilter.valueOf(optString18));
        String optString19 = noteJSONObject.optString("note_background");
        Intrinsics.checkNotNullExpressionValue(optString19, "noteJSONObject.optString(\"note_background\")");
        noteEntity.setNoteBackground(DefaultSort.valueOf(optString19));
        return noteEntity;
    }

    /**
     * Creates the directory together with any missing parents; an existing directory is left
     * untouched. A failed mkdirs is not reported here and only shows up later, when a stream is
     * opened inside it.
     */
    public final void ensureDirectory(File file) {
        Intrinsics.checkNotNullParameter(file, "file");

        try {
            if (!file.exists()) {
                file.mkdirs(); // this will create all non-existing parent-folders
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns an empty string for a null or missing file, and also when reading fails, in which
     * case the error is logged. The bytes are decoded with the platform default charset of
     * InputStreamReader.
     */
    public final String readFileText(File file) {
        String value = "";
        if (file != null && file.exists()) {
            try (FileInputStream fileIn = new FileInputStream(file);
                 InputStreamReader inputRead = new InputStreamReader(fileIn)) {
                // Reads in chunks of up to 8192 chars and appends only the count actually read, so
                // a short final chunk adds no stale characters.
                char[] inputBuffer = new char[8192];
                int charRead;
                StringBuilder sb = new StringBuilder();
                while ((charRead = inputRead.read(inputBuffer)) != -1) {
                    sb.append(inputBuffer, 0, charRead);
                }
                value = sb.toString();
                Intrinsics.checkNotNullExpressionValue(value, "{\n            val fileIn\u2026lder.toString()\n        }");
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return value;
    }

    /**
     * Gunzips zipFile into <cacheDir>/<jsonFileName>.json, overwriting any earlier file of that
     * name, and returns that file. On an IOException it logs the error and returns null. Both
     * streams are closed in finally whether or not copying succeeded.
     */
    public final File unzipFile(Context context, File zipFile, String jsonFileName) {

        Intrinsics.checkNotNullParameter(zipFile, "zipFile");
        Intrinsics.checkNotNullParameter(jsonFileName, "fileName");
        // For example, a jsonFileName of "abc" produces <cacheDir>/abc.json.
        File jsonFile = new File((context != null ? context.getCacheDir() : null) + "/" + jsonFileName + ".json");

        GZIPInputStream gis = null;
        FileOutputStream fos = null;
        try {

            gis = new GZIPInputStream(new FileInputStream(zipFile));
            fos = new FileOutputStream(jsonFile);

            byte[] buffer = new byte[8192];
            IntRef len = new IntRef();
            // IntRef holds the byte count of each read; the loop ends when read reports -1 at the
            // end of the gzip stream.
            while ((len.element = gis.read(buffer)) != -1) {
                fos.write(buffer, 0, len.element);
            }
             return jsonFile;

         } catch (IOException e) {
            Logger.logError(e);
            return null;
        } finally {
            try {
                if (gis != null) {
                    gis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Writes one note as an encrypted JSON document and returns the file, or null if writing
     * fails. A JSONException while building the wrapper object is rethrown unchecked, not turned
     * into null.
     */
    public final File writeNoteBackup(Context context, String dateString, NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dateString, "backupId");
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("note", noteEntity.toJson());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        // The directory must exist before FileOutputStream opens a file inside it; otherwise
        // opening throws and the method returns null.
        ensureDirectory(new File(BackupPaths.getBackupPath(context, true) + "/" + dateString));


        // With a backup path P and a dateString of X, the file is P/X/X.json, so both the folder
        // and the file are named after the backup id.
        File file = new File(BackupPaths.getBackupPath(context, true) + "/" + dateString + "/" + dateString + ".json");

        BufferedWriter writer = null;

        try {

            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            String jsonObjectString = jsonObject.toString();
            Intrinsics.checkNotNullExpressionValue(jsonObjectString, "jsonObject.toString()");
            // The file holds the text returned by NoteCipher.encrypt, not the raw JSON, so a
            // reader must decrypt it before parseNote can use it.
            writer.write(NoteCipher.encrypt(context, jsonObjectString));
            // Closing the writer flushes the buffered text before this value reaches the caller.
            writer.close();
            return file;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Compresses jsonFile into <pathZip>/<dateString>.zip as a single gzip stream rather than a
     * ZIP archive, creating pathZip first if needed. Returns the new file, or null after logging
     * an IOException.
     */
    public final File zipNote(File jsonFile, String pathZip, String dateString) {
        Intrinsics.checkNotNullParameter(jsonFile, "jsonFile");
        Intrinsics.checkNotNullParameter(pathZip, "filePath");
        Intrinsics.checkNotNullParameter(dateString, "backupId");
        File zipFile = null;
        FileInputStream fis = null;
        GZIPOutputStream zoz = null;
        try {

            File zipFolder = new File(pathZip);
            ensureDirectory(zipFolder);
            // For example, pathZip <cache>/notein/note/X with a dateString of X gives
            // <cache>/notein/note/X/X.zip.
            zipFile = new File(zipFolder + "/" + dateString + ".zip");

            zoz = new GZIPOutputStream(new FileOutputStream(zipFile));
            fis = new FileInputStream(jsonFile);
            byte[] buffer = new byte[4096];
            IntRef len = new IntRef();
            while ((len.element = fis.read(buffer)) != -1) {
                zoz.write(buffer, 0, len.element);
            }
            // Closing the gzip stream writes its trailer, so it is closed before the returned
            // file is used.
            zoz.close();
            return zipFile;

        } catch (IOException e) {
            Logger.INSTANCE.logError(e, "ZipFile Error");
            return null;

        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (zoz != null) {
                    zoz.close();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Returns one gzip file per note that was written and compressed successfully. Notes that fail
     * at either step are skipped, so the result may be shorter than backupList, and it is empty
     * for an empty list.
     */
    public final List<File> backupNotes(Context context, List<? extends NoteEntity> backupList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(backupList, "backupList");
        List<File> zipFiles = new ArrayList<>();
        for (NoteEntity noteEntity : backupList) {
            File jsonFile;
            File zipFile;
            String dateString = BackupPaths.generate();
            // A note without an id in backUpString2 gets a freshly generated one, which is passed
            // to updateNote. Notes that already have an id keep it, so repeated backups of the
            // same note reuse the same folder and file names and overwrite the earlier files.
            if (StringUtils.isEmpty(noteEntity.getBackUpString2())) {
                noteEntity.setBackUpString2(dateString);
                AppLogger.getInstance(context).updateNote(context, noteEntity, true);
            }

            ensureDirectory(new File(context.getCacheDir() + "/notein/note/" + noteEntity.getBackUpString2()));

            jsonFile = writeNoteBackup(context, noteEntity.getBackUpString2(), noteEntity);

            // A null from writeNoteBackup means nothing usable was written, so this note is left
            // out and its timeSync is not touched.
            if (jsonFile == null) {
                continue;
            }
            zipFile = zipNote(jsonFile, context.getCacheDir() + "/notein/note/" + noteEntity.getBackUpString2(), noteEntity.getBackUpString2());

            if (zipFile == null) {
                continue;
            }
            zipFiles.add(zipFile);

            AppLogger.getInstance(context).log("zip note " + noteEntity);
            DebugLogger.d("BackupHelper", "zip note " + noteEntity);
            // The sync time is set only on the in-memory entity, after its archive is added to the
            // result; this method does not store it anywhere.
            noteEntity.setTimeSync(System.currentTimeMillis());
        }
        return zipFiles;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T does nothing at runtime and the original checked
        // exception is thrown unchanged. At call sites T is inferred as an unchecked type, so no
        // throws clause is required, and the RuntimeException return type lets callers write
        // "throw sneakyThrow(e)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
