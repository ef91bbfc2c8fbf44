package app.call;

/** Something that can be cancelled. */
public interface CertificateHolder {
    void cancel();
}
