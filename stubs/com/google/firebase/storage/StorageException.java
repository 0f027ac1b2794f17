package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Storage's transfer error: the code only asks whether the object was
 * missing.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
