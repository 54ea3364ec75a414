package root.utils.mapper.transformers.etc.impl.helpers;

import root.utils.mapper.Mapper;

/**
 * Draws text with the game's own font renderer.
 */
public class FontRenderer {
    public static void drawText(String text, float x, float y, int color) {
        Mapper.invoke(Mapper.get(Mapper.Minecraft, "fontRendererObj"), "drawString", text, x, y, color);
    }
}
