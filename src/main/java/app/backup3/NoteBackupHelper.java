package app.backup3;

import android.content.Context;

import app.contextutil.StringUtils;
import app.note.NoteEntity;
import backup.BackupPaths;
import database.AppLogger;
import logging.DebugLogger;
import logging.Logger;
import notes.DefaultFilter;
import notes.DefaultSort;
import notes.NoteColor;
import notes.NoteState;
import notes.NoteViewType;
import notes.RepeatInterval;
import wc.l_2;
import wc.s_2;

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

/**
 * Writes each note as encrypted JSON under the backup path and gzips it into the cache. Most
 * failures are logged and returned as null or empty values.
 */
public final class NoteBackupHelper {

    public static final NoteBackupHelper INSTANCE = new NoteBackupHelper();

    private NoteBackupHelper() {
    }

    /**
     * Null or missing paths return quietly. Children go first because File.delete fails on a
     * non-empty directory.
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
            // listFiles returns null on an I/O error; the directory delete is then still
            // attempted.
            File[] subFile = file.listFiles();
            if (subFile != null) {
                for (int i = 0; i < subFile.length; i++) {
                    deleteRecursively(subFile[i]);
                }
            }

            file.delete();

        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Expects a top-level "note" key whose text parses as a JSON object; otherwise the
     * JSONException is rethrown unchecked. Key names here must match what NoteEntity.toJson writes
     * for a backup to round-trip.
     */
    public final NoteEntity parseNote(String jsonContent) {
        l_2.f(jsonContent, "jsonContent");
        JSONObject noteJSONObject;
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);

