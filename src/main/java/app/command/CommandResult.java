package app.command;

/** Result of a ticket lookup: the ticket (app.pairing.Wrapper) or a rejection reason. */
public abstract class CommandResult {
    public CommandResult() {
    }
}
