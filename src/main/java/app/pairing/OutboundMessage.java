package app.pairing;

/** A message from the phone to the server, as ProtocolCodec encodes it. */
public interface OutboundMessage {
}
