/*
 * Callback that receives either a success message or the exception that ended a backup operation.
 */
package app.backup3;

public interface BackupListener {

    void onSuccess(String msg);

    void onError(Exception e);

}
