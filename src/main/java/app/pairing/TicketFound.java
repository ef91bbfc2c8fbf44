package app.pairing;

import app.command.TicketLookup;

/** Ticket lookup that found a usable ticket. */
public final class TicketFound extends TicketLookup {
    public final CachedCertificate value;

    public TicketFound(CachedCertificate value) {
        this.value = value;
    }
}
