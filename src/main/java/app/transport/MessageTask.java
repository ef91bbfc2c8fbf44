/*
 * Runs one of three deferred actions selected by the kind field: resetting an HTTP/2 stream,
 * handling a text frame from the server for a LinkController, or reporting a connection failure to
 * that controller. The frame path discards frames whose generation no longer matches the
 * controller, caps their size and decodes them with ProtocolCodec. It then drives a handshake in
 * which Hello must come first; after it, DevOk, denials, pairing assertions, server errors, kill
 * requests and session messages are handled. Session messages pass through the anchor registry
 * check before being rejected or forwarded to the shared signaling handler in SessionState.
 */
package app.transport;

import kotlin.jvm.internal.Intrinsics;

import app.call.AnchorRegistry;
import app.call.CallSession;
import app.call.StatsCallback;
import kotlin.Unit;
import crypto.DeviceAuthText;
import app.decode.SaverDispatcher;
import kotlin.collections.ArrayDeque;
import kotlin.text.Charsets;
import function.Supplier0;
import app.support.MultiHolder;
import pairing.BackoffPolicy;
import pairing.EcdsaSigner;
import pairing.PairingSession;
import pairing2.Failed;
import pairing2.LinkController;
import pairing2.LinkPhase;
import pairing2.LinkState;
import pairing2.LinkStatus;
import app.pairing.Anchor;
import app.pairing.BadResult;
import app.pairing.AnchorAccepted;
import app.pairing.DevAuth;
import app.pairing.DevDenied;
import app.pairing.DevOk;
import app.pairing.DevStatusMsg;
import app.pairing.DeviceStatus;
import app.pairing.AnchorConflict;
import app.pairing.ErrorResult;
import app.pairing.InboundMessage;
import app.pairing.Hello;
import app.pairing.Kill;
import app.pairing.OkResult;
import app.pairing.PairAssertion;
import protocol.PairingEntry;
import app.pairing.PairingException;
import app.pairing.ProtocolCodec;
import app.pairing.AnchorOutdated;
import app.pairing.SessAnswer;
import app.pairing.SessEnd;
import app.pairing.SessIce;
import app.pairing.SessPrepare;
import app.pairing.SessReject;
import app.pairing.SessStart;
import app.pairing.SessTurn;
import app.pairing.ClockSync;
import app.pairing.WebAuthnAssertion;
import app.session2.SessionState;
import session.SignalingHandler;
import store.AtomicFile;
import text.Concat;
import app.util.AppUtils;
import app.base.FingerprintBase;
import websocket.RealWebSocket;

import it.telocomando.agent.TeloComandoApp;

import java.io.IOException;
import java.io.Serializable;
import kotlin.NoWhenBranchMatchedException;

public final class MessageTask implements Supplier0 {
   // selects the task body: 0 resets a stream, 1 handles a server text frame, otherwise a connection failure
   public final int _enclosingLabelIndent;
   /**
    * Holds the stream id for kind 0, and for the other kinds the controller generation captured
    * when the task was created.
    */
   public final int generation;
   /**
    * An Http2Connection for kind 0, otherwise a LinkController.
    */
   public final Object owner;
   /**
    * An ErrorCode for kind 0, the frame text for kind 1, and an Exception for the failure kind.
    */
   public final Serializable payload;

   public MessageTask(int generation, LinkController controller, Serializable payload, int kind) {
      this._enclosingLabelIndent = kind;
      this.generation = generation;
      this.owner = controller;
      this.payload = payload;
   }

   /**
    * Fixes the kind to 0, reusing the generation field for the stream id and the payload field for
    * the error code.
    */
   public MessageTask(Http2Connection connection, int streamId, ErrorCode errorCode) {
      this._enclosingLabelIndent = 0;
      this.owner = connection;
      this.generation = streamId;
      this.payload = errorCode;
   }

