/*
 * Unchecked exception whose message is the code, a space and the text: 404 with "Not Found" gives
 * "404 Not Found".
 */
package sos.control.power.backuprestart;

public final class HttpException extends IllegalStateException {
    public HttpException(int code, String message) {
        super(code + " " + message);
    }
}
