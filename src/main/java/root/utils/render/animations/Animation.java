package root.utils.render.animations;

/**
 * Runs from 0 to its end point over its duration, or back; turning round runs back from the point reached.
 */
public abstract class Animation {
    private final int duration;
    private final double endPoint;
    private Direction direction = Direction.FORWARDS;
    private long start = System.currentTimeMillis();

    public Animation(int duration, double endPoint) {
        this.duration = duration;
        this.endPoint = endPoint;
    }

    /** The share of the duration run from 0, in [0, 1]. */
    protected abstract double getEquation(double x);

    private long elapsed() {
        return Math.min(duration, System.currentTimeMillis() - start);
    }

    private long position() {
        return direction == Direction.FORWARDS ? elapsed() : duration - elapsed();
    }

    public Double getOutput() {
        return getEquation((double) position() / duration) * endPoint;
    }

    public boolean finished(Direction direction) {
        return this.direction == direction && elapsed() >= duration;
    }

    public void setDirection(Direction direction) {
        if (this.direction == direction) return;

        long position = position();
        this.direction = direction;
        start = System.currentTimeMillis() - (direction == Direction.FORWARDS ? position : duration - position);
    }
}
