package app.decode;

/** Decode hook handed to ProtocolCodec.decodeAndHandle; the codec needs nothing from it. */
public final class SaverDispatcher {
    public final int kind;

    public SaverDispatcher(int kind) {
        this.kind = kind;
    }
}
