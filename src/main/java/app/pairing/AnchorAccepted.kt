package app.pairing

/** The incoming anchor is consistent with the stored one (from Java: AnchorAccepted.INSTANCE). */
object AnchorAccepted : s4.a_2() {
    override fun toString(): String = "AnchorAccepted"
}
