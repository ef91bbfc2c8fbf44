/*
 * Discards byteCount bytes of the stream's data from the source, sends RST_STREAM with CANCEL for
 * the stream, and then removes it from the connection's streams while holding the connection's
 * monitor. The steps run in that order, so an IOException while skipping or writing silently skips
 * the steps after it.
 */
package app.transport;

import kotlin.Unit;

import java.io.IOException;

import function.Supplier0;
import okio.BufferedSource;

/**
 * Cancels an incoming stream.
 */
public final class StreamCancelTask implements Supplier0 {
   public final Http2Connection connection;
   public final int streamId;
   public final BufferedSource source;
   public final int byteCount;

   public StreamCancelTask(Http2Connection connection, int streamId, BufferedSource source, int byteCount, boolean inFinished) {
      this.connection = connection;
      this.streamId = streamId;
      this.source = source;
      this.byteCount = byteCount;
   }

   @Override
   public final Object invoke() {
      Http2Connection connection = this.connection;
      int streamId = this.streamId;
      BufferedSource source = this.source;
      int byteCount = this.byteCount;

      try {
         source.skip(byteCount);
         connection.writer.rstStream(streamId, ErrorCode.CANCEL);
         synchronized (connection) {
            connection.streams.remove(streamId);
         }
      } catch (IOException e) {
         // the stream is being cancelled, so write failures are ignored
      }

      return Unit.INSTANCE;
   }
}
