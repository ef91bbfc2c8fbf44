/*
 * Holds a token string, an expiry value and a source object and hands them out through overridden
 * accessors; only c() does work, parsing the token into a media type each time it is called.
 */
package app.session;

import a6.q_2;

import app.util.AppUtils;

import j5.o_2;
import j5.v_2;

public final class SessionToken extends v_2 {
   public final String token;
   public final long expiry;
   public final q_2 source;

   public SessionToken(String token, long expiry, q_2 source) {
      this.token = token;
      this.expiry = expiry;
      this.source = source;
   }

   @Override
   public final long a() {
      return this.expiry;
   }

   @Override
   public final o_2 c() {
      // The result stays null when the token is null or when AppUtils.parseMediaType rejects it
      // with IllegalArgumentException, so callers must handle a null.
      o_2 mediaType = null;
      if (this.token != null) {
         try {
            mediaType = AppUtils.parseMediaType(this.token);
         } catch (IllegalArgumentException ignored) {
         }
      }

      return mediaType;
   }

   @Override
   public final a6.i_2 f() {
      return this.source;
   }
}
