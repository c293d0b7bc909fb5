package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' listener of a finished Task.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