   @Override
   public final Object invoke() {
      switch (this._enclosingLabelIndent) {
      case 0: {
         Http2Connection connection = (Http2Connection) this.owner;
         int streamId = this.generation;
         ErrorCode errorCode = (ErrorCode) this.payload;

         try {
            // the writer may throw IOException without declaring it
            if (false) {
               throw (IOException) null;
            }
            // A failed reset closes the whole connection with PROTOCOL_ERROR for both codes,
            // passing the exception along.
            connection.writer.rstStream(streamId, errorCode);
         } catch (IOException e) {
            ErrorCode code = ErrorCode.PROTOCOL_ERROR;
            connection.close(code, code, e);
         }

         return Unit.INSTANCE;
      }
      case 1: {
         int generation = this.generation;
         LinkController controller = (LinkController) this.owner;
         String text = (String) this.payload;
         // frames from an outdated connection are ignored
         if (generation == controller.generation) {
            // The limit counts UTF-16 chars. An oversized frame records the error, closes the
            // socket with 1009 (the RFC 6455 code for a message too big) and aborts the
            // controller.
            if (text.length() > 65536) {
               controller.lastError = "messaggio troppo grande";
               MultiHolder connection = controller.connection;
               if (connection != null) {
                  ((RealWebSocket) connection.state).close(1009, "too big");
               }
               controller.abort("messaggio troppo grande");
            } else {
               // Decoding yields OkResult or BadResult; any other result reaches the
               // NoWhenBranchMatchedException below.
               AppUtils decoded = ProtocolCodec.decodeAndHandle(text, new SaverDispatcher(7));
               if (decoded instanceof OkResult) {
                  InboundMessage message = (InboundMessage) ((OkResult) decoded).message;
                  boolean ready = controller.ready;
                  app.cert.MutablePair pairingResult = null;
                  MultiHolder pairingEntry = null;
                  String sessionId = null;
                  // Until ready is set, only Hello is accepted; any other message aborts with
                  // "atteso hello".
                  if (!ready) {
                     if (message instanceof Hello) {
                        Hello hello = (Hello) message;
                        // Protocol version 1 must be among the offered versions, otherwise the
                        // controller aborts and names the offered list.
                        if (!hello.versions.contains(1)) {
                           controller.lastError = "versione del protocollo non supportata";
                           controller.abort("versioni " + hello.versions);
                        } else {
                           controller.ready = true;
                           ClockSync clockSync = controller.clockSync;
                           // Records the server's time together with the local clock reading from
                           // SessionState.clock at receipt, then marks the sync done.
                           clockSync.serverTimeMs = hello.time;
                           clockSync.syncedAtMs = ((Number) SessionState.clock.invoke()).longValue();
                           clockSync.synced = true;
                           PairingSession pairing = controller.pairing;
                           // While a pairing session is in progress, the hello is answered with
                           // the pairing key parameters instead of device authentication, and the
                           // hello timer is cancelled and cleared.
                           if (pairing != null) {
                              controller.sendFrame(ProtocolCodec.encode(pairing.keyParams));
                              StatsCallback helloTimer = controller.helloTimer;
                              if (helloTimer != null) {
                                 helloTimer.cancel();
                              }
                              controller.helloTimer = null;
                           } else {
                              // Device authentication needs both a signer from the supplier and a
                              // stored pairing for its key id; if either is missing, the
                              // controller aborts with "non associato".
                              EcdsaSigner signer = (EcdsaSigner) controller.signer.invoke();
                              if (signer != null) {
                                 pairingEntry = controller.store.findPairing(signer.keyId);
                              }
                              if (signer != null) {
                                 String keyId = signer.keyId;
                                 if (pairingEntry != null) {
                                    String signature;
                                    try {
                                       // The signed text is built from the stored pairing's
                                       // origin, the signer's key id and the nonce carried by this
                                       // Hello.
                                       signature = signer.sign(DeviceAuthText.buildSigningInput(
                                             ((PairingEntry) pairingEntry.state).origin, keyId, hello.nonce));
                                    } catch (Exception e) {
                                       controller.lastError = "firma non riuscita";
                                       controller.abort("firma");
                                       // Returns at once, so no DevAuth is sent after a failed
                                       // signature.
                                       return Unit.INSTANCE;
                                    }
                                    controller.sendFrame(ProtocolCodec.encode(new DevAuth(keyId, signature)));
                                    controller.linkState.setValue(new LinkState(LinkPhase.AUTHENTICATING, controller.lastError, 2));
                                    // Arms the hello timeout with the reason "nessun dev.ok"; the
                                    // DevOk branch below cancels the hello timer.
                                    controller.armHelloTimeout("nessun dev.ok");
                                 } else {
                                    controller.abort("non associato");
                                 }
                              } else {
                                 controller.abort("non associato");
                              }
                           }
                        }
                     } else {
                        controller.abort("atteso hello");
                     }
                  } else if (message instanceof Hello) {
                     // Once ready, a second Hello aborts the connection.
                     controller.abort("hello ripetuto");
                  } else if (Intrinsics.areEqual(message, DevOk.INSTANCE)) {
                     BackoffPolicy backoff = controller.backoff;
                     // During a pairing session, DevOk acts only after paired is set. It then
                     // clears the pairing state and timers, disconnects, resets the backoff and
                     // reconnects only while active; before that, DevOk is ignored.
                     if (controller.pairing != null) {
                        if (controller.paired) {
                           StatsCallback helloTimer = controller.helloTimer;
                           if (helloTimer != null) {
                              helloTimer.cancel();
                           }
                           controller.pairing = null;
                           controller.paired = false;
                           StatsCallback pairTimer = controller.pairTimer;
                           if (pairTimer != null) {
                              pairTimer.cancel();
                           }
                           controller.storedCode = null;
                           controller.pairingStatus.setValue(LinkStatus.starting);
                           controller.lastError = null;
                           controller.disconnect();
                           backoff.attempts = 0;
                           if (controller.active) {
                              controller.connect();
                           }
                        }
                     } else if (!controller.peerOpen) {
                        controller.peerOpen = true;
                        StatsCallback helloTimer = controller.helloTimer;
                        if (helloTimer != null) {
                           helloTimer.cancel();
                        }
                        controller.helloTimer = null;
                        backoff.attempts = 0;
                        controller.lastError = null;
                        controller.linkState.setValue(new LinkState(LinkPhase.ONLINE, null, 6));
                        CallSession sessions = SessionState.getRtc().getSessionController();
                        // Session tickets and pending entries in the shared call session
                        // controller are reset each time the peer comes online.
                        sessions.tickets.reset();
                        sessions.pendingEntries.clear();
                        if (controller.peerOpen) {
                           // Reports the current device status, read from the deviceStatus
                           // supplier, right after going online.
                           DeviceStatus status = (DeviceStatus) controller.deviceStatus.invoke();
                           controller.sendFrame(ProtocolCodec.encode(new DevStatusMsg(status)));
                        }
                     }
                  } else if (message instanceof DevDenied) {
                     DevDenied denied = (DevDenied) message;
                     controller.lastError = "rifiutato: ".concat(denied.reason);
                     // The denial reason is always recorded, but pairing fails only when paired is
                     // set.
                     if (controller.paired) {
                        controller.failPairing("rifiutato dal server: ".concat(denied.reason));
                     }
                  } else if (message instanceof PairAssertion) {
                     PairAssertion assertionMessage = (PairAssertion) message;
                     PairingSession pairing = controller.pairing;
                     // Assertions count only during an unpaired pairing session; an expired
                     // session leaves pairingResult null, so completePairing is skipped.
                     if (pairing != null && !controller.paired) {
                        WebAuthnAssertion assertion = assertionMessage.assertion;
                        ArrayDeque pending = pairing.pending;
                        if (!pairing.isExpired()) {
                           // With four assertions stored, a fifth makes five, and the loop below
                           // removes the oldest, leaving four.
                           pending.addLast(assertion);
                           // keep only the most recent assertions
                           while (pending.size() > 4) {
                              pending.removeFirst();
                           }
                           // Only a confirmed session builds the QR result that completes the
                           // pairing.
                           if (pairing.confirmed) {
                              pairingResult = pairing.buildQr();
                           }
                        }
                        if (pairingResult != null) {
                           controller.completePairing(pairing, pairingResult);
                        }
                     }
                  } else if (message instanceof ErrorResult) {
                     String code = ((ErrorResult) message).code;
                     controller.lastError = "server: ".concat(code);
                     // During an unpaired pairing, busy and rate_limited end it with a Failed
                     // result; unauthenticated and bad_version abort in any state; all other
                     // codes, and busy or rate_limited outside pairing, are only recorded in
                     // lastError.
                     if (controller.pairing != null && !controller.paired && (code.equals("busy") || code.equals("rate_limited"))) {
                        controller.finishPairing(new Failed(Concat.join("il server rifiuta nuove associazioni (", code,
                              "), riprova tra poco")), true);
                     } else if (code.equals("unauthenticated") || code.equals("bad_version")) {
                        controller.abort(code);
                     }
                  } else if (message instanceof Kill) {
                     // Kill turns assistance off only once the peer is online.
                     if (controller.peerOpen) {
                        SessionState.setAssistEnabled(false);
                     }
                  } else {
                     // Every remaining message must be one of the six session types, or the
                     // exhaustive check throws.
                     if (!(message instanceof SessPrepare) && !(message instanceof SessAnswer) && !(message instanceof SessIce)
                           && !(message instanceof SessTurn) && !(message instanceof SessStart) && !(message instanceof SessEnd)) {
                        throw new NoWhenBranchMatchedException();
                     }

                     // Session messages are dropped until the peer is online.
                     if (controller.peerOpen) {
                        Anchor anchor;
                        // Only SessStart and SessEnd carry an anchor to verify.
                        if (message instanceof SessStart) {
                           anchor = ((SessStart) message).anchor;
                        } else if (message instanceof SessEnd) {
                           anchor = ((SessEnd) message).anchor;
                        } else {
                           anchor = null;
                        }

                        if (anchor != null) {
                           AnchorRegistry registry = controller.registry;
                           anchorCheck:
                           synchronized (registry) {
                              FingerprintBase check;
                              try {
                                 check = registry.anchorLog.checkAnchor(anchor.seq, anchor.hash);
                              } catch (PairingException e) {
                                 registry.alert.setValue("anchor_invalid");
                                 break anchorCheck;
                              }

                              if (check.equals(AnchorAccepted.INSTANCE)) {
                                 // On acceptance, the log's current head, not the received anchor,
                                 // is stored as seq and hash joined by a colon in UTF-8; for seq
                                 // 12 and hash h the file holds "12:h".
                                 Anchor head = (Anchor) registry.anchorLog.getSceneView();
                                 if (head != null) {
                                    AtomicFile anchorStore = registry.anchorStore;
                                    byte[] bytes = (head.seq + ":" + head.hash).getBytes(Charsets.UTF_8);
                                    anchorStore.write(bytes);
                                 }
                              } else if (check instanceof AnchorOutdated) {
                                 // Outdated means the received seq is lower than the current one;
                                 // Conflict means the same seq with a different hash. Both only
                                 // raise an alert, and any other result throws.
                                 registry.alert
                                       .setValue("registro riscritto: seq " + ((AnchorOutdated) check).anchor.seq
                                       + " inferiore a " + ((AnchorOutdated) check).current.seq);
                              } else {
                                 if (!(check instanceof AnchorConflict)) {
                                    throw new NoWhenBranchMatchedException();
                                 }
                                 registry.alert
                                       .setValue("registro riscritto: hash diverso per seq " + ((AnchorConflict) check).anchor.seq);
                              }
                           }
                        }

                        TeloComandoApp app = SessionState.app;
                        SignalingHandler handler = SessionState.signalingHandler;
                        // When assistance is off, SessPrepare and SessStart are answered with a
                        // switch_off rejection, and other session messages are dropped.
                        if (!(Boolean) SessionState.assistEnabled.value) {
                           // assistance is switched off: decline incoming sessions
                           if (message instanceof SessPrepare) {
                              sessionId = ((SessPrepare) message).sessionId;
                           } else if (message instanceof SessStart) {
                              sessionId = ((SessStart) message).sessionId;
                           }
                           if (sessionId != null) {
                              // The rejection goes through the LinkController from SessionState
                              // rather than this task's controller, and is sent only if that
                              // link's peer is online and it has a connection.
                              LinkController link = SessionState.getLinkController();
                              SessReject reject = new SessReject(sessionId, "switch_off");
                              if (link.peerOpen) {
                                 MultiHolder connection = link.connection;
                                 if (connection != null) {
                                    connection.send(ProtocolCodec.encode(reject));
                                 }
                              }
                           }
                        } else if (handler != null) {
                           // With assistance on, the message goes to the signaling handler, or is
                           // dropped if no handler is set.
                           handler.invoke(message);
                        }
                     }
                  }
               } else {
                  if (!(decoded instanceof BadResult)) {
                     throw new NoWhenBranchMatchedException();
                  }
                  // A frame that fails to decode aborts the connection.
                  controller.lastError = "messaggio del server non valido";
                  controller.abort("messaggio del server non valido");
               }
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         int generation = this.generation;
         LinkController controller = (LinkController) this.owner;
         Exception error = (Exception) this.payload;
         if (generation == controller.generation) {
            // Passes only the exception's simple class name, such as SocketTimeoutException;
            // failures from an older generation are ignored.
            controller.onDisconnect(error.getClass().getSimpleName());
         }

         return Unit.INSTANCE;
      }
      }
   }
}
