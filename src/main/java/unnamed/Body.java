package unnamed;

/** The motion of an entity: its centre and its velocity in fixed point. A static body does not move. */
public class Body {

    int x, y, vx, vy;
    int supportX, supportY; // which way something that does not move pushed it in this sub-step
    final boolean dynamic;

    Body(int x, int y, boolean dynamic) {
        this.x = x;
        this.y = y;
        this.dynamic = dynamic;
    }

    public void setVelocity(Point v) {
        if (dynamic) {
            vx = v.x;
            vy = v.y;
        }
    }

    public void addVelocity(Point v) {
        addVelocity(v, Fixed.toFixed(1));
    }

    /** Adds the vector times a fixed-point factor, such as an acceleration times the step's length. */
    public void addVelocity(Point v, int factor) {
        if (dynamic) {
            vx += (int) ((long) v.x * factor >> 12);
            vy += (int) ((long) v.y * factor >> 12);
        }
    }

    public void setPosition(Point p) {
        if (dynamic) {
            x = p.x;
            y = p.y;
        }
    }

    public int getX() {
        return x >> 12;
    }

    public int getY() {
        return y >> 12;
    }
}
