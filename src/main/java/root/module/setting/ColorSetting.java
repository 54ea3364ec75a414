/*
 * A named, replaceable AWT colour setting. The red, green and blue getters read the current
 * colour's 0 to 255 channels and throw a NullPointerException if it is null.
 */
package root.module.setting;

import java.awt.Color;

public class ColorSetting extends Setting {
    private Color color;

    public ColorSetting(String name, Color color) {
        super(name);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getRed() {
        return color.getRed();
    }

    public int getGreen() {
        return color.getGreen();
    }

    public int getBlue() {
        return color.getBlue();
    }
}
