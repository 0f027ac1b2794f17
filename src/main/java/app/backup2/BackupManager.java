/*
 * Keeps a signed-in user's note backups in Firebase Storage under a per-user folder: one zip
 * archive per backup, plus a config.json and an update.json. Companion.get2 lazily creates the
 * shared instance and the static FirebaseStorage handle. Every transfer and check reads that
 * handle and returns without starting a task while it is null. Each operation starts an
 * asynchronous Storage task and chains listeners onto it. The private static handlers log to
 * AppLogger, send failures to AnalyticsEvents, and answer a ResultCallback or BackupListener. The
 * two JSON uploads report their result only after a metadata probe confirms the object exists.
 */
package app.backup2;

import debug.AdDebugConfig;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import app.analytics.AnalyticsEvents;
import app.callback.ResultCallback;
import logging.DebugLogger;
import logging.Logger;
import database.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref.IntRef;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.backup3.BackupHelper;
import app.backup3.BackupListener;
import app.backup3.NoteBackupHelper;

public final class BackupManager {
    /**
     * Location of the user's config.json, e.g. "note/u1/config.json" in production for uid "u1";
     * it is set only in the constructor.
     */
    private String configJsonPath;
    /**
     * Folder holding one subfolder per backup; it ends with "/" so a backup id can be appended
     * directly.
     */
    private String noteFolderPath;
    /**
     * Root folder: "note" in production builds and "test" otherwise, so test runs write to a
     * separate tree.
     */
    private final String prefix;
    private String updateJsonPath;
    public static final Companion companion = new Companion(null);
    /**
     * Shared by all instances and read by every operation; Companion.get2 fills it and
     * Companion.reset clears it.
     */
    private static FirebaseStorage storage = null;
    /**
     * The single shared manager, created on demand by Companion.get2.
     */
    private static BackupManager instance = null;

