package root.module.impl.render;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import root.config.Config;
import root.event.impl.RenderEvent;
import root.module.Module;
import root.module.ModuleManager;
import root.module.setting.BooleanSetting;
import root.module.setting.ButtonSetting;
import root.module.setting.ColorSetting;
import root.module.setting.DoubleSetting;
import root.module.setting.ModeSetting;
import root.module.setting.ModuleCategory;
import root.module.setting.NumberSetting;
import root.module.setting.Setting;
import root.module.setting.StringSetting;
import root.utils.mapper.Entity;
import root.utils.mapper.transformers.etc.impl.helpers.FontRenderer;

public class ClickGUI extends Module {
    private static ClickGUI instance;

    public static float x = 100f;
    public static float y = 100f;

    private static final float LEFT_WIDTH = 114f;
    private static final float HEADER_HEIGHT = 30f;
    private static final float MODULE_ROW_HEIGHT = 18f;
    private static final float SETTING_ROW_HEIGHT = 16f;

    private float width = 450f;
    private float height = 320f;

    private boolean dragging;
    private boolean searchFocus;
    private boolean configFocus;

    private float dragX;
    private float dragY;
    private float scrollY;

    private boolean lPrev;
    private boolean rPrev;

    private boolean rainbowAccent = true;
    public static int clientColor = 0xFF4486F0;

    private String searchText = "";
    private String configInput = "";
    private String renameTarget = "";
    private ModuleCategory selected = ModuleCategory.COMBAT;

    private final List<String> configs = new ArrayList<>();
    private final List<Module> shown = new ArrayList<>();
    private final Map<String, Boolean> expandedModules = new HashMap<>();
    private float cachedContentHeight = 0f;

    public ClickGUI() {
        super("ClickGUI", ModuleCategory.RENDER, Keyboard.KEY_RSHIFT);
        instance = this;
        refreshConfigs();
        refreshModules();
    }

    public static ClickGUI getInstance() {
        return instance;
    }

    public int getGuiWidth() {
        return (int) width;
    }

    public int getGuiHeight() {
        return (int) height;
    }

    public void setGuiWidth(int w) {
        this.width = Math.max(350, w);
    }

    public void setGuiHeight(int h) {
        this.height = Math.max(240, h);
    }

    @Override
    public void onEnable() {
        Keyboard.enableRepeatEvents(true);
        try {
            Mouse.setGrabbed(false);
        } catch (Exception ignored) {
        }
        refreshConfigs();
        refreshModules();
    }

    @Override
    public void onDisable() {
        Keyboard.enableRepeatEvents(false);
        try {
            Mouse.setGrabbed(true);
        } catch (Exception ignored) {
        }
        dragging = false;
        searchFocus = false;
        configFocus = false;
    }

    @Subscribe
    public void onRender(RenderEvent e) {
        try {
            try {
                if (Mouse.isGrabbed()) {
                    Mouse.setGrabbed(false);
                }
            } catch (Exception ignored) {
            }

            int dw = Math.max(1, Display.getWidth());
            int dh = Math.max(1, Display.getHeight());
            int sw = Math.max(1, e.getScreenWidth());
            int sh = Math.max(1, e.getScreenHeight());

            int mx = Mouse.getX() * sw / dw;
            int my = sh - Mouse.getY() * sh / dh;

            handleMouse(mx, my);
            handleKeyboard();

            if (dragging) {
                x = mx - dragX;
                y = my - dragY;
            }

            refreshModules();
            cachedContentHeight = computeContentHeight();
            handleWheel(mx, my);
            clampScroll();

            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            GL11.glPushMatrix();
            try {
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glDepthMask(false);
                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

                drawPanelBackground();
                drawHeader(mx, my);
                drawCategories(mx, my);

                float contentX = x + LEFT_WIDTH + 10;
                float contentY = y + HEADER_HEIGHT + 8;
                float contentW = width - LEFT_WIDTH - 20;
                float contentH = height - HEADER_HEIGHT - 14;

                GL11.glEnable(GL11.GL_SCISSOR_TEST);
                setScissor(contentX, contentY, contentW, contentH, sw, sh);

                if (selected == ModuleCategory.THEMES && searchText.isEmpty()) {
                    drawThemes(mx, my);
                } else if (selected == ModuleCategory.CONFIG && searchText.isEmpty()) {
                    drawConfigs(mx, my);
                } else {
                    drawModules(mx, my);
                }

                GL11.glDisable(GL11.GL_SCISSOR_TEST);
                drawScrollBar();
                drawCursor(mx, my);
            } finally {
                GL11.glColor4f(1f, 1f, 1f, 1f);
                GL11.glDepthMask(true);
                GL11.glPopMatrix();
                GL11.glPopAttrib();
            }
        } catch (Throwable t) {
            System.err.println("ClickGUI render error: " + t.getMessage());
        }
    }

