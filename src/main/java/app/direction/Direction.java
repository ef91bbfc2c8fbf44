package app.direction;

/** Reading direction of a layout. */
public enum Direction {
    Ltr,
    Rtl
}
