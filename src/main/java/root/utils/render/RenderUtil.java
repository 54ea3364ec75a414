/*
 * Sets the fixed-function GL colour back to opaque white, so later drawing is not tinted by an
 * earlier colour.
 */
package root.utils.render;

import org.lwjgl.opengl.GL11;

public class RenderUtil {
    public static void resetColor() {
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }
}
