package app.pairing;

import app.command.CommandResult;

/** Ticket lookup that found a usable ticket. */
public final class Wrapper extends CommandResult {
    public final CachedCertificate value;

    public Wrapper(CachedCertificate value) {
        this.value = value;
    }
}