    private void drawModules(int mx, int my) {
        float startX = x + LEFT_WIDTH + 10;
        float startY = y + HEADER_HEIGHT + 10 + scrollY;
        float rowW = width - LEFT_WIDTH - 20;
        int idx = 0;

        for (Module m : shown) {
            float ry = startY + idx;
            boolean expanded = expandedModules.getOrDefault(m.getName(), false);

            boolean hover = inside(mx, my, startX, ry, rowW, MODULE_ROW_HEIGHT);
            int moduleBg = m.isToggled() ? colorAlpha(accent(0), hover ? 195 : 150)
                    : (hover ? 0xA0333640 : 0x88303340);
            drawRect(startX, ry, rowW, MODULE_ROW_HEIGHT - 1, moduleBg);
            drawRect(startX + 1, ry + MODULE_ROW_HEIGHT - 2, rowW - 2, 1, 0x33202020);

            drawText((expanded ? "v " : "> ") + m.getName(), startX + 5, ry + 5, 0xFFF3F3F3);
            drawText(m.isToggled() ? "ON" : "OFF", startX + rowW - 26, ry + 5,
                    m.isToggled() ? 0xFFCBFFCB : 0xFFFFCFCF);
            idx += (int) MODULE_ROW_HEIGHT;

            if (expanded) {
                if (m.settings.isEmpty()) {
                    float sy = startY + idx;
                    drawRect(startX + 8, sy, rowW - 8, SETTING_ROW_HEIGHT - 1, 0x6A1F232B);
                    drawText("No settings", startX + 12, sy + 4, 0xFFAAAAAA);
                    idx += (int) SETTING_ROW_HEIGHT;
                } else {
                    for (Setting setting : m.settings) {
                        float sy = startY + idx;
                        boolean sHover = inside(mx, my, startX + 8, sy, rowW - 8, SETTING_ROW_HEIGHT);
                        drawRect(startX + 8, sy, rowW - 8, SETTING_ROW_HEIGHT - 1, sHover ? 0x88384055 : 0x6A202533);
                        drawText(formatSettingLabel(setting), startX + 12, sy + 4, 0xFFE2E2E2);
                        idx += (int) SETTING_ROW_HEIGHT;
                    }
                }
            }

            idx += 2;
        }
    }

