package unnamed;

/** A position or a vector in fixed point; getX and getY give it in whole pixels. */
public class Point {

    int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x >> 12;
    }

    public int getY() {
        return y >> 12;
    }
}
