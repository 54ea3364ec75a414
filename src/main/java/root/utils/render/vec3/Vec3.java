package root.utils.render.vec3;

/**
 * An immutable three-component double vector, set once in the constructor.
 */
public class Vec3 {
    public final double xCoord;
    public final double yCoord;
    public final double zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }
}
