/*
 * Lists the reasons a passkey assertion can be refused, each with a fixed Italian text in message
 * that callers can show or log unchanged.
 */
package app.pairing;

/** Why an operator's passkey assertion was refused; the first failing check wins. */
public enum VerificationFailure {
    BAD_ENCODING("campo dell'asserzione non in base64url"),
    CRED_ID("credenziale non riconosciuta"),
    BAD_KEY("chiave pubblica della credenziale non valida"),
    CLIENT_DATA_JSON("clientDataJSON non valido"),
    CLIENT_DATA_TYPE("tipo di clientData diverso da webauthn.get"),
    CHALLENGE_FORMAT("formato della challenge non valido"),
    CHALLENGE_MISMATCH("challenge diversa da quella attesa"),
    ORIGIN_MISMATCH("origine diversa da quella attesa"),
    CROSS_ORIGIN("asserzione cross-origin"),
    TOP_ORIGIN("topOrigin non ammesso"),
    AUTH_DATA_LENGTH("authenticatorData troppo corti"),
    RP_ID_HASH("hash dell'RP ID diverso"),
    /**
     * These three follow the authenticator data flag bits: user presence, user verification, and
     * attested credential data, which an assertion is not expected to carry.
     */
    FLAG_UP("utente non presente"),
    FLAG_UV("utente non verificato"),
    FLAG_AT("dati di attestazione inattesi"),
    BAD_SIGNATURE_DER("firma DER malformata"),
    SIGNATURE_INVALID("firma non valida");

    public final String message;

    VerificationFailure(String message) {
        this.message = message;
    }
}
