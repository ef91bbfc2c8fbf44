/* Stand-in for okhttp3.internal.http2.ErrorCode (RFC 7540 section 7 codes). */
package app.transport;

public enum ErrorCode {
    NO_ERROR(0),
    PROTOCOL_ERROR(1),
    CANCEL(8);

    public final int httpCode;

    ErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
