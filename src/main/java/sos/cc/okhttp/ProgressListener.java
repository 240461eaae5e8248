/*
 * Callback receiving bytes read, total content length and a completion flag.
 */
package sos.cc.okhttp;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
