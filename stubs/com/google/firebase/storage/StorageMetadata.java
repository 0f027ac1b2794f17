package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's object metadata: the code only asks whether it exists.
 */
public class StorageMetadata {
}
