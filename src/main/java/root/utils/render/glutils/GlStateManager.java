package root.utils.render.glutils;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    /** Fragments whose alpha is not above the limit are not drawn. */
    public static void setAlphaLimit(float limit) {
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, limit);
    }

    /** Untextured, blended drawing. */
    public static void setup2DRendering() {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    public static void end2DRendering() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
