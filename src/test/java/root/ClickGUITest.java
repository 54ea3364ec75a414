/*
 * Drives the click GUI with real mouse clicks and key presses at points computed from the panel's
 * position. It covers category tabs, module rows, settings, search, the colour palette, clipping
 * of rows below the panel, and the config list. Each test opens the GUI with right Shift and
 * closes it with Escape. Assertions check module state, setting values, the theme colour and the
 * files in the config directory.
 */
package root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import root.config.Config;
import root.module.impl.movement.Speed;
import root.module.impl.render.ClickGUI;
import root.module.setting.DoubleSetting;

class ClickGUITest extends GameTest {
    ClickGUI gui;

    @BeforeEach
    void open() {
        // GameTest's reset switches ClickGUI off before each test, so this press always opens it,
        // as the assertion confirms.
        key("Shift_R");
        gui = ClickGUI.getInstance();
        assertTrue(gui.isToggled());
    }

    /** The centre of the left column's tab for category i. */
    void tab(int i) {
        // Tabs are 18 apart, starting 46 below the panel top and 50 in from its left edge; tab(2)
        // clicks at y + 82. Here tab 1 holds Fly and Speed, tab 3 the palette and tab 4 the
        // configs.
        click(ClickGUI.x + 50, ClickGUI.y + 46 + i * 18, 1);
    }

    /** A point at offset dy into the module or config list; the config row's buttons end 12 left of the edge. */
    float rowY(float dy) {
        // rowY(9), the first row, is y + 49.
        return ClickGUI.y + 40 + dy;
    }

    @Test
    void togglesModulesChangesSettingsSearchesAndCloses() {
        tab(1);
        float rowX = ClickGUI.x + 200;
        // x + 200 lies inside the list column; in this tab the first row is Fly's.
        click(rowX, rowY(9), 1);
        assertTrue(module("Fly").isToggled(), "left click on Fly's row");
        click(rowX, rowY(9), 1);
        assertFalse(module("Fly").isToggled());

        // Button 3 is the right click.
        click(rowX, rowY(49), 3);
        assertFalse(module("Speed").isToggled(), "a right click only opens the settings");
        // The first row under Speed is its mode. Clicking cycles Vanilla to AAC and then back to
        // Vanilla, so Speed has exactly two modes.
        click(rowX, rowY(66), 1);
        assertEquals("AAC", Speed.mode.getValue());
        click(rowX, rowY(66), 1);
        assertEquals("Vanilla", Speed.mode.getValue(), "cycles past the last mode to the first");
        // The next row is the speed number. A left click raises it to 1.1; of the two right
        // clicks, the second would pass below 1, and the value is held there.
        click(rowX, rowY(82), 1);
        assertEquals(1.1f, Speed.speed.getValue(), 1e-4);
        click(rowX, rowY(82), 3);
        click(rowX, rowY(82), 3);
        assertEquals(1f, Speed.speed.getValue(), 1e-4, "held within its bounds");
        // A second right click on Speed's row folds its settings away again before the search.
        click(rowX, rowY(49), 3);

        // The field 16 below the panel top is the search box; typing gli moves Glight to the first
        // row.
        click(rowX, ClickGUI.y + 16, 1);
        key("g", "l", "i");
        click(rowX, rowY(9), 1);
        assertTrue(module("Glight").isToggled(), "the search shows Glight first");

        // Escape switches the ClickGUI module itself off.
        key("Escape");
        assertFalse(gui.isToggled());
    }

    @Test
    void paletteColourSetsTheAccent() {
        tab(3);
        // A swatch in the themes tab; the expected accent is that swatch's ARGB value.
        click(ClickGUI.x + 263, ClickGUI.y + 79, 1);
        assertEquals(0xFF8E8E21, ClickGUI.clientColor);

        click(ClickGUI.x + 200, ClickGUI.y + 16, 1);
        key("s", "p");
        // SimsESP is on since reset, so the second search result turning it off shows that this
        // row took the click, while the swatch beneath kept its colour.
        click(ClickGUI.x + 200, rowY(35), 1);
        assertFalse(module("SimsESP").isToggled(), "the search's second row takes the click");
        assertEquals(0xFF8E8E21, ClickGUI.clientColor, "not the palette hidden under it");
        key("Escape");
    }

    @Test
    void rowsClippedBelowThePanelTakeNoClicks() {
        tab(1);
        click(ClickGUI.x + 200, ClickGUI.y + 16, 1);
        key("s");
        // Right clicks open Speed's settings and then SimsESP's, pushing the later results,
        // Trails' among them, further down.
        click(ClickGUI.x + 200, rowY(9), 3);
        click(ClickGUI.x + 200, rowY(81), 3);
        // At height 240, rowY(229) is y + 269, below the panel's bottom edge at y + 240, and that
        // is where Trails' row now lies.
        gui.setGuiHeight(240);
        click(ClickGUI.x + 200, rowY(229), 1);
        gui.setGuiHeight(320);
        // Trails starts on, so finding it still on shows the click reached nothing. The state is
        // read before the clean-up clicks, which could otherwise hit its row.
        boolean trails = module("Trails").isToggled();
        click(ClickGUI.x + 200, rowY(81), 3);
        click(ClickGUI.x + 200, rowY(9), 3);
        key("Escape");
        assertTrue(trails, "Trails' row, under Speed's and SimsESP's settings, lies below the panel");
    }

