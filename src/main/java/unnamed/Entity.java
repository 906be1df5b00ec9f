package unnamed;

/** A body of some type in a scene: where it is, how it is turned, what it collides with. */
public class Entity {

    private static int count = 0;

    private final int id;
    private final Body body;
    BodyType type;
    int group = 0;
    boolean active = true;
    int cos = Fixed.toFixed(1), sin = 0; // the rotation, in fixed point

    public Entity(int x, int y, BodyType type, boolean dynamic) {
        this.id = count++;
        this.type = type;
        this.body = new Body(Fixed.toFixed(x), Fixed.toFixed(y), dynamic);
    }

    public int getId() {
        return id;
    }

    public Body getBody() {
        return body;
    }

    public BodyType getBodyType() {
        return type;
    }

    public void setBodyType(BodyType type) {
        this.type = type;
    }

    /** Entities of the same group, other than 0, never collide. */
    public void setGroup(int group) {
        this.group = group;
    }

    /** Bodies do not spin in this engine, so there is nothing to keep. */
    public void setRotatable(boolean rotatable) {
    }

    public void setRotation(int degrees) {
        double angle = Math.toRadians(degrees);
        cos = (int) (Math.cos(angle) * Fixed.toFixed(1));
        sin = (int) (Math.sin(angle) * Fixed.toFixed(1));
    }

    /** An inactive entity stays where it is; others still collide with it. */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            body.vx = 0;
            body.vy = 0;
        }
    }

    public Point getPosition() {
        return new Point(body.x, body.y);
    }

    /** Places the entity, a static one too. */
    public void setPosition(Point p) {
        body.x = p.x;
        body.y = p.y;
    }

    /** A circle's centre, or a box's corners clockwise from the top-left one. */
    public Point[] getVertices() {
        if (type.circle) {
            return new Point[] { getPosition() };
        }
        return new Point[] { corner(-1, -1), corner(1, -1), corner(1, 1), corner(-1, 1) };
    }

    private Point corner(int sideX, int sideY) {
        long x = sideX * type.halfWidth, y = sideY * type.halfHeight;
        return new Point(body.x + (int) ((x * cos - y * sin) >> 12), body.y + (int) ((x * sin + y * cos) >> 12));
    }
}
