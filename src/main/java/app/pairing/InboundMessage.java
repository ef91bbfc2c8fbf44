package app.pairing;

/** A message from the server to the phone, as ProtocolCodec decodes it. */
public interface InboundMessage {
}
