package unnamed;

/**
 * A world of entities under gravity. Each update moves it on by one step of 1/20 s, in
 * sub-steps that each apply gravity, move the bodies and resolve their contacts.
 */
public class Scene {

    /**
     * The >> 12 shifts below take one factor of ONE back off a product of two fixed-point values,
     * as the worked numbers here assume.
     */
    private static final int ONE = Fixed.toFixed(1);
    private static final int STEP = ONE / 20; // seconds
    private static final int GRAVITY = Fixed.toFixed(640); // pixels per second, downwards
    private static final int MAX_SPEED = Fixed.toFixed(1024); // pixels per second
    private static final int MAX_MOVE = Fixed.toFixed(2); // pixels in one sub-step, so that nothing passes through a thin wall
    private static final long HELD = (long) ONE * ONE / 2; // a push within 60 degrees of a support goes into it

    private Entity[] entities;
    private int entityCount = 0;
    private int iterations = 1;

    // the contact found last: its normal, from the first entity to the second, and its depth
    private int normalX, normalY, depth;

    public Scene() {
        entities = new Entity[16];
    }

    /**
     * Copies the entity references, not the entities: both scenes hold the same Entity objects, so
     * updating either moves the bodies of both.
     */
    public Scene(Scene scene) {
        entities = new Entity[scene.entities.length];
        System.arraycopy(scene.entities, 0, entities, 0, scene.entityCount);
        entityCount = scene.entityCount;
        iterations = scene.iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public void addEntity(Entity e) {
        // Capacity starts at 16 and only doubles, so it is never 0 and a full array always grows.
        if (entityCount == entities.length) {
            Entity[] larger = new Entity[entityCount * 2];
            System.arraycopy(entities, 0, larger, 0, entityCount);
            entities = larger;
        }
        entities[entityCount++] = e;
    }

    /**
     * Returns the backing array itself. Only the first getEntityCount entries are set, and growing
     * replaces the array, so one kept from before an add can miss later entities.
     */
    public Entity[] getEntities() {
        return entities;
    }

    public int getEntityCount() {
        return entityCount;
    }

    /** The length of one step in fixed-point seconds: turns an acceleration into a change of velocity. */
    public int getForce() {
        return STEP;
    }

    /**
     * Clamps speeds, picks enough sub-steps that no body moves more than MAX_MOVE in one, then
     * runs them.
     */
    public void update() {
        int fastest = 0;
        for (int i = 0; i < entityCount; i++) {
            Body b = entities[i].getBody();
            if (moves(entities[i])) {
                // Clamping first keeps the sub-step count below bounded.
                b.vx = Math.max(-MAX_SPEED, Math.min(MAX_SPEED, b.vx));
                b.vy = Math.max(-MAX_SPEED, Math.min(MAX_SPEED, b.vy));
                fastest = Math.max(fastest, Math.max(Math.abs(b.vx), Math.abs(b.vy)));
            }
        }
        // Enough sub-steps to cover the fastest speed plus one step of gravity at MAX_MOVE each,
        // and never fewer than iterations. At the cap, (1024 + 32) px/s over 1/20 s is 52.8 px;
        // 52.8 / 2 gives 26, plus 1 is 27.
        int steps = Math.max(iterations, ((fastest + (GRAVITY * STEP >> 12)) * STEP >> 12) / MAX_MOVE + 1);
        // Gravity's change of velocity over the step, split among the sub-steps: 640 px/s² for
        // 1/20 s is 32 px/s, or 16 px/s a sub-step when there are two.
        int fall = GRAVITY / steps * STEP >> 12;
        for (int s = 0; s < steps; s++) {
            for (int i = 0; i < entityCount; i++) {
                if (moves(entities[i])) {
                    Body b = entities[i].getBody();
                    b.vy += fall;
                    // Each sub-step moves a body by 1/steps of the distance it covers in one step.
                    // The long keeps the product from overflowing.
                    b.x += (int) ((long) b.vx * STEP / steps >> 12);
                    b.y += (int) ((long) b.vy * STEP / steps >> 12);
                    // Supports hold only what this sub-step's contacts set.
                    b.supportX = 0;
                    b.supportY = 0;
                }
            }
            // contacts with what does not move come first, so that no body is then pushed into it
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < entityCount; i++) {
                    for (int j = i + 1; j < entityCount; j++) {
                        // Pass 0 takes pairs with at most one mover and sets the supports. Pass 1
                        // takes pairs of movers and reads those supports. Pairs with no mover
                        // return at once in collide.
                        if ((moves(entities[i]) && moves(entities[j])) == (pass == 1)) {
                            // Closing speeds under two sub-steps of gravity do not bounce, so a
                            // body resting on another does not hop.
                            collide(entities[i], entities[j], 2 * fall);
                        }
                    }
                }
            }
        }
    }

    private static boolean moves(Entity e) {
        return e.active && e.getBody().dynamic;
    }

    /** Pushes two touching entities apart, by their masses, and bounces and brakes their velocities. */
    private void collide(Entity a, Entity b, int restingSpeed) {
        // Each side's share of a correction is its inverse mass; what does not move takes none.
        long shareA = moves(a) ? ONE / a.type.mass : 0;
        long shareB = moves(b) ? ONE / b.type.mass : 0;
        // Entities of the same nonzero group never collide; group 0 collides with everything.
        if (shareA + shareB == 0 || (a.group != 0 && a.group == b.group) || !touch(a, b)) {
            return;
        }
        Body p = a.getBody(), q = b.getBody();
        long nx = normalX, ny = normalY;
        // The support is the contact normal turned to point from the fixed entity into the body.
        if (shareA == 0) {
            q.supportX = normalX;
            q.supportY = normalY;
        } else if (shareB == 0) {
            p.supportX = -normalX;
            p.supportY = -normalY;
        } else { // a body held by something that does not move gives way no further into it
            shareA = nx * p.supportX + ny * p.supportY > HELD ? 0 : shareA;
            shareB = nx * q.supportX + ny * q.supportY < -HELD ? 0 : shareB;
        }
        long shares = shareA + shareB;
        // Zero when both bodies are held against what lies behind them: neither gives way, and
        // neither position nor velocity changes.
        if (shares == 0) {
            return;
        }
        // Removes the overlap along the normal, a backwards and b forwards, in the ratio of the
        // shares.
        p.x -= (int) (depth * nx * shareA / shares >> 12);
        p.y -= (int) (depth * ny * shareA / shares >> 12);
        q.x += (int) (depth * nx * shareB / shares >> 12);
        q.y += (int) (depth * ny * shareB / shares >> 12);

        long rvx = q.vx - p.vx, rvy = q.vy - p.vy;
        long closing = -(rvx * nx + rvy * ny >> 12);
        // Bodies already separating along the normal get no change of velocity.
        if (closing <= 0) {
            return;
        }
        // Elasticity is a percentage. With closing 100 and bounce 50, normalChange is 150, so the
        // pair goes from closing at 100 to parting at 50.
        int bounce = closing < restingSpeed ? 0 : Math.max(a.type.elasticity, b.type.elasticity);
        long normalChange = closing * (100 + bounce) / 100;
        long sliding = rvy * nx - rvx * ny >> 12; // along the tangent (-ny, nx)
        // Friction values are percentages: 50 against 40 lets the tangent change reach 20% of the
        // normal change.
        long grip = normalChange * a.type.friction * b.type.friction / 10000;
        // Sliding is cancelled up to grip and never reversed.
        long tangentChange = -Math.max(-grip, Math.min(grip, sliding));
        long dvx = normalChange * nx - tangentChange * ny >> 12;
        long dvy = normalChange * ny + tangentChange * nx >> 12;
        // Shared as the position correction was, so apart from rounding the relative velocity
        // changes by exactly dv.
        p.vx -= (int) (dvx * shareA / shares);
        p.vy -= (int) (dvy * shareA / shares);
        q.vx += (int) (dvx * shareB / shares);
        q.vy += (int) (dvy * shareB / shares);
    }

    /**
     * When it returns true, normalX, normalY and depth hold the contact, its normal running from a
     * to b.
     */
    private boolean touch(Entity a, Entity b) {
        if (a.type.circle && b.type.circle) {
            return circles(a, b);
        }
        if (a.type.circle) {
            // The normal comes back running from the box to the circle, here from b to a, so it is
            // turned round.
            boolean hit = circleAndBox(a, b);
            normalX = -normalX;
            normalY = -normalY;
            return hit;
        }
        if (b.type.circle) {
            return circleAndBox(b, a);
        }
        // Separating-axis test over each box's two axes. The first axis with no overlap ends it,
        // and the least overlap becomes the contact. The largest int lets the first axis set
        // depth.
        depth = Integer.MAX_VALUE;
        return boxes(a, b, a.cos, a.sin) && boxes(a, b, -a.sin, a.cos)
                && boxes(a, b, b.cos, b.sin) && boxes(a, b, -b.sin, b.cos);
    }

    private boolean circles(Entity a, Entity b) {
        long dx = b.getBody().x - a.getBody().x, dy = b.getBody().y - a.getBody().y;
        long reach = a.type.radius + b.type.radius;
        long distance2 = dx * dx + dy * dy;
        // Exact touching counts as no contact.
        if (distance2 >= reach * reach) {
            return false;
        }
        int distance = (int) Math.sqrt(distance2);
        // Coincident centres give no direction: b is pushed straight down (+y) and a up.
        normalX = distance == 0 ? 0 : (int) (dx * ONE / distance);
        normalY = distance == 0 ? ONE : (int) (dy * ONE / distance);
        depth = (int) (reach - distance);
        return true;
    }

    /** The contact of a circle with a box, its normal running from the box to the circle. */
    private boolean circleAndBox(Entity circle, Entity box) {
        long dx = circle.getBody().x - box.getBody().x, dy = circle.getBody().y - box.getBody().y;
        // Rotates the offset into the box's own axes, where the box is axis-aligned.
        long x = dx * box.cos + dy * box.sin >> 12; // in the box's own axes
        long y = dy * box.cos - dx * box.sin >> 12;
        long w = box.type.halfWidth, h = box.type.halfHeight;
        // How far the centre lies beyond the box on each local axis; both are zero when it is
        // inside.
        long outX = x - Math.max(-w, Math.min(w, x)), outY = y - Math.max(-h, Math.min(h, y));
        int radius = circle.type.radius;
        long ox, oy;
        if (outX == 0 && outY == 0) { // the centre is inside: out through the nearest side
            if (w - Math.abs(x) < h - Math.abs(y)) {
                ox = x < 0 ? -ONE : ONE;
                oy = 0;
                // The depth includes the whole radius, so the circle ends fully outside that side.
                depth = (int) (w - Math.abs(x)) + radius;
            } else {
                ox = 0;
                oy = y < 0 ? -ONE : ONE;
                depth = (int) (h - Math.abs(y)) + radius;
            }
        } else {
            long distance2 = outX * outX + outY * outY;
            if (distance2 >= (long) radius * radius) {
                return false;
            }
            // The centre is outside here, so distance2 is at least 1 and distance is never 0
            // below.
            int distance = (int) Math.sqrt(distance2);
            ox = outX * ONE / distance;
            oy = outY * ONE / distance;
            depth = radius - distance;
        }
        // Rotates the local normal back into world axes.
        normalX = (int) (ox * box.cos - oy * box.sin >> 12);
        normalY = (int) (ox * box.sin + oy * box.cos >> 12);
        return true;
    }

    /** Whether two boxes overlap along one axis; keeps the axis of the least overlap as the contact. */
    private boolean boxes(Entity a, Entity b, int axisX, int axisY) {
        // The centre offset projected on the axis, positive towards b.
        long distance = (long) (b.getBody().x - a.getBody().x) * axisX + (long) (b.getBody().y - a.getBody().y) * axisY >> 12;
        long overlap = reach(a, axisX, axisY) + reach(b, axisX, axisY) - Math.abs(distance);
        // A gap, or exact touching, along any one axis means no contact.
        if (overlap <= 0) {
            return false;
        }
        if (overlap < depth) {
            depth = (int) overlap;
            // Turned so the normal points from a to b.
            normalX = distance < 0 ? -axisX : axisX;
            normalY = distance < 0 ? -axisY : axisY;
        }
        return true;
    }

    /** How far a box reaches from its centre along an axis. */
    private static long reach(Entity e, int axisX, int axisY) {
        // Each half-extent counts by the absolute cosine between its box axis and the given axis.
        // Along the width this gives halfWidth; at 45 degrees, about 0.7 times halfWidth plus
        // halfHeight.
        long alongWidth = Math.abs((long) e.cos * axisX + (long) e.sin * axisY >> 12);
        long alongHeight = Math.abs((long) e.cos * axisY - (long) e.sin * axisX >> 12);
        return e.type.halfWidth * alongWidth + e.type.halfHeight * alongHeight >> 12;
    }
}
