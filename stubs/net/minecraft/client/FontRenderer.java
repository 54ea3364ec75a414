/*
 * Stand-in of the game's font renderer (Minecraft 1.8), not the game's: the printable ASCII characters of an
 * AWT font, drawn once into a GL texture, then drawn as textured quads.
 */
package net.minecraft.client;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

import static org.lwjgl.opengl.GL11.*;

public class FontRenderer {
    private static final int CELL = 16, SIZE = 256;

    private final int texture = glGenTextures();
    private final int[] widths = new int[128];

    FontRenderer() {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        FontMetrics metrics = g.getFontMetrics();
        for (char c = 32; c < 127; c++) {
            widths[c] = metrics.charWidth(c);
            g.drawString(String.valueOf(c), (c % 16) * CELL, (c / 16) * CELL + metrics.getAscent());
        }
        g.dispose();

        ByteBuffer pixels = BufferUtils.createByteBuffer(SIZE * SIZE * 4);
        for (int argb : image.getRGB(0, 0, SIZE, SIZE, null, 0, SIZE)) {
            pixels.put((byte) 255).put((byte) 255).put((byte) 255).put((byte) (argb >>> 24));
        }
        pixels.flip();
        glBindTexture(GL_TEXTURE_2D, texture);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, SIZE, SIZE, 0, GL_RGBA, GL_UNSIGNED_BYTE, pixels);
    }

    public void drawString(String text, float x, float y, int color) {
        glEnable(GL_TEXTURE_2D);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glBindTexture(GL_TEXTURE_2D, texture);
        // Alpha is taken straight from the top byte, so a colour with alpha 0 draws invisibly.
        // Minecraft's renderer raises such colours to full alpha. Neither § formatting codes nor
        // the returned width of the vanilla method exist here.
        glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, (color >>> 24) / 255f);
        glBegin(GL_QUADS);
        for (char c : text.toCharArray()) {
            if (c < 32 || c >= 127) c = '?';
            float u = (c % 16) * CELL / (float) SIZE, v = (c / 16) * CELL / (float) SIZE, s = CELL / (float) SIZE;
            glTexCoord2f(u, v);
            glVertex2f(x, y);
            glTexCoord2f(u, v + s);
            glVertex2f(x, y + CELL);
            glTexCoord2f(u + s, v + s);
            glVertex2f(x + CELL, y + CELL);
            glTexCoord2f(u + s, v);
            glVertex2f(x + CELL, y);
            x += widths[c];
        }
        glEnd();
    }
}