    @Test
    void configsSaveLoadRenameAndDelete() {
        // Deletes every saved config so that the one made here is the only row, at rowY(35) under
        // the name field at rowY(9).
        for (Config c : Config.getAllConfigs()) c.delete();
        File dir = Config.getConfigDir();
        tab(2);
        // Opens JumpCircle's settings in the render tab and steps Radius once with a left click;
        // the test sets it back to 2.5 at the end.
        click(ClickGUI.x + 200, rowY(9), 3);
        click(ClickGUI.x + 200, rowY(26), 1);
        DoubleSetting radius = (DoubleSetting) setting("JumpCircle", "Radius");
        assertEquals(2.8, radius.getValue(), 1e-6, "JumpCircle's Radius steps in the GUI");
        click(ClickGUI.x + 200, rowY(9), 3);
        tab(4);
        // Clicking the name field, typing test1 and clicking x + 380 on the same row saves
        // test1.cfg.
        float inputX = ClickGUI.x + 140;
        click(inputX, rowY(9), 1);
        key("t", "e", "s", "t", "1");
        click(ClickGUI.x + 380, rowY(9), 1);
        assertTrue(new File(dir, "test1.cfg").exists());

        click(ClickGUI.x + 200, ClickGUI.y + 16, 1);
        key("s", "p");
        // At the default width of 450 the config buttons end at 450 - 12 = 438, so x + 414 is
        // where Del would be; the search result covering it must take the click instead.
        click(ClickGUI.x + 414, rowY(35), 1);
        assertFalse(module("SimsESP").isToggled(), "the search's second row takes the click");
        assertTrue(new File(dir, "test1.cfg").exists(), "not the Del button hidden under it");
        tab(4);
        // x + 370 is 438 - 68, the rename button of the test1 row.
        click(ClickGUI.x + 370, rowY(35), 1);
        // Escape abandons the rename. The name field still holds test1, so typing 2 and Return
        // saves a second file, test12.cfg.
        key("Escape");
        click(inputX, rowY(9), 1);
        key("2", "Return");
        assertTrue(new File(dir, "test1.cfg").exists(), "Escape gave up the rename");
        assertTrue(new File(dir, "test12.cfg").exists());
        new Config("test12").delete();
        key("Escape");
        // Closes and reopens the GUI, then records the theme colour to compare after loading.
        key("Shift_R");
        int theme = ClickGUI.clientColor;

        // Changes each kind of saved state away from what test1 holds: an on state, a key bind, a
        // mode, a float, the theme, a double, and the panel's width and place.
        module("Glight").toggle();
        module("Fly").key = Keyboard.KEY_H;
        Speed.mode.setMode("AAC");
        Speed.speed.setNumber(1.5f);
        ClickGUI.clientColor = theme + 1;
        radius.setValue(7);
        gui.setGuiWidth(500);
        ClickGUI.x = 150;
        ClickGUI.y = 120;

        // Button positions follow the panel's current place and width, so they are recomputed
        // after moving it; right - 112 is the load button.
        float right = ClickGUI.x + gui.getGuiWidth() - 12;
        click(right - 112, rowY(35), 1);
        // Loading test1 undoes every change, the panel included, which goes back to width 450 at
        // 100, 100.
        assertFalse(module("Glight").isToggled());
        assertEquals(Keyboard.KEY_F, module("Fly").key);
        assertEquals("Vanilla", Speed.mode.getValue());
        assertEquals(1f, Speed.speed.getValue(), 1e-6);
        assertEquals(theme, ClickGUI.clientColor);
        assertEquals(2.8, radius.getValue(), 1e-6);
        assertEquals(450, gui.getGuiWidth());
        assertEquals(100f, ClickGUI.x);
        assertEquals(100f, ClickGUI.y);

        // The panel is back at 100 and width 450, so the right edge is computed again.
        right = ClickGUI.x + gui.getGuiWidth() - 12;
        click(right - 68, rowY(35), 1);
        // Rename adds to the current name: x and Return turn test1 into test1x and remove the old
        // file.
        key("x", "Return");
        assertTrue(new File(dir, "test1x.cfg").exists());
        assertFalse(new File(dir, "test1.cfg").exists());

        // right - 24 is Del. Radius is set back by hand, because GameTest's reset only restores
        // which modules are on.
        click(right - 24, rowY(35), 1);
        assertFalse(new File(dir, "test1x.cfg").exists());
        radius.setValue(2.5);
        key("Escape");
    }
}
