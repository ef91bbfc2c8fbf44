/*
 * Sends a keep-alive ping on either an HTTP/2 connection or a web socket, chosen by the kind given
 * to the constructor, and returns a stored long to the caller. Each branch updates ping
 * bookkeeping on the target while holding the target's monitor. It then writes the ping or reports
 * a failure after releasing that monitor. A ping is written only when the previous one counts as
 * answered; otherwise the HTTP/2 connection is closed or a web socket failure is reported.
 */
package app.transport;

import java.io.IOException;
import java.net.SocketTimeoutException;

import function.Supplier0;
import okio.ByteString;
import websocket.WebSocketWriter;
import websocket.RealWebSocket;

public final class Http2PingTask implements Supplier0 {
   // selects the task body: 0 pings an HTTP/2 connection, anything else a web socket
   public final int _enclosingLabelIndent;
   /**
    * Either an Http2Connection (kind 0) or a RealWebSocket (any other kind); invoke casts it
    * accordingly.
    */
   public final Object _target;
   /**
    * Returned by invoke on every path except the HTTP/2 missed-pong path, which returns -1
    * instead.
    */
   public final long nanosNoDeadline;

   public Http2PingTask(Object target, long result, int kind) {
      this._enclosingLabelIndent = kind;
      this._target = target;
      this.nanosNoDeadline = result;
   }

   @Override
   public final Object invoke() {
      switch (this._enclosingLabelIndent) {
      case 0: {
         Http2Connection connection = (Http2Connection) this._target;
         long result = this.nanosNoDeadline;
         boolean missingPong;
         synchronized (connection) {
            long peerLimit = connection.peerLimit;
            long writeCount = connection.writeCount;
            // Example: with both counters at 3, missingPong is false and writeCount rises to 4; if
            // peerLimit is still 3 on the next run, 3 < 4 makes missingPong true.
            if (peerLimit < writeCount) {
               missingPong = true;
            } else {
               connection.writeCount = writeCount + 1L;
               missingPong = false;
            }
         }

         if (missingPong) {
            ErrorCode code = ErrorCode.PROTOCOL_ERROR;
            connection.close(code, code, null);
            result = -1L;
         } else {
            try {
               // the writer may throw IOException without declaring it
               if (false) {
                  throw (IOException) null;
               }
               // Ping frame with payload words 1 and 0 and the ack flag false; a write failure
               // closes the connection with PROTOCOL_ERROR.
               connection.writer.ping(1, 0, false);
            } catch (IOException e) {
               ErrorCode code = ErrorCode.PROTOCOL_ERROR;
               connection.close(code, code, e);
            }
         }

         return result;
      }
      default: {
         RealWebSocket session = (RealWebSocket) this._target;
         long result = this.nanosNoDeadline;
         WebSocketWriter writer;
         int failedPing;
         synchronized (session) {
            if (session.closed) {
               return result;
            }
            writer = session.writer;
            if (writer == null) {
               return result;
            }
            // failedPing keeps the pingCount of an unanswered ping, or -1 when the last ping was
            // answered; the count and awaitingPong change before the lock is released, so a
            // concurrent run sees this ping as outstanding.
            if (session.awaitingPong) {
               failedPing = session.pingCount;
            } else {
               failedPing = -1;
            }
            session.pingCount++;
            session.awaitingPong = true;
         }

         // Example: pingCount 5 with awaitingPong still set reports "after 4 successful
         // ping/pongs", and no new frame is sent.
         if (failedPing != -1) {
            RealWebSocket.reportFailure(session,
                  new SocketTimeoutException("sent ping but didn't receive pong within " + session.timeoutMs
                  + "ms (after " + (failedPing - 1) + " successful ping/pongs)"), 2);
         } else {
            try {
               // Opcode 9 is the ping control frame in RFC 6455, sent here with an empty payload.
               writer.writeControlFrame(9, ByteString.EMPTY);
            } catch (IOException e) {
               RealWebSocket.reportFailure(session, e, 2);
            }
         }

         return result;
      }
      }
   }
}
