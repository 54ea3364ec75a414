package root.utils.render.glutils;

import org.lwjgl.opengl.GL11;

public class ColorUtil {
    /** Sets the GL colour from an ARGB value. */
    public static void color(int argb) {
        color(argb, ((argb >> 24) & 0xFF) / 255f);
    }

    /** Sets the GL colour from an RGB value and the given alpha. */
    public static void color(int rgb, float alpha) {
        GL11.glColor4f(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, alpha);
    }
}