            noteJSONObject = new JSONObject(jsonObject.getString("note"));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        NoteEntity noteEntity = new NoteEntity();
        // optX defaults apply to absent keys: 0 for numbers, false for booleans, an empty string
        // for text.
        noteEntity.setNoteId(noteJSONObject.optLong("id"));
        String string = noteJSONObject.optString("note_title");
        l_2.e(string, "noteJSONObject.optString(\"note_title\")");
        noteEntity.setNoteTitle(string);
        String optString = noteJSONObject.optString("note_content");
        l_2.e(optString, "noteJSONObject.optString(\"note_content\")");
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
        l_2.e(string2, "noteJSONObject.optString(\"path_path\")");
        noteEntity.setNotePath(string2);
        String optString2 = noteJSONObject.optString("note_attachments_list_json");
        l_2.e(optString2, "noteJSONObject.optString\u2026e_attachments_list_json\")");
        noteEntity.setAttachmentsListJson(optString2);
        String optString3 = noteJSONObject.optString("note_location");
        l_2.e(optString3, "noteJSONObject.optString(\"note_location\")");
        noteEntity.setNoteLocation(optString3);
        String optString4 = noteJSONObject.optString("backup_string1");
        l_2.e(optString4, "noteJSONObject.optString(\"backup_string1\")");
        noteEntity.setBackUpString1(optString4);
        String optString5 = noteJSONObject.optString("backup_string2");
        l_2.e(optString5, "noteJSONObject.optString(\"backup_string2\")");
        noteEntity.setBackUpString2(optString5);
        String optString6 = noteJSONObject.optString("backup_string3");
        l_2.e(optString6, "noteJSONObject.optString(\"backup_string3\")");
        noteEntity.setBackUpString3(optString6);
        String optString7 = noteJSONObject.optString("backup_string4");
        l_2.e(optString7, "noteJSONObject.optString(\"backup_string4\")");
        noteEntity.setBackUpString4(optString7);
        String optString8 = noteJSONObject.optString("backup_string5");
        l_2.e(optString8, "noteJSONObject.optString(\"backup_string5\")");
        noteEntity.setBackUpString5(optString8);
        String optString9 = noteJSONObject.optString("backup_string6");
        l_2.e(optString9, "noteJSONObject.optString(\"backup_string6\")");
        noteEntity.setBackUpString6(optString9);
        String optString10 = noteJSONObject.optString("backup_string7");
        l_2.e(optString10, "noteJSONObject.optString(\"backup_string7\")");
        noteEntity.setBackUpString7(optString10);
        String optString11 = noteJSONObject.optString("backup_string8");
        l_2.e(optString11, "noteJSONObject.optString(\"backup_string8\")");
        noteEntity.setBackUpString8(optString11);
        String optString12 = noteJSONObject.optString("backup_string9");
        l_2.e(optString12, "noteJSONObject.optString(\"backup_string9\")");
        noteEntity.setBackUpString9(optString12);
        String optString13 = noteJSONObject.optString("backup_string10");
        l_2.e(optString13, "noteJSONObject.optString(\"backup_string10\")");
        noteEntity.setBackUpString10(optString13);
        String optString14 = noteJSONObject.optString("note_type");
        l_2.e(optString14, "noteJSONObject.optString(\"note_type\")");
        // Enum fields have no default: an absent key yields an empty string, and valueOf throws
        // IllegalArgumentException for it or for any unknown name, uncaught here.
        noteEntity.setNoteType(NoteViewType.valueOf(optString14));
        String optString15 = noteJSONObject.optString("recurrence_rule");
        l_2.e(optString15, "noteJSONObject.optString(\"recurrence_rule\")");
        noteEntity.setRecurrenceRule(RepeatInterval.valueOf(optString15));
        String optString16 = noteJSONObject.optString("note_color");
        l_2.e(optString16, "noteJSONObject.optString(\"note_color\")");
        noteEntity.setNoteColor(NoteColor.valueOf(optString16));
        String optString17 = noteJSONObject.optString("note_state");
        l_2.e(optString17, "noteJSONObject.optString(\"note_state\")");
        noteEntity.setNoteState(NoteState.valueOf(optString17));
        String optString18 = noteJSONObject.optString("note_font");
        l_2.e(optString18, "noteJSONObject.optString(\"note_font\")");
        noteEntity.setNoteFont(DefaultFilter.valueOf(optString18));
        String optString19 = noteJSONObject.optString("note_background");
        l_2.e(optString19, "noteJSONObject.optString(\"note_background\")");
        noteEntity.setNoteBackground(DefaultSort.valueOf(optString19));
        return noteEntity;
    }

    /**
     * An existing path is kept even if it is a file. The mkdirs result is unchecked; failure
     * surfaces when a file is opened there.
     */
    public final void ensureDirectory(File file) {
        l_2.f(file, "file");

        try {
            if (!file.exists()) {
                file.mkdirs(); // this will create all non-existing parent-folders
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns an empty string for a null, missing or unreadable file, so an empty file and a
     * failure look alike. Decodes with the platform default charset.
     */
    public final String readFileText(File file) {
        String value = "";
        if (file != null && file.exists()) {
            try {
                FileInputStream fileIn = new FileInputStream(file);
                InputStreamReader inputRead = new InputStreamReader(fileIn);
                char[] inputBuffer = new char[8192];
                int charRead;
                StringBuilder sb = new StringBuilder();
                while ((charRead = inputRead.read(inputBuffer)) != -1) {
                    sb.append(inputBuffer, 0, charRead);
                }
                value = sb.toString();
                l_2.e(value, "{\n            val fileIn\u2026lder.toString()\n        }");
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return value;
    }

    /**
     * Decompresses a gzip stream (not a ZIP archive) into the cache as jsonFileName plus .json,
     * replacing any earlier file. Returns null on read or write failure.
     */
    public final File unzipFile(Context context, File zipFile, String jsonFileName) {

        l_2.f(zipFile, "zipFile");
        l_2.f(jsonFileName, "fileName");
        File jsonFile = new File((context != null ? context.getCacheDir() : null) + "/" + jsonFileName + ".json");

        GZIPInputStream gis = null;
        FileOutputStream fos = null;
        try {

            gis = new GZIPInputStream(new FileInputStream(zipFile));
            fos = new FileOutputStream(jsonFile);

            byte[] buffer = new byte[8192];
            s_2 len = new s_2();
            while ((len.a = gis.read(buffer)) != -1) {
                fos.write(buffer, 0, len.a);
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
     * Layout is backupPath/id/id.json, holding the encrypted form of {"note": ...}, not plain
     * JSON. Returns null if writing fails; a JSONException is rethrown unchecked.
     */
    public final File writeNoteBackup(Context context, String dateString, NoteEntity noteEntity) {
        l_2.f(context, "context");
        l_2.f(dateString, "backupId");
        l_2.f(noteEntity, "noteEntity");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("note", noteEntity.toJson());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        // FileOutputStream does not create parent folders, so the id folder must exist first.
        ensureDirectory(new File(BackupPaths.INSTANCE.getBackupPath(context, true) + "/" + dateString));


        File file = new File(BackupPaths.INSTANCE.getBackupPath(context, true) + "/" + dateString + "/" + dateString + ".json");

        BufferedWriter writer = null;

        try {

            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            String jsonObjectString = jsonObject.toString();
            l_2.e(jsonObjectString, "jsonObject.toString()");
            writer.write(NoteCipher.encrypt(context, jsonObjectString));
            // The finally block closes the writer, flushing the buffered text, before this value
            // reaches the caller.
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
     * Gzips jsonFile into pathZip/id.zip; the extension is .zip but the content is a single gzip
     * stream. Returns null on I/O failure.
     */
    public final File zipNote(File jsonFile, String pathZip, String dateString) {
        l_2.f(jsonFile, "jsonFile");
        l_2.f(pathZip, "filePath");
        l_2.f(dateString, "backupId");
        File zipFile = null;
        FileInputStream fis = null;
        GZIPOutputStream zoz = null;
        try {

            File zipFolder = new File(pathZip);
            ensureDirectory(zipFolder);
            zipFile = new File(zipFolder + "/" + dateString + ".zip");

            zoz = new GZIPOutputStream(new FileOutputStream(zipFile));
            fis = new FileInputStream(jsonFile);
            byte[] buffer = new byte[4096];
            s_2 len = new s_2();
            while ((len.a = fis.read(buffer)) != -1) {
                zoz.write(buffer, 0, len.a);
            }
            return zipFile;

        } catch (IOException e) {
            Logger.INSTANCE.logError(e, "ZipFile Error");
            return null;

        } finally {
            try {
                if (zoz != null) {
                    // Closing the gzip stream writes its trailer, so it is closed before the input
                    // and before the returned file is used.
                    zoz.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Returns only the archives that were written; notes failing either step are skipped, so the
     * list can be shorter than the input or empty.
     */
    public final List<File> backupNotes(Context context, List<? extends NoteEntity> backupList) {
        l_2.f(context, "context");
        l_2.f(backupList, "backupList");
        List<File> zipFiles = new ArrayList<>();
        for (NoteEntity noteEntity : backupList) {
            File jsonFile;
            File zipFile;
            String dateString = BackupPaths.INSTANCE.newBackupId();
            // The backup id is stored in backUpString2 once and saved to the database, so later
            // backups of the same note reuse its folder and overwrite its files.
            if (StringUtils.isEmpty(noteEntity.getBackUpString2())) {
                noteEntity.setBackUpString2(dateString);
                AppLogger.getInstance(context).updateNote(context, noteEntity, true);
            }

            ensureDirectory(new File(context.getCacheDir() + "/notein/note/" + noteEntity.getBackUpString2()));

            jsonFile = writeNoteBackup(context, noteEntity.getBackUpString2(), noteEntity);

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
            // Sync time is set on the in-memory entity only; nothing here saves it.
            noteEntity.setTimeSync(System.currentTimeMillis());
        }
        return zipFiles;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception is thrown unchanged; callers write throw
        // sneakyThrow(e) to end a branch.
        throw (T) thrown;
    }
}