    /**
     * All three paths are built from the user signed in at construction time and are not
     * recomputed later. A change of user therefore takes effect only through Companion.reset
     * followed by get2. Example: in production with uid "u1" the paths are "note/u1/note/",
     * "note/u1/update.json" and "note/u1/config.json".
     */
    public BackupManager() {
        prefix = AdDebugConfig.isProduction() ? "note" : "test";
        StringBuilder sb = new StringBuilder().append(prefix).append('/');
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        this.noteFolderPath = sb.append(user != null ? user.getUid() : null).append("/note/").toString();
        StringBuilder stringBuilder = stringBuilder = new StringBuilder().append(prefix).append('/');
        FirebaseUser updateUser = FirebaseAuth.getInstance().getCurrentUser();
        this.updateJsonPath = stringBuilder.append(updateUser != null ? updateUser.getUid() : null).append("/update.json").toString();
        sb = new StringBuilder().append(prefix).append('/');
        user = FirebaseAuth.getInstance().getCurrentUser();
        this.configJsonPath = sb.append(user != null ? user.getUid() : null).append("/config.json").toString();
    }
    /**
     * Reached when the metadata request succeeds, which means config.json exists. The metadata
     * itself is not inspected; only true is passed on.
     */
    private static final void onConfigJsonSuccess(Context context, final ResultCallback<Boolean> resultCallback, StorageMetadata snapshot) {
        AppLogger.Companion.get(context).log("checkConfigJSON success");
        resultCallback.onResult(Boolean.valueOf(true));
    }
    /**
     * Tests whether update.json exists by requesting its metadata instead of downloading it. The
     * failure listener answers false and the success listener answers true, so the callback gets
     * exactly one answer per started request.
     */
    private void checkUpdateJson(final Context context, final ResultCallback<Boolean> resultCallback) {
        AppLogger.Companion.get(context).log("checkUpdateJSON");
        FirebaseStorage firebaseStorage = BackupManager.storage;
        if (firebaseStorage != null) {
            StorageReference referenceFromUrl = firebaseStorage.getReference();
            if (referenceFromUrl != null) {
                StorageReference child = referenceFromUrl.child(this.updateJsonPath);
                if (child != null) {
                    Task metadata = child.getMetadata();
                    if (metadata != null) {
                        Task resultWithMetadata = metadata.addOnFailureListener(exception -> {BackupManager.onCheckUpdateFailure(context,resultCallback,exception);});
                        if (resultWithMetadata != null) {
                            resultWithMetadata.addOnSuccessListener((OnSuccessListener<StorageMetadata>) snapshot -> onCheckUpdateSuccess(context, resultCallback, snapshot));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Any failure reports false, which the upload-checked callers pass on to their listener.
     */
    private static final void onCheckUpdateFailure(Context context, final ResultCallback<Boolean> resultCallback,  Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("checkUpdateJSON failure:\n"+exception.getMessage());
        AppLogger.Companion.get(context).log("checkUpdateJSON failure: "+Log.getStackTraceString(exception));
        resultCallback.onResult(false);
    }

    private static final void onCheckUpdateSuccess(Context context, final ResultCallback<Boolean> resultCallback, StorageMetadata snapshot) {
        AppLogger.Companion.get(context).log("checkUpdateJSON success");
        resultCallback.onResult(true);
    }

    /**
     * The file is read into a string for the listener before it is deleted, because readFileText
     * needs it. A failing delete is only logged and does not change the result already delivered.
     */
    private static final void onDownloadConfigSuccess(Context context, final BackupListener backupListener, File file, FileDownloadTask.TaskSnapshot snapshot) {
        AppLogger.Companion.get(context).log("downloadConfigJSON success");
        backupListener.onSuccess(NoteBackupHelper.INSTANCE.readFileText(file));
        try {
            file.delete();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Passes the Storage exception to onError unchanged. The temp file was already deleted by the
     * lambda in downloadConfigJson.
     */
    private static final void onDownloadConfigFailure(Context context, final BackupListener backupListener, Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("download config.json fail: \nmessage:" + exception.getMessage() + " ");
        AppLogger.Companion.get(context).log("downloadConfigJSON error" + Log.getStackTraceString(exception));
        backupListener.onError(exception);
    }
    /**
     * Restores the backup from the downloaded archive under its id. Counting toward the overall
     * result happens separately, in the completion listener.
     */
    private static final void onDownloadNoteSuccess(final Context context ,final String downLoadBackupId, File localFile, FileDownloadTask.TaskSnapshot snapshot) {
        AppLogger.Companion.get(context).log("downloadNote " + downLoadBackupId + " success");
        BackupHelper.INSTANCE.restoreBackup(context, localFile, downLoadBackupId);
    }
    /**
     * Only logs. The caller has already deleted the temp file, and the completion listener still
     * counts this download.
     */
    private static final void onDownloadNoteFailure(final String downLoadBackupId,final Context context, Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("downloadNote " + downLoadBackupId + " failure:" + exception.getMessage());
        AppLogger.Companion.get(context).log("downloadNote " + downLoadBackupId + " failure: " + Log.getStackTraceString(exception));
    }
    /**
     * Runs once per finished download, successful or not, with ref shared by all downloads of one
     * downloadNotes call. When the count reaches the list size, the listener receives that count.
     * Example: three ids report 3 after the third finishes, even if two of them failed.
     */
    private static final void onDownloadNoteProgress(IntRef ref, List downloadBackupId, final ResultCallback<Integer> singleListener, Task task) {
        int c = ref.element + 1;
        ref.element = c;
        if (c == downloadBackupId.size()) {
            singleListener.onResult(ref.element);
        }
    }
    /**
     * Same steps as onDownloadConfigSuccess, for update.json: read into a string, hand it to the
     * listener, then delete the temp file.
     */
    private static final void onDownloadUpdateSuccess(Context context, final BackupListener backupListener, File file, FileDownloadTask.TaskSnapshot snapshot) {
        AppLogger.Companion.get(context).log("downloadUpdateJSON success");
        backupListener.onSuccess(NoteBackupHelper.INSTANCE.readFileText(file));
        try {
            file.delete();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private static final void onDownloadUpdateFailure(Context context, final BackupListener backupListener, Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("download update.json fail: \nmessage:" + exception.getMessage() + " ");
        AppLogger.Companion.get(context).log("downloadUpdateJSON failure: " + Log.getStackTraceString(exception));
        backupListener.onError(exception);
    }

    private static final void onUploadConfigSuccess(Context context, UploadTask.TaskSnapshot result) {
        AppLogger.Companion.get(context).log("uploadConfigJSON success");
    }
    private static final void onUploadConfigFailure(Context context, Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("upload config.json fail: \nmessage:" + exception.getMessage() + " ");
        AppLogger.Companion.get(context).log("uploadConfigJSON failure: " + Log.getStackTraceString(exception));
    }
    /**
     * Runs after the upload finishes, whatever its outcome. If config.json now exists the listener
     * gets true; otherwise it gets false.
     */
    private static final void onUploadConfigChecked(BackupManager backupManager, final Context context, final ResultCallback<Boolean> singleListener, final File configFile, Task task) {
        // Only existence decides the answer. A failed upload still yields true if an earlier
        // config.json remains at configJsonPath.
        backupManager.checkConfigJson(context,new ResultCallback<Boolean>(){

            @Override
            public void onResult(Boolean resultObj) {
                handle(resultObj);
            }

            public void handle(boolean resultObj) {
                if (resultObj) {
                    singleListener.onResult(true);
                } else {
                    singleListener.onResult(false);
                }
            }
        });
    }
    private static final void onUploadNoteFailure(final File file, final Context context, Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("uploadNote " + file.getName() + " fail: \nmessage:" + exception.getMessage() + " ");
        AppLogger logger = AppLogger.Companion.get(context);
        String name = file.getName();
        // Logs the base name before the first dot, e.g. "b42.zip" becomes "b42". This matches the
        // folder name uploadNotes uses for the file.
        logger.log("uploadNote " + name.split("\\.")[0] + " failure: " + Log.getStackTraceString(exception));
    }
    private static final void onUploadNoteSuccess(final Context context, final File file, UploadTask.TaskSnapshot result) {
        AppLogger logger = AppLogger.Companion.get(context);
        String name = file.getName();
        logger.log("uploadNote " + name.split("\\.")[0] + " success");
    }
    /**
     * Counts finished uploads, failed ones included, and once the count reaches the list size
     * reports whether any of them succeeded.
     */
    private static final void onUploadNoteProgress(IntRef count, IntRef uploaded, File file, List uploadFileList,final ResultCallback<Boolean> singleListener, Task task) {
        count.element++;
        // task is the upload task itself, so a failed or cancelled upload is counted as finished
        // but not as uploaded. Example: three files with one failure end with count 3 and uploaded
        // 2, which reports true; three failures report false.
        if (task.isSuccessful()) {
            uploaded.element++;
        }
        DebugLogger.d("BackupHelper", "上传" + file.getName());
        if (count.element == uploadFileList.size()) {
            singleListener.onResult(uploaded.element > 0);
        }
    }
    /**
     * Same re-check as for config: true once update.json exists, otherwise false.
     */
    private static final void onUploadUpdateChecked(BackupManager backupManager, final Context context, final ResultCallback<Boolean> singleListener, final File file, Task task) {
        // As with config.json, a failed upload still reports true when an earlier update.json
        // remains at updateJsonPath.
        backupManager.checkUpdateJson(context,new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean resultObj) {
                handle(resultObj);
            }

            public void handle(boolean resultObj) {
                if (resultObj) {
                    singleListener.onResult(true);
                } else {
                    singleListener.onResult(false);
                }
            }
        });
    }

    private static final void onUploadUpdateFailure(Context context, Exception it) {
        AnalyticsEvents.INSTANCE.backupEvent("uploadUpdateJSON failure:" + it.getMessage());
        AppLogger.Companion.get(context).log("uploadUpdateJSON failure: " + Log.getStackTraceString(it));
    }
    private static final void onUploadUpdateSuccess(Context context, UploadTask.TaskSnapshot result) {
        AppLogger.Companion.get(context).log("uploadUpdateJSON success");
    }

    /**
     * Returns whatever was last set, which may be null; Companion.get2 is the accessor that
     * creates the instance.
     */
    public static final BackupManager getInstance() {
        return instance;
    }

    public static final FirebaseStorage getStorage() {
        return storage;
    }

    public static final void setInstance(BackupManager backupManager) {
        instance = backupManager;
    }

    public static final void setStorage(FirebaseStorage firebaseStorage) {
        storage = firebaseStorage;
    }
    /**
     * Same metadata probe as checkUpdateJson, but for configJsonPath. onUploadConfigChecked calls
     * it after an upload finishes.
     */
    private final void checkConfigJson(Context context, final ResultCallback<Boolean> resultCallback) {
        AppLogger.Companion.get(context).log("checkConfigJSON");
        FirebaseStorage firebaseStorage = BackupManager.storage;
        if (firebaseStorage != null) {
            StorageReference referenceFromUrl = firebaseStorage.getReference();
            if (referenceFromUrl != null) {
                StorageReference child = referenceFromUrl.child(this.configJsonPath);
                if (child != null) {
                    Task metadata = child.getMetadata();
                    if (metadata != null) {
                        Task resultWithMetadata = metadata.addOnFailureListener(exception -> {BackupManager.onCheckConfigFailure(context,resultCallback,exception);});
                        if (resultWithMetadata != null) {
                            resultWithMetadata.addOnSuccessListener((OnSuccessListener<StorageMetadata>) snapshot -> onConfigJsonSuccess(context, resultCallback, snapshot));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }

    }

    /**
     * Any metadata failure, including the object not existing, sends an analytics event, logs the
     * stack trace and answers false.
     */
    private static final void onCheckConfigFailure(Context context, final ResultCallback<Boolean> resultCallback,  Exception exception) {
        AnalyticsEvents.INSTANCE.backupEvent("checkConfigJSON failure:\n"+exception.getMessage());
        AppLogger.Companion.get(context).log("checkConfigJSON failure: "+Log.getStackTraceString(exception));
        resultCallback.onResult(false);
    }

    /**
     * File.createTempFile runs before any Storage call, so its IOException reaches the caller
     * before a download starts. On success the listener gets the file's text; on failure the temp
     * file is deleted and the exception goes to onError.
     */
    public final void downloadConfigJson(final Context context,final BackupListener backupListener) throws IOException {
        File localFile = File.createTempFile("config", ".json");
        AppLogger logger = AppLogger.Companion.get(context);
        logger.log("downloadConfigJSON");
        FirebaseStorage firebaseStorage = BackupManager.storage;
        if (firebaseStorage != null) {
            StorageReference referenceFromUrl = firebaseStorage.getReference();
            if (referenceFromUrl != null) {
                StorageReference child = referenceFromUrl.child(this.configJsonPath);
                if (child != null) {
                    StorageTask downloadTask = child.getFile(localFile);
                    if (downloadTask != null) {
                        StorageTask addOnSuccessListenerForFile = downloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) snapshot -> onDownloadConfigSuccess(context, backupListener, localFile, snapshot));
                        if (addOnSuccessListenerForFile != null) {
                            // The temp file is deleted here because onDownloadConfigFailure is not
                            // given the file.
                            addOnSuccessListenerForFile.addOnFailureListener(exception -> { localFile.delete(); BackupManager.onDownloadConfigFailure(context, backupListener, exception); });
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Downloads each named backup from noteFolderPath + id + "/" + id + ".zip" into its own temp
     * file and restores it on success. An empty list reports 0 at once. Otherwise the listener is
     * called once, with the list size, after that many downloads have finished.
     */
    public final void downloadNotes(final Context context,List<String> backupFileNameList,  final ResultCallback<Integer> singleListener) {
        try {
            if(backupFileNameList.isEmpty()){
                singleListener.onResult(0);
                return;
            }
            // One counter for this call, captured by every completion listener. Because it is
            // created per call, the progress of separate calls does not mix.
            final IntRef downloadCount = new IntRef();
            for (String downLoadBackupId : backupFileNameList) {
                FirebaseStorage firebaseStorage = BackupManager.storage;
                StorageReference storageReference = null;
                if (firebaseStorage != null ) {
                    StorageReference referenceFromUrl = firebaseStorage.getReference();
                    if (referenceFromUrl != null) {
                        // For id "b42" this is noteFolderPath + "b42/b42.zip", the same layout
                        // uploadNotes writes for a file named "b42.zip".
                        storageReference = referenceFromUrl.child(this.noteFolderPath + downLoadBackupId + "/" + downLoadBackupId + ".zip");
                    }
                }
                // Each id gets its own temp file, so parallel downloads do not overwrite each
                // other. The success handler passes the file to restoreBackup.
                final File localFile = File.createTempFile(downLoadBackupId, ".zip");
                AppLogger logger = AppLogger.Companion.get(context);
                logger.log("downloadNote " + downLoadBackupId);
                if (storageReference != null) {
                    StorageTask downloadTask = storageReference.getFile(localFile);
                    if (downloadTask != null) {
                        StorageTask addOnSuccessListenerForBackupFile = downloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) snapshot -> onDownloadNoteSuccess(context, downLoadBackupId, localFile, snapshot));
                        if (addOnSuccessListenerForBackupFile != null) {
                            // A failed download deletes its temp file before the failure is
                            // logged.
                            StorageTask addOnFailureListener = addOnSuccessListenerForBackupFile.addOnFailureListener(exception -> {localFile.delete(); BackupManager.onDownloadNoteFailure(downLoadBackupId,context,exception);});
                            if (addOnFailureListener != null) {
                                // The completion listener counts successes and failures alike,
                                // which lets the total reach the list size even when some
                                // downloads fail.
                                addOnFailureListener.addOnCompleteListener(result -> {onDownloadNoteProgress(downloadCount,backupFileNameList,singleListener,result);});
                            }
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            // An IOException from createTempFile is rethrown unchanged, although this method
            // declares no checked exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Follows the same steps as downloadConfigJson, but for updateJsonPath. The temp-file
     * IOException is rethrown through sneakyThrow instead of being declared.
     */
    public final void downloadUpdateJson(final Context context, final BackupListener backupListener) {
        try {
            File localFile = File.createTempFile("update", ".json");
            AppLogger logger = AppLogger.Companion.get(context);
            logger.log("downloadUpdateJSON");
            FirebaseStorage firebaseStorage = BackupManager.storage;
            if (firebaseStorage != null) {
                StorageReference referenceFromUrl = firebaseStorage.getReference();
                if (referenceFromUrl != null) {
                    StorageReference child = referenceFromUrl.child(this.updateJsonPath);
                    if (child != null) {
                        StorageTask downloadTask = child.getFile(localFile);
                        if (downloadTask != null) {
                            StorageTask addOnSuccessListenerForLocalFile = downloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) snapshot -> onDownloadUpdateSuccess(context, backupListener, localFile, snapshot));
                            if (addOnSuccessListenerForLocalFile != null) {
                                StorageTask addOnFailureListener = addOnSuccessListenerForLocalFile.addOnFailureListener(exception -> { localFile.delete(); onDownloadUpdateFailure(context, backupListener, exception); });
                            }
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Success and failure are only logged. Completion triggers onUploadConfigChecked, which
     * reports the result.
     */
    public final void uploadConfigJson(final Context context, final File configFile, final ResultCallback<Boolean> singleListener) {
        Uri file = Uri.fromFile(configFile);
        FirebaseStorage firebaseStorage = BackupManager.storage;
        StorageReference storageReference = null;
        if (firebaseStorage != null) {
            StorageReference referenceFromUrl = firebaseStorage.getReference();
            if (referenceFromUrl != null) {
                StorageReference child = referenceFromUrl.child(this.configJsonPath);
                storageReference = child;
            }
        }
        AppLogger logger = AppLogger.Companion.get(context);
        logger.log("uploadConfigJSON");
        if (storageReference != null) {
            // putFile replaces any object already stored at configJsonPath.
            StorageTask child = storageReference.putFile(file);
            if (child != null) {
                StorageTask addOnSuccessListenerForStorageTask = child.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) result -> onUploadConfigSuccess(context, result));
                if (addOnSuccessListenerForStorageTask != null) {
                    StorageTask addOnFailureListener = addOnSuccessListenerForStorageTask.addOnFailureListener(exception -> onUploadConfigFailure(context, exception));
                    if (addOnFailureListener != null) {
                        // BackupManager.this is passed so the static handler can call the instance
                        // method checkConfigJson.
                        addOnFailureListener.addOnCompleteListener(task -> onUploadConfigChecked(BackupManager.this, context, singleListener, configFile, task));
                    }
                }
            }
        }
    }

    /**
     * An empty list reports false at once. Otherwise, after every file has finished, true is
     * reported if at least one upload succeeded.
     */
    public final void uploadNotes(final Context context,List<? extends File> uploadFileList, final ResultCallback<Boolean> singleListener) {
        // uploadCount counts finished tasks and uploaded counts successful ones; every listener of
        // this call shares both.
        final IntRef uploadCount = new IntRef();
        final IntRef uploaded = new IntRef();
        // With an empty list the loop below does nothing, so this is the only answer the listener
        // gets.
        if(uploadFileList.isEmpty()){
            singleListener.onResult(false);
        }
        for (File file : uploadFileList) {
            Uri uri = Uri.fromFile(file);
            FirebaseStorage firebaseStorage = BackupManager.storage;
            StorageReference storageReference = null;
            if (firebaseStorage != null) {
                StorageReference referenceFromUrl = firebaseStorage.getReference();
                if (referenceFromUrl != null) {
                    String str = noteFolderPath;
                    String name = file.getName();
                    // Each file is stored in a folder named after its base name, followed by its
                    // full file name. Example: "b42.zip" goes to noteFolderPath + "b42/b42.zip".
                    StringBuilder append = new StringBuilder().append(str).append(name.split("\\.")[0]).append("/");
                    String lastPathSegment = uri.getLastPathSegment();
                    StorageReference child = referenceFromUrl.child(append.append(lastPathSegment ).toString());
                    storageReference = child;
                }
            }
            AppLogger logger = AppLogger.Companion.get(context);
            StringBuilder sb = new StringBuilder().append("uploadNote ");
            String name2 = file.getName();
            logger.log(sb.append(name2.split("\\.")[0]).toString());
            if (storageReference != null) {
                StorageTask child2 = storageReference.putFile(uri);
                if (child2 != null) {
                    StorageTask addOnFailureListener = child2.addOnFailureListener(e -> {BackupManager.onUploadNoteFailure(file,context,e);});
                    if (addOnFailureListener != null) {
                        StorageTask addOnSuccessListenerForStorageTask = addOnFailureListener.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) result -> onUploadNoteSuccess(context, file, result));
                        if (addOnSuccessListenerForStorageTask != null) {
                            // The completion listener fires for failed uploads too, which
                            // onUploadNoteProgress needs so its count can reach the list size.
                            addOnSuccessListenerForStorageTask.addOnCompleteListener((task) -> {BackupManager.onUploadNoteProgress(uploadCount,uploaded,file,uploadFileList,singleListener,task);});
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion, whatever its outcome, runs onUploadUpdateChecked, which re-checks update.json
     * and reports false if it is missing.
     */
    public final void uploadUpdateJson(final Context context, final File file, final ResultCallback<Boolean> singleListener) {
        AppLogger logger = AppLogger.Companion.get(context);
        logger.log("uploadUpdateJSON");
        FirebaseStorage firebaseStorage = BackupManager.storage;
        StorageReference storageReference = null;
        if (firebaseStorage != null) {
            StorageReference referenceFromUrl = firebaseStorage.getReference();
            if (referenceFromUrl != null) {
                StorageReference child = referenceFromUrl.child(this.updateJsonPath);
                storageReference = child;
            }
        }
        if (storageReference != null) {
            StorageTask child = storageReference.putFile(Uri.fromFile(file));
            if (child != null) {
                // Only this completion handler answers the listener. The failure and success
                // listeners chained after it only log.
                StorageTask addOnCompleteListener = child.addOnCompleteListener((task) -> {BackupManager.onUploadUpdateChecked(BackupManager.this,context,singleListener,file,task);});
                if (addOnCompleteListener != null) {
                    StorageTask addOnFailureListener = addOnCompleteListener.addOnFailureListener((exception) -> {BackupManager.onUploadUpdateFailure(context,exception);});
                    if (addOnFailureListener != null) {
                        StorageTask addOnSuccessListener = addOnFailureListener.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) result -> onUploadUpdateSuccess(context, result));
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    public  static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the shared manager and the FirebaseStorage handle on first use and reuses both
         * afterwards. The manager's paths come from whoever is signed in at the moment of
         * creation.
         */
        public final BackupManager get2() {
            if (BackupManager.getInstance() == null) {
                BackupManager.setInstance(new BackupManager());
            }
            if (BackupManager.getStorage() == null) {
                FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
                BackupManager.setStorage(firebaseStorage);
            }
            BackupManager instance = BackupManager.getInstance();
            if (instance == null) {
                instance = new BackupManager();
                BackupManager.setInstance(instance);
            }
            return instance;
        }

        /**
         * Clears both values, so the next get2 builds a new manager whose paths use the user
         * signed in at that time, and fetches FirebaseStorage again.
         */
        public final void reset(){
            BackupManager.setInstance(null);
            BackupManager.setStorage(null);
        }
    }
}
