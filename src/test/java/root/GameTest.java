/*
 * Base class for the game-driven tests. It starts the game once, records which modules came up on,
 * and focuses the game window, found by its title through xdotool. On other CPU types it skips
 * every test. Before each test it restores module on-states, drops other players and puts the
 * player back at the origin. Helpers then advance the game by frames, ticks or milliseconds, send
 * real key presses and clicks, and count strongly coloured pixels in the last frame.
 */
package root;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.EntityPlayer;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import root.module.Module;
import root.module.ModuleManager;
import root.module.setting.Setting;

/** Starts the stand-in game with the client once, and drives it frame by frame with X input from xdotool. */
abstract class GameTest {
    /**
     * Names of the modules that must be on when each test begins; reset toggles any module whose
     * state differs.
     */
    static final List<String> ON_AT_START = Arrays.asList("Velocity", "JumpCircle", "SimsESP", "Trails");
    static Minecraft mc;
    static List<String> onAtStart = new ArrayList<>();
    static String window;

    @BeforeAll
    static void startGame() throws Exception {
        // Placed before the null check, so every test class is skipped rather than failed on other
        // CPU types.
        assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64|x86|i386"), "LWJGL 2 has no natives here");
        // mc is static and shared by all subclasses, so the game starts only once even though each
        // class runs this @BeforeAll.
        if (mc != null) return;

        mc = new Minecraft();
        mc.startGame();
        for (Module m : ModuleManager.listAllModules()) {
            if (m.isToggled()) onAtStart.add(m.getName());
        }
        // A few frames let the window appear, and --sync makes the search wait until a window with
        // that title exists.
        frames(5);
        window = xdotool("search", "--sync", "--name", "stand-in").trim();
        xdotool("windowfocus", "--sync", window);
    }

    @BeforeEach
    void reset() {
        for (Module m : ModuleManager.listAllModules()) {
            // Toggling rather than setting a flag keeps event-bus registration in step with the on
            // state.
            if (m.isToggled() != ON_AT_START.contains(m.getName())) m.toggle();
        }
        // Keeps only the player itself in the world's player list, dropping anyone added by other.
        mc.theWorld.playerEntities.retainAll(Collections.singleton(mc.thePlayer));
        place(0, 0);
        frames(3);
    }

    static Module module(String name) {
        return ModuleManager.getModule(name);
    }

    static Setting setting(String module, String name) {
        for (Setting s : module(module).settings) {
            if (s.getName().equals(name)) return s;
        }
        return null;
    }

    static void place(double x, double z) {
        EntityPlayer p = mc.thePlayer;
        // Current and last-tick positions are set together, so the player shows no movement
        // between ticks.
        p.posX = p.lastTickPosX = x;
        p.posY = p.lastTickPosY = 0;
        p.posZ = p.lastTickPosZ = z;
        p.motionX = p.motionY = p.motionZ = 0;
        p.rotationYaw = p.rotationPitch = 0;
        p.onGround = true;
    }

    static EntityPlayer other(String name, double x, double z, float health) {
        // Adds a player with the given name, place and health to the world list, where
        // Entity.getPlayerEntitiesInWorld sees it; the next reset removes it.
        EntityPlayer e = new EntityPlayer(name, x, 0, z, health);
        mc.theWorld.playerEntities.add(e);
        return e;
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) mc.runGameLoop();
    }

    static void ticks(int n) {
        // Loops until the timer has reported at least n ticks. A frame can run zero or several
        // ticks, so the total can overshoot: at 2 ticks per frame, n = 3 runs 4.
        for (int done = 0; done < n; done += mc.timer.elapsedTicks) mc.runGameLoop();
    }

    static void millis(long ms) {
        // Runs whole frames until ms milliseconds of wall-clock time have passed, so the last
        // frame may end after that point.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) mc.runGameLoop();
    }

    /** Holds a key (an X key name) for that many ticks, counted once the game has seen it go down. */
    static void hold(String key, int n) {
        xdotool("keydown", key);
        frames(1);
        ticks(n);
        xdotool("keyup", key);
        // Two frames after the release let the game see the key come up before the next step.
        frames(2);
    }

    static void key(String... keys) {
        // xdotool presses and releases each named key in turn, 30 ms apart; three frames then let
        // the game read them.
        List<String> args = new ArrayList<>(Arrays.asList("key", "--delay", "30"));
        args.addAll(Arrays.asList(keys));
        xdotool(args.toArray(new String[0]));
        frames(3);
    }

    /** A press and release of mouse button 1 (left) or 3 (right) at a point of the overlay. */
    static void click(float x, float y, int button) {
        // Coordinates are relative to the game window and cut to whole pixels before one is
        // subtracted from y: y 49.6 becomes 49 - 1 = 48.
        xdotool("mousemove", "--window", window, String.valueOf((int) x), String.valueOf((int) y - 1));
        // Frames between the move, the press and the release let the game see each as a separate
        // input.
        frames(2);
        xdotool("mousedown", String.valueOf(button));
        frames(2);
        xdotool("mouseup", String.valueOf(button));
        frames(2);
    }

    static String xdotool(String... args) {
        List<String> command = new ArrayList<>(Collections.singletonList("xdotool"));
        command.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            byte[] out = new byte[4096];
            // Reads one block of at most 4096 bytes, with error output merged in. A stream already
            // at its end gives -1, which is clamped to 0 so an empty string comes back.
            int n = Math.max(0, p.getInputStream().read(out));
            p.waitFor();
            return new String(out, 0, n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many pixels of the last frame (Mesa keeps it in the back buffer), in rows y0 to y1 from the bottom, are of a strong colour. */
    static int colourful(int y0, int y1) {
        // The width is fixed at 1280 pixels; h rows are read, counted from the bottom as GL does.
        int w = 1280, h = y1 - y0;
        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 3);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glReadPixels(0, y0, w, h, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, pixels);
        int count = 0;
        for (int i = 0; i < w * h; i++) {
            int r = pixels.get() & 255, g = pixels.get() & 255, b = pixels.get() & 255;
            // A pixel counts when its highest and lowest channels differ by more than 90, so greys
            // and white never count. For example, 200, 40, 40 (a gap of 160) counts, and 120, 100,
            // 90 (a gap of 30) does not.
            if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 90) count++;
        }
        return count;
    }
}
