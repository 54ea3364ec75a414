/*
 * Tests the client's wiring inside the running game: the module list and which modules start on,
 * key binds toggling modules, a switched-off module getting no events, and config loading skipping
 * lines it cannot use.
 */
package root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import root.config.Config;
import root.module.Module;
import root.module.ModuleManager;
import root.module.impl.movement.Speed;

class ClientTest extends GameTest {
    @Test
    void startBuildsTheNineModulesWithFourOn() {
        List<String> names = new ArrayList<>();
        for (Module m : ModuleManager.listAllModules()) names.add(m.getName());

        // This is the order in which ModuleManager.init adds the modules, with Flight named Fly.
        assertEquals(Arrays.asList("Velocity", "Fly", "Glight", "Speed", "TargetStrafe", "ClickGUI", "JumpCircle",
                "SimsESP", "Trails"), names);
        // onAtStart is recorded in GameTest straight after startGame, before any reset could
        // change module states.
        assertEquals(ON_AT_START, onAtStart);
    }

    @Test
    void keyBindTogglesItsModule() {
        // F is Fly's bind; two presses turn it on and then off again.
        key("f");
        assertTrue(module("Fly").isToggled());
        key("f");
        assertFalse(module("Fly").isToggled());

        // A new bind works at once, because the key hook reads each module's key field on every
        // press; the bind is set back to G afterwards.
        module("Glight").key = Keyboard.KEY_K;
        key("k");
        assertTrue(module("Glight").isToggled());
        module("Glight").key = Keyboard.KEY_G;
    }

    @Test
    void moduleThatIsOffHearsNoEvents() {
        // Two toggles leave Fly off after registering and unregistering it once, so it must not
        // react while space is held.
        module("Fly").toggle();
        module("Fly").toggle();
        hold("space", 10);

        // reset puts the player at y 0, and 1.3 allows an ordinary jump but nothing higher.
        assertTrue(mc.thePlayer.posY < 1.3, "no higher than a jump: " + mc.thePlayer.posY);
    }

    @Test
    void configLoadSkipsUnknownModulesAndShortLines() throws Exception {
        File file = new File(Config.getConfigDir(), "rules.cfg");
        try (FileWriter writer = new FileWriter(file)) {
            // Besides two good lines, the file holds a line with no colons, an unknown module, a
            // two-part line and an unknown setting; loading must skip those and still apply Fly's
            // bind and Speed's mode.
            writer.write("garbage\nNope:toggled:true\nClickGUI:x\nFly:keybind:35\nSpeed:Mode:AAC\nSpeed:Nope:1\n");
        }
        new Config("rules").load();
        // Deleted before the assertions, so a failing assertion still leaves no rules.cfg behind.
        file.delete();

        assertEquals(35, module("Fly").key);
        assertEquals("AAC", Speed.mode.getValue());
        // Restores the bind and mode by hand, because reset only restores which modules are on.
        module("Fly").key = Keyboard.KEY_F;
        Speed.mode.setMode("Vanilla");
    }
}