    private String formatSettingLabel(Setting s) {
        if (s instanceof BooleanSetting) {
            return s.getName() + ": " + (((BooleanSetting) s).isToggled() ? "ON" : "OFF");
        }
        if (s instanceof ModeSetting) {
            return s.getName() + ": " + ((ModeSetting) s).getValue();
        }
        if (s instanceof NumberSetting) {
            return s.getName() + ": " + trim(((NumberSetting) s).getValue());
        }
        if (s instanceof DoubleSetting) {
            return s.getName() + ": " + trim((float) ((DoubleSetting) s).getValue());
        }
        if (s instanceof ColorSetting) {
            Color c = ((ColorSetting) s).getColor();
            return s.getName() + ": #" + String.format("%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
        }
        if (s instanceof StringSetting) {
            return s.getName() + ": " + ((StringSetting) s).getValue();
        }
        if (s instanceof ButtonSetting) {
            return "[Run] " + s.getName();
        }
        return s.getName();
    }

    private void applySettingClick(Setting s, int button) {
        if (s instanceof BooleanSetting) {
            ((BooleanSetting) s).toggle();
            return;
        }

        if (s instanceof ModeSetting) {
            if (button == 0) {
                ((ModeSetting) s).cycle();
            } else {
                cycleModeBack((ModeSetting) s);
            }
            return;
        }

        if (s instanceof NumberSetting) {
            NumberSetting n = (NumberSetting) s;
            float step = Math.max(0.1f, (n.getMax() - n.getMin()) / 24f);
            float next = button == 0 ? n.getValue() + step : n.getValue() - step;
            n.setNumber(clamp(next, n.getMin(), n.getMax()));
            return;
        }

        if (s instanceof DoubleSetting) {
            DoubleSetting d = (DoubleSetting) s;
            double step = Math.max(0.05, (d.getMax() - d.getMin()) / 30.0);
            double next = button == 0 ? d.getValue() + step : d.getValue() - step;
            d.setValue(clamp(next, d.getMin(), d.getMax()));
            return;
        }

        if (s instanceof ColorSetting) {
            ColorSetting c = (ColorSetting) s;
            float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
            float hue = hsb[0] + (button == 0 ? 0.04f : -0.04f);
            if (hue < 0f)
                hue += 1f;
            if (hue > 1f)
                hue -= 1f;
            c.setColor(new Color(Color.HSBtoRGB(hue, Math.max(0.65f, hsb[1]), Math.max(0.85f, hsb[2]))));
            return;
        }

        if (s instanceof StringSetting) {
            StringSetting str = (StringSetting) s;
            if (button == 1) {
                str.setValue("");
            }
            return;
        }

        if (s instanceof ButtonSetting) {
            ((ButtonSetting) s).execute();
        }
    }

    private void cycleModeBack(ModeSetting mode) {
        if (mode.values == null || mode.values.isEmpty()) {
            return;
        }
        int idx = mode.values.indexOf(mode.getValue());
        if (idx <= 0) {
            idx = mode.values.size() - 1;
        } else {
            idx--;
        }
        mode.setMode(mode.values.get(idx));
    }

    private void drawThemes(int mx, int my) {
        int[] palette = new int[] {
                0xFF8E2121, 0xFF8E5121, 0xFF8E8E21, 0xFF418E21, 0xFF218E21,
                0xFF218E8E, 0xFF21518E, 0xFF41218E, 0xFF8E218E,
                0xFF444444, 0xFFFFFFFF, 0xFFFF5555, 0xFF55FF55, 0xFF5555FF, 0xFFFFFF55
        };

        float sx = x + LEFT_WIDTH + 12;
        float sy = y + HEADER_HEIGHT + 10 + scrollY;

        float cardW = width - LEFT_WIDTH - 24;
        drawRect(sx, sy, cardW, 24, 0x7A1B202A);
        drawGradientRect(sx + 2, sy + 2, cardW - 4, 20, colorAlpha(accent(0), 190), colorAlpha(accent(850), 190),
                true);
        drawText("Accent Mode: " + (rainbowAccent ? "RGB" : "Static"), sx + 6, sy + 8, 0xFFFFFFFF);

        sy += 32;
        for (int i = 0; i < palette.length; i++) {
            float bx = sx + (i % 5) * 56;
            float by = sy + (i / 5) * 20;
            boolean hover = inside(mx, my, bx, by, 50, 14);
            drawRect(bx, by, 50, 14, hover ? colorAlpha(palette[i], 255) : colorAlpha(palette[i], 210));
            if (palette[i] == clientColor) {
                drawRect(bx - 1, by - 1, 52, 1, 0xFFFFFFFF);
                drawRect(bx - 1, by + 14, 52, 1, 0xFFFFFFFF);
                drawRect(bx - 1, by, 1, 14, 0xFFFFFFFF);
                drawRect(bx + 50, by, 1, 14, 0xFFFFFFFF);
            }
        }

        drawText("Left click color, toggle RGB from top card.", sx, sy + 70, 0xFFCFCFCF);
    }

    private void drawConfigs(int mx, int my) {
        float sx = x + LEFT_WIDTH + 12;
        float sy = y + HEADER_HEIGHT + 10 + scrollY;
        float sw = width - LEFT_WIDTH - 24;

        drawRect(sx, sy, sw - 72, 19, configFocus ? 0xC0333E4E : 0x8820262F);
        drawGradientRect(sx + sw - 68, sy, 68, 19, colorAlpha(accent(0), 230), colorAlpha(accent(900), 230), true);
        drawText(configInput.isEmpty() && !configFocus ? "Config name..." : configInput + (configFocus ? "_" : ""),
                sx + 6, sy + 6, 0xFFF0F0F0);
        drawText("SAVE", sx + sw - 54, sy + 6, 0xFFFFFFFF);

        sy += 26;
        for (String c : configs) {
            drawRect(sx, sy, sw, 19, 0x66283033);
            drawRect(sx + sw - 132, sy + 2, 40, 15, 0xAA339933);
            drawRect(sx + sw - 88, sy + 2, 40, 15, 0xAA3366CC);
            drawRect(sx + sw - 44, sy + 2, 40, 15, 0xAACC3333);

            drawText(c, sx + 6, sy + 6, 0xFFFFFFFF);
            drawText("Load", sx + sw - 124, sy + 6, 0xFFFFFFFF);
            drawText("Ren", sx + sw - 80, sy + 6, 0xFFFFFFFF);
            drawText("Del", sx + sw - 36, sy + 6, 0xFFFFFFFF);
            sy += 23;
        }
    }

    private void drawPanelBackground() {
        drawRect(x - 3, y - 3, width + 6, height + 6, 0x48000000);
        drawGradientRect(x, y, width, height, 0xDD111318, 0xD91A1E27, false);

        drawGradientRect(x, y, LEFT_WIDTH, height, 0xBB191C24, 0xAA13161D, false);
        drawGradientRect(x, y + HEADER_HEIGHT - 1, width, 2, colorAlpha(accent(0), 245), colorAlpha(accent(1400), 245),
                true);
        drawRect(x, y + HEADER_HEIGHT, width, 1, 0x55111111);
    }

    private void drawHeader(int mx, int my) {
        drawText("NEPTUNE", x + 10, y + 10, 0xFFFFFFFF);

        float sx = x + LEFT_WIDTH + 10;
        float sy = y + 6;
        float sw = width - LEFT_WIDTH - 20;

        boolean hover = inside(mx, my, sx, sy, sw, 20);
        drawRect(sx, sy, sw, 20, (searchFocus || hover) ? 0xA2333E4E : 0x8820262F);
        drawText(searchText.isEmpty() && !searchFocus ? "Search modules..." : searchText + (searchFocus ? "_" : ""),
                sx + 6, sy + 6, 0xFFE4E4E4);
    }

    private void drawCategories(int mx, int my) {
        int i = 0;
        for (ModuleCategory c : ModuleCategory.values()) {
            float cy = y + HEADER_HEIGHT + 8 + i * 18;
            boolean hover = inside(mx, my, x + 8, cy, LEFT_WIDTH - 16, 16);

            if (c == selected) {
                drawGradientRect(x + 8, cy, LEFT_WIDTH - 16, 16, colorAlpha(accent(0), 190),
                        colorAlpha(accent(1000), 170), true);
            } else if (hover) {
                drawRect(x + 8, cy, LEFT_WIDTH - 16, 16, 0x552E3440);
            }
            drawText(c.name(), x + 12, cy + 4, c == selected ? 0xFFFFFFFF : 0xFFC0C0C0);
            i++;
        }
    }

    private void drawScrollBar() {
        float max = getMaxScroll();
        if (max <= 0)
            return;

        float viewH = getViewHeight();
        float barX = x + width - 6;
        float barY = y + HEADER_HEIGHT + 8;
        float barH = viewH;

        float thumbH = Math.max(18f, (viewH / cachedContentHeight) * barH);
        float p = (-scrollY) / max;
        float thumbY = barY + p * (barH - thumbH);

        drawRect(barX, barY, 3, barH, 0x402D2D2D);
        drawGradientRect(barX, thumbY, 3, thumbH, colorAlpha(accent(0), 220), colorAlpha(accent(900), 220), false);
    }

    private void drawCursor(int mx, int my) {
        int c = colorAlpha(accent(0), 240);
        drawRect(mx, my, 8, 1.2f, c);
        drawRect(mx, my, 1.2f, 8, c);
        drawRect(mx + 1.2f, my + 1.2f, 5.8f, 1.2f, 0xCCFFFFFF);
        drawRect(mx + 1.2f, my + 1.2f, 1.2f, 5.8f, 0xCCFFFFFF);
    }

    private float computeContentHeight() {
        if (selected == ModuleCategory.THEMES && searchText.isEmpty()) {
            return 130f;
        }
        if (selected == ModuleCategory.CONFIG && searchText.isEmpty()) {
            return 26f + (23f * configs.size()) + 18f;
        }

        float h = 0f;
        for (Module m : shown) {
            h += MODULE_ROW_HEIGHT + 2f;
            if (expandedModules.getOrDefault(m.getName(), false)) {
                h += Math.max(1, m.settings.size()) * SETTING_ROW_HEIGHT;
            }
        }
        return h;
    }

    private float getViewHeight() {
        return height - HEADER_HEIGHT - 14f;
    }

    private float getMaxScroll() {
        return Math.max(0f, cachedContentHeight - getViewHeight());
    }

    private void clampScroll() {
        float max = getMaxScroll();
        if (scrollY > 0f)
            scrollY = 0f;
        if (-scrollY > max)
            scrollY = -max;
    }

    private void setScissor(float sx, float sy, float sw, float sh, int screenW, int screenH) {
        float scaleX = (float) Display.getWidth() / screenW;
        float scaleY = (float) Display.getHeight() / screenH;

        int x0 = Math.max(0, (int) (sx * scaleX));
        int y0 = Math.max(0, (int) ((screenH - (sy + sh)) * scaleY));
        int w0 = Math.max(0, (int) (sw * scaleX));
        int h0 = Math.max(0, (int) (sh * scaleY));

        GL11.glScissor(x0, y0, w0, h0);
    }

    private int accent(int offset) {
        if (!rainbowAccent) {
            return clientColor;
        }
        float hue = (System.currentTimeMillis() + offset) % 3600L / 3600.0f;
        return 0xFF000000 | (Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0x00FFFFFF);
    }

    private static int colorAlpha(int rgb, int alpha) {
        return (clampi(alpha, 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }

    private void handleMouse(int mx, int my) {
        boolean lNow = Mouse.isButtonDown(0);
        boolean rNow = Mouse.isButtonDown(1);

        if (lNow && !lPrev)
            click(mx, my, 0);
        if (rNow && !rPrev)
            click(mx, my, 1);
        if (!lNow && lPrev)
            release();
        if (!rNow && rPrev)
            release();

        lPrev = lNow;
        rPrev = rNow;
    }

    private void click(int mx, int my, int b) {
        if (b == 0 && inside(mx, my, x, y, width, HEADER_HEIGHT)) {
            float sx = x + LEFT_WIDTH + 10;
            float sy = y + 6;
            float sw = width - LEFT_WIDTH - 20;

            if (inside(mx, my, sx, sy, sw, 20)) {
                searchFocus = true;
                configFocus = false;
                renameTarget = "";
                return;
            }

            dragging = true;
            dragX = mx - x;
            dragY = my - y;
            return;
        }

        if (b == 0) {
            searchFocus = false;
        }
        boolean inView = inside(mx, my, x + LEFT_WIDTH + 10, y + HEADER_HEIGHT + 8, width - LEFT_WIDTH - 20, getViewHeight());

        int i = 0;
        for (ModuleCategory c : ModuleCategory.values()) {
            float cy = y + HEADER_HEIGHT + 8 + i * 18;
            if (inside(mx, my, x + 8, cy, LEFT_WIDTH - 16, 16)) {
                selected = c;
                searchText = "";
                scrollY = 0f;
                refreshModules();
                return;
            }
            i++;
        }

        if (selected == ModuleCategory.THEMES && searchText.isEmpty() && b == 0) {
            int[] palette = new int[] {
                    0xFF8E2121, 0xFF8E5121, 0xFF8E8E21, 0xFF418E21, 0xFF218E21,
                    0xFF218E8E, 0xFF21518E, 0xFF41218E, 0xFF8E218E,
                    0xFF444444, 0xFFFFFFFF, 0xFFFF5555, 0xFF55FF55, 0xFF5555FF, 0xFFFFFF55
            };
            float tx = x + LEFT_WIDTH + 12;
            float ty = y + HEADER_HEIGHT + 10 + scrollY;

            float tw = width - LEFT_WIDTH - 24;
            if (inside(mx, my, tx, ty, tw, 24)) {
                rainbowAccent = !rainbowAccent;
                return;
            }

            ty += 32;
            for (int p = 0; p < palette.length; p++) {
                float bx = tx + (p % 5) * 56;
                float by = ty + (p / 5) * 20;
                if (inside(mx, my, bx, by, 50, 14)) {
                    clientColor = palette[p];
                    rainbowAccent = false;
                    return;
                }
            }
        }

        if (selected == ModuleCategory.CONFIG && searchText.isEmpty() && b == 0) {
            float cx = x + LEFT_WIDTH + 12;
            float cy = y + HEADER_HEIGHT + 10 + scrollY;
            float cw = width - LEFT_WIDTH - 24;

            if (inside(mx, my, cx, cy, cw - 70, 19)) {
                configFocus = true;
                return;
            }
            configFocus = false;

            if (inside(mx, my, cx + cw - 68, cy, 68, 19)) {
                if (!configInput.isEmpty()) {
                    if (!renameTarget.isEmpty()) {
                        rename(renameTarget, configInput);
                    } else {
                        new Config(configInput).save();
                    }
                    renameTarget = "";
                    configInput = "";
                    refreshConfigs();
                }
                return;
            }
            renameTarget = "";
            if (!inView) {
                return;
            }

            cy += 26;
            for (String c : new ArrayList<>(configs)) {
                if (inside(mx, my, cx + cw - 132, cy + 2, 40, 15)) {
                    new Config(c).load();
                    return;
                }
                if (inside(mx, my, cx + cw - 88, cy + 2, 40, 15)) {
                    renameTarget = c;
                    configInput = c;
                    configFocus = true;
                    return;
                }
                if (inside(mx, my, cx + cw - 44, cy + 2, 40, 15)) {
                    new Config(c).delete();
                    refreshConfigs();
                    return;
                }
                cy += 23;
            }
        }

        if ((selected == ModuleCategory.THEMES || selected == ModuleCategory.CONFIG) && searchText.isEmpty()) {
            return;
        }

        refreshModules();
        if (!inView) {
            return;
        }
        float mx0 = x + LEFT_WIDTH + 10;
        float my0 = y + HEADER_HEIGHT + 10 + scrollY;
        float rowW = width - LEFT_WIDTH - 20;
        float idx = 0;

        for (Module m : shown) {
            float ry = my0 + idx;

            if (inside(mx, my, mx0, ry, rowW, MODULE_ROW_HEIGHT)) {
                if (b == 0) {
                    m.toggle();
                } else {
                    expandedModules.put(m.getName(), !expandedModules.getOrDefault(m.getName(), false));
                }
                return;
            }
            idx += MODULE_ROW_HEIGHT;

            if (expandedModules.getOrDefault(m.getName(), false)) {
                if (m.settings.isEmpty()) {
                    if (inside(mx, my, mx0 + 8, my0 + idx, rowW - 8, SETTING_ROW_HEIGHT)) {
                        return;
                    }
                    idx += SETTING_ROW_HEIGHT;
                } else {
                    for (Setting setting : m.settings) {
                        float sy = my0 + idx;
                        if (inside(mx, my, mx0 + 8, sy, rowW - 8, SETTING_ROW_HEIGHT)) {
                            applySettingClick(setting, b);
                            return;
                        }
                        idx += SETTING_ROW_HEIGHT;
                    }
                }
            }
            idx += 2;
        }
    }

    private void release() {
        dragging = false;
    }

    private void handleWheel(int mx, int my) {
        int wheel = Mouse.getDWheel();
        if (wheel == 0)
            return;

        if (!inside(mx, my, x, y, width, height)) {
            return;
        }

        scrollY += wheel < 0 ? -16f : 16f;
        clampScroll();
    }

    private void handleKeyboard() {
        while (Keyboard.next()) {
            if (!Keyboard.getEventKeyState()) {
                continue;
            }

            int k = Keyboard.getEventKey();
            char t = Keyboard.getEventCharacter();

            if (searchFocus) {
                if (k == Keyboard.KEY_ESCAPE) {
                    searchFocus = false;
                } else if (k == Keyboard.KEY_BACK && !searchText.isEmpty()) {
                    searchText = searchText.substring(0, searchText.length() - 1);
                } else if (allowed(t)) {
                    searchText += t;
                }
                refreshModules();
                continue;
            }

            if (configFocus) {
                if (k == Keyboard.KEY_ESCAPE) {
                    configFocus = false;
                    renameTarget = "";
                    continue;
                }
                if (k == Keyboard.KEY_RETURN) {
                    if (!configInput.isEmpty()) {
                        if (!renameTarget.isEmpty()) {
                            rename(renameTarget, configInput);
                        } else {
                            new Config(configInput).save();
                        }
                        renameTarget = "";
                        configInput = "";
                        refreshConfigs();
                    }
                    configFocus = false;
                    continue;
                }
                if (k == Keyboard.KEY_BACK && !configInput.isEmpty()) {
                    configInput = configInput.substring(0, configInput.length() - 1);
                    continue;
                }
                if (allowed(t)) {
                    configInput += t;
                }
                continue;
            }

            if (k == Keyboard.KEY_ESCAPE) {
                toggle();
            }
        }
    }

    private void refreshModules() {
        shown.clear();
        for (Module m : ModuleManager.listAllModules()) {
            if (m == null || "ClickGUI".equalsIgnoreCase(m.getName())) {
                continue;
            }
            if (searchText.isEmpty()) {
                if (m.cat == selected) {
                    shown.add(m);
                }
            } else if (m.getName().toLowerCase().contains(searchText.toLowerCase())) {
                shown.add(m);
            }
        }
    }

    private void refreshConfigs() {
        configs.clear();
        File dir = Config.getConfigDir();
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".cfg")) {
                configs.add(f.getName().replace(".cfg", ""));
            }
        }
    }

