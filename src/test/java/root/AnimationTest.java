/*
 * Tests the decelerating animation against wall-clock time, using real sleeps and loose
 * tolerances. It covers the curve's shape, turning round mid-run, and finishing in each direction.
 */
package root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import root.utils.render.animations.Animation;
import root.utils.render.animations.Direction;
import root.utils.render.animations.impl.DecelerateAnimation;

class AnimationTest {
    @Test
    void deceleratesTurnsRoundFromWhereItStandsAndFinishes() throws Exception {
        Animation a = new DecelerateAnimation(600, 10);
        assertEquals(0, a.getOutput(), 1);

        Thread.sleep(300);
        double half = a.getOutput();
        // At x = 300 / 600 = 0.5 the curve gives 1 - 0.25 = 0.75, and times the end point 10 that
        // is 7.5.
        assertEquals(7.5, half, 1, "three quarters of the way at half the time");
        a.setDirection(Direction.FORWARDS);
        assertEquals(half, a.getOutput(), 1, "the same direction changes nothing");
        assertFalse(a.finished(Direction.FORWARDS));

        a.setDirection(Direction.BACKWARDS);
        // Turning round keeps the current position, so the output is unchanged at that instant.
        assertEquals(half, a.getOutput(), 1, "runs back from the point reached");
        Thread.sleep(150);
        // 150 ms back from the midpoint the position is 150, giving 10 × (1 - 0.75²) = 4.375,
        // which is well below half - 1.
        assertTrue(a.getOutput() < half - 1);
        assertFalse(a.finished(Direction.BACKWARDS));

        // About 400 ms have now passed since turning round, more than the 300 needed to get back
        // to zero.
        Thread.sleep(250);
        assertTrue(a.finished(Direction.BACKWARDS));
        assertFalse(a.finished(Direction.FORWARDS));
        assertEquals(0, a.getOutput(), 0.01);
    }

    @Test
    void finishesForwardsAtItsEndPoint() throws Exception {
        Animation a = new DecelerateAnimation(100, 2.5);
        Thread.sleep(150);

        assertTrue(a.finished(Direction.FORWARDS));
        // elapsed is capped at 100, so x is exactly 1 and the output is exactly the end point,
        // which is why the tolerance is tight.
        assertEquals(2.5, a.getOutput(), 1e-9);
    }
}
