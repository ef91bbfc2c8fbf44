package app.command;

/** Result of a ticket lookup: the ticket (app.pairing.TicketFound) or a rejection reason. */
public abstract class TicketLookup {
    public TicketLookup() {
    }
}