    private void rename(String oldName, String newName) {
        File oldF = new File(Config.getConfigDir(), oldName + ".cfg");
        File newF = new File(Config.getConfigDir(), newName + ".cfg");
        if (oldF.exists() && (newF.exists() || !oldF.renameTo(newF))) {
            Entity.addChatMessage("Error renaming config!");
        }
    }

    private static boolean allowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-'
                || c == ' ';
    }

    private static void drawText(String text, float tx, float ty, int color) {
        FontRenderer.drawText(text, tx, ty, color);
    }

    private static void drawRect(float rx, float ry, float rw, float rh, int color) {
        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(r, g, b, a);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(rx, ry);
        GL11.glVertex2f(rx + rw, ry);
        GL11.glVertex2f(rx + rw, ry + rh);
        GL11.glVertex2f(rx, ry + rh);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    private static void drawGradientRect(float x, float y, float w, float h, int startColor, int endColor,
            boolean horizontal) {
        float a1 = ((startColor >> 24) & 0xFF) / 255.0f;
        float r1 = ((startColor >> 16) & 0xFF) / 255.0f;
        float g1 = ((startColor >> 8) & 0xFF) / 255.0f;
        float b1 = (startColor & 0xFF) / 255.0f;

        float a2 = ((endColor >> 24) & 0xFF) / 255.0f;
        float r2 = ((endColor >> 16) & 0xFF) / 255.0f;
        float g2 = ((endColor >> 8) & 0xFF) / 255.0f;
        float b2 = (endColor & 0xFF) / 255.0f;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBegin(GL11.GL_QUADS);
        if (horizontal) {
            GL11.glColor4f(r1, g1, b1, a1);
            GL11.glVertex2f(x, y);
            GL11.glVertex2f(x, y + h);
            GL11.glColor4f(r2, g2, b2, a2);
            GL11.glVertex2f(x + w, y + h);
            GL11.glVertex2f(x + w, y);
        } else {
            GL11.glColor4f(r1, g1, b1, a1);
            GL11.glVertex2f(x, y);
            GL11.glVertex2f(x + w, y);
            GL11.glColor4f(r2, g2, b2, a2);
            GL11.glVertex2f(x + w, y + h);
            GL11.glVertex2f(x, y + h);
        }
        GL11.glEnd();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    private static boolean inside(float px, float py, float x, float y, float w, float h) {
        return px >= x && px <= x + w && py >= y && py <= y + h;
    }

    private static float clamp(float value, float min, float max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    private static double clamp(double value, double min, double max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    private static int clampi(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    private static String trim(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
