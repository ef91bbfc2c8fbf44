package app.call;

/** The call a peer connection belongs to, as its observers report it to the controller. */
public final class CallRef {
    public final CallSession controller;
    public final Call call;

    public CallRef(CallSession controller, Call call) {
        this.controller = controller;
        this.call = call;
    }
}
