package unnamed;

/**
 * The shape and the stuff that entities share: a box or a circle, how much it bounces
 * (percent of the speed it keeps), its friction (percent) and how heavy it is.
 */
public class BodyType {

    private static int count = 0;

    private final int id;
    final boolean circle;
    final int halfWidth, halfHeight, radius; // fixed point
    int elasticity = 0, friction = 0, mass = 1;

    private BodyType(boolean circle, int halfWidth, int halfHeight, int radius) {
        this.id = count++;
        this.circle = circle;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.radius = radius;
    }

    public static BodyType createBox(int width, int height) {
        return new BodyType(false, Fixed.toFixed(width) / 2, Fixed.toFixed(height) / 2, 0);
    }

    public static BodyType createCircle(int radius) {
        return new BodyType(true, 0, 0, Fixed.toFixed(radius));
    }

    public void setElasticity(int elasticity) {
        this.elasticity = elasticity;
    }

    public void setRestitution(int restitution) {
        this.elasticity = restitution;
    }

    public void setFriction(int friction) {
        this.friction = friction;
    }

    public void setMass(int mass) {
        this.mass = mass;
    }

    public void setDensity(int density) {
        this.mass = density;
    }

    public int getRadius() {
        return radius;
    }

    public int getId() {
        return id;
    }
}
