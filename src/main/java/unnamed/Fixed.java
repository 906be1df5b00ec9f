package unnamed;

/**
 * Fixed-point numbers with 12 fraction bits: the engine keeps positions in fixed-point
 * pixels and velocities in fixed-point pixels per second.
 */
public final class Fixed {

    public static int toFixed(int value) {
        return value << 12;
    }
}
