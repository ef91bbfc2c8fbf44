/*
 * Unchecked exception with a message, thrown by QrParser and PairingCode on rejected input.
 */
package app.pairing;

public final class PairingException extends RuntimeException {
    public PairingException(String message) {
        super(message);
    }
}
