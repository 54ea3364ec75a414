/*
 * The two ways an animation can run: towards its end point or back to zero.
 */
package root.utils.render.animations;

public enum Direction {
    FORWARDS, BACKWARDS
}
