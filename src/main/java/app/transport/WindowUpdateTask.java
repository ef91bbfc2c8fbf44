/*
 * Sends an HTTP/2 WINDOW_UPDATE for the given stream and increment through the connection's
 * writer. On an IOException it closes the whole connection with PROTOCOL_ERROR for both codes,
 * passing the exception along.
 */
package app.transport;

import kotlin.Unit;

import java.io.IOException;

import function.Supplier0;

public final class WindowUpdateTask implements Supplier0 {
   public final Http2Connection connection;
   public final int streamId;
   public final long increment;

   public WindowUpdateTask(Http2Connection connection, int streamId, long increment) {
      this.connection = connection;
      this.streamId = streamId;
      this.increment = increment;
   }

   @Override
   public final Object invoke() {
      Http2Connection connection = this.connection;
      int streamId = this.streamId;
      long increment = this.increment;

      try {
         connection.writer.windowUpdate(streamId, increment);
      } catch (IOException e) {
         ErrorCode code = ErrorCode.PROTOCOL_ERROR;
         connection.close(code, code, e);
      }

      return Unit.INSTANCE;
   }
}
