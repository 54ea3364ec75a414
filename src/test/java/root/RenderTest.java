/*
 * Checks what the render modules put on screen by counting coloured pixels: SimsESP's bot filter,
 * its plumbob turn rate and glow pulse, the jump circle and Trails. Before each test, the player
 * is placed at (100, 100) and Trails is toggled. Advanced AntiBot and Bobbing are set back before
 * the assertions that follow their change.
 */
package root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import root.module.impl.render.SimsESP;
import root.module.setting.BooleanSetting;
import root.module.setting.DoubleSetting;

/** Far from where other tests walk, so that only this test's drawing is on screen. */
class RenderTest extends GameTest {
    @BeforeEach
    void away() {
        place(100, 100);
        module("Trails").toggle();
    }

    boolean drawsOver(String name, double x, double z, float health) {
        // Drops every other player from earlier calls, so only the player added next can be drawn.
        mc.theWorld.playerEntities.retainAll(Collections.singleton(mc.thePlayer));
        other(name, x, z, health);
        frames(2);
        // This returns true if any coloured pixel shows in that range after two frames.
        return colourful(360, 720) > 0;
    }

    @Test
    void simsEspDrawsOverPlayersAndPassesOverBots() {
        assertTrue(drawsOver("Alice", 100.5, 106.3, 20));
        assertFalse(drawsOver("[NPC]Alice", 100.5, 106.3, 20));
    }

    @Test
    void simsEspAntiBotRules() {
        assertFalse(drawsOver("Al", 100.5, 106.3, 20), "too short");
        assertFalse(drawsOver("Ali ce", 100.5, 106.3, 20), "a space");
        assertFalse(drawsOver("Alice", 100.5, 106.3, 0), "dead");
        // Whole-number coordinates put the player exactly on block corners.
        assertFalse(drawsOver("Alice", 100, 106, 20), "on block corners");
        assertFalse(drawsOver("Xkqwrtzplmn", 100.5, 106.3, 20), "a random name");

        BooleanSetting advanced = (BooleanSetting) setting("SimsESP", "Advanced AntiBot");
        advanced.setToggled(false);
        boolean aligned = drawsOver("Alice", 100, 106, 20);
        // The setting is restored before the assertion, so a failure cannot leave it off for later
        // tests.
        advanced.setToggled(true);
        assertTrue(aligned, "position is only an advanced rule");
    }

    /** Degrees a second that the plumbob turns at that Rotation Speed, failing on any frame that turns it back. */
    double turnPerSecond(double speed) throws Exception {
        ((DoubleSetting) setting("SimsESP", "Rotation Speed")).setValue(speed);
        // smoothRotation is private, so it is read through reflection.
        Field rotation = SimsESP.class.getDeclaredField("smoothRotation");
        rotation.setAccessible(true);
        // These 30 frames let the rotation settle before measuring starts.
        frames(30);
        float last = rotation.getFloat(module("SimsESP"));
        double turned = 0;
        long start = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            frames(1);
            float now = rotation.getFloat(module("SimsESP"));
            // This puts the step into 0..360 so a wrap still counts forwards. For example, 350
            // then 10 gives (-340 % 360 + 360) % 360 = 20.
            float step = ((now - last) % 360 + 360) % 360;
            assertTrue(step > 0 && step < 180, "a step forwards, not " + step);
            turned += step;
            last = now;
        }
        // Degrees turned divided by the milliseconds taken, scaled to degrees per second.
        return turned * 1000 / (System.currentTimeMillis() - start);
    }

    @Test
    void simsEspPlumbobTurnsForwardsAtItsRotationSpeed() throws Exception {
        // Both checks expect 360 degrees a second for each unit of Rotation Speed, within 20
        // percent.
        assertEquals(180, turnPerSecond(0.5), 36);
        assertEquals(720, turnPerSecond(2.0), 144);
    }

    /** With Bobbing off, over a little more than one pulse of about 2.5 s. */
    @Test
    void simsEspGlowGrowsAndShrinks() {
        BooleanSetting bobbing = (BooleanSetting) setting("SimsESP", "Bobbing");
        bobbing.setToggled(false);
        drawsOver("Alice", 100.5, 106.3, 20);
        int least = Integer.MAX_VALUE, most = 0;
        // Twelve samples 250 ms apart cover 3 seconds, which is more than one pulse.
        for (int i = 0; i < 12; i++) {
            millis(250);
            int drawn = colourful(0, 720);
            least = Math.min(least, drawn);
            most = Math.max(most, drawn);
        }
        bobbing.setToggled(true);
        // The drawn area at its largest must be more than double its smallest.
        assertTrue(most > least * 2, "from " + least + " to " + most + " pixels");
    }

    @Test
    void jumpCircleDrawsOneRingPerLandingThatGoesAfterItsFade() {
        // A pitch of 60 looks down toward the ground at the player's feet.
        mc.thePlayer.rotationPitch = 60;
        frames(3);
        assertEquals(0, colourful(0, 720), "standing still draws nothing");

        hold("space", 2);
        while (!mc.thePlayer.onGround) frames(1);
        // These waits are timed from the landing: the ring shows at 0.4 s, is checked for size at
        // 1.1 s and must be gone by 3.9 s.
        millis(400);
        assertTrue(colourful(0, 720) > 0, "the ring");
        millis(700);
        int drawn = colourful(0, 720);
        assertTrue(drawn > 120000, "once round in all its colours, not twice with half of them: " + drawn);

        millis(2800);
        assertEquals(0, colourful(0, 720), "gone once its fade ran back");
    }

    @Test
    void trailsDrawThePathWalkedAndForgetItAfterFiveSeconds() {
        // This flips Trails a second time after away() flipped it, so this test runs with the
        // opposite state from the other tests.
        module("Trails").toggle();
        mc.thePlayer.rotationPitch = 45;
        hold("s", 20);
        assertTrue(colourful(0, 360) > 0, "the path ahead, walked backwards");

        // 5.5 seconds is past the five seconds the path is kept.
        millis(5500);
        assertEquals(0, colourful(0, 720));
    }
}
