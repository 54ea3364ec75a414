/*
 * Draws an animated rainbow effect on the ground each time Entity.onGround() becomes true after
 * having been false. Each landing creates a Circle at that position, and every 3D render event
 * draws all live circles. A circle is dropped once its fade animation has finished running
 * backwards. Each Circle drives its rings, wave rings, particles and centre splash from three
 * values: the expand output, the fade output and a time-based pulse. The static radius setting is
 * shared by the module and by every circle.
 */
package root.module.impl.render;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.lwjgl.opengl.GL11.*;

import org.lwjgl.input.Keyboard;

import root.event.impl.EventRender3D;
import root.module.Module;
import root.module.setting.DoubleSetting;
import root.module.setting.ModuleCategory;
import root.utils.mapper.Entity;
import root.utils.render.RenderUtil;
import root.utils.render.animations.Animation;
import root.utils.render.animations.Direction;
import root.utils.render.animations.impl.DecelerateAnimation;
import root.utils.render.glutils.ColorUtil;
import root.utils.render.glutils.GlStateManager;

public class JumpCircle extends Module {
    /**
     * Remembers that an earlier frame saw the entity off the ground, so only the change from
     * airborne to grounded spawns a circle, not every grounded frame.
     */
    private boolean inAir = false;
    /**
     * Static so the nested Circle class can read it. The Circle constructor reads it once for the
     * expand target, while drawCircle and drawParticles read the live value each frame, so
     * changing it mid-animation moves the fade threshold and the particle progress.
     */
    private static final DoubleSetting radius = new DoubleSetting("Radius", 2.5, 1, 10);

    private final List<Circle> circles = new ArrayList<>();
    /**
     * Finished circles are collected here during the draw loop, because removing from circles
     * while iterating over it would throw ConcurrentModificationException.
     */
    private final List<Circle> toRemove = new ArrayList<>();

    public JumpCircle() {
        super("JumpCircle", ModuleCategory.RENDER, Keyboard.KEY_J);
        toggle();
        settings.add(radius);
    }

    @Override
    @Subscribe
    public void onRender3DEvent(EventRender3D e) {
        if (!Entity.onGround()) {
            inAir = true;
        } else if (Entity.onGround() && inAir) {
            circles.add(new Circle(Entity.getPosX(), Entity.getPosY(), Entity.getPosZ()));
            inAir = false;
        }

        for (Circle circle : circles) {
            circle.drawCircle();

            // A circle is only removed after drawCircle has switched its fade to BACKWARDS and the
            // fade has run back to its start.
            if (circle.fadeAnimation != null && circle.fadeAnimation.finished(Direction.BACKWARDS)) {
                toRemove.add(circle);
            }
        }


        for (Circle circle : toRemove) {
            circles.remove(circle);
        }
        // Cleared so the next frame does not try to remove the same circles again.
        toRemove.clear();
    }

    private static class Circle {
        private final float x, y, z;
        private final Animation expandAnimation;
        private final Animation fadeAnimation;
        private final Animation pulseAnimation;
        private final List<Particle> particles = new ArrayList<>();
        /**
         * Time reference for the pulse phase, so each circle's pulse starts at the same point of
         * its sine wave.
         */
        private final long startTime;

        public Circle(double x, double y, double z) {
            this.x = (float) x;
            this.y = (float) y;
            this.z = (float) z;
            this.startTime = System.currentTimeMillis();
            this.fadeAnimation = new DecelerateAnimation(2000, 1);
            this.expandAnimation = new DecelerateAnimation(2500, (float) radius.getNumber());
            this.pulseAnimation = new DecelerateAnimation(800, 1);


            Random rand = new Random();
            // Creates 80 particles, each with a random angle in 0..2π, a speed in 0.015..0.055 and
            // a height in 0..0.4.
            for (int i = 0; i < 80; i++) {
                float angle = (float) (rand.nextDouble() * Math.PI * 2);
                float speed = 0.015f + rand.nextFloat() * 0.04f;
                particles.add(new Particle(angle, speed, rand.nextFloat() * 0.4f));
            }
        }

        public void drawCircle() {
            // Example with radius 2.5: once the expand output passes 2.0, the fade reverses while
            // the expansion keeps easing toward 2.5.
            if (expandAnimation.getOutput() > (float) radius.getNumber() * 0.8f)
                fadeAnimation.setDirection(Direction.BACKWARDS);

            glPushMatrix();
            GlStateManager.setAlphaLimit(0f);

            final float animation = expandAnimation.getOutput().floatValue();
            final float fade = fadeAnimation.getOutput().floatValue();
            // Ranges from 0.7 to 1.0 with a period of 2π·150 ≈ 942 ms, and multiplies the ring
            // alpha.
            final float pulse = (float) (Math.sin((System.currentTimeMillis() - startTime) / 150.0) * 0.15 + 0.85);

            GlStateManager.setup2DRendering();
            // With depth testing off, the effect draws over the terrain, and with the depth mask
            // off it doesn't hide later geometry. Both are restored in reverse order at the end of
            // the method.
            glDisable(GL_DEPTH_TEST);
            glDepthMask(false);
            glShadeModel(GL_SMOOTH);
            glEnable(GL_LINE_SMOOTH);
            glHint(GL_LINE_SMOOTH_HINT, GL_NICEST);

            final float pi2 = (float) Math.PI * 2f;
            // Subtracting the render position turns the stored world coordinates into
            // camera-relative ones for glVertex3f.
            final float xVal = (float) (x - Entity.getRenderPosX());
            final float yVal = (float) (y - Entity.getRenderPosY());
            final float zVal = (float) (z - Entity.getRenderPosZ());

            drawRainbowRing(xVal, yVal, zVal, animation, fade * pulse, pi2, 10, true);
            drawRainbowRing(xVal, yVal, zVal, animation * 0.7f, fade * pulse * 0.9f, pi2, 6, false);
            drawGlowRing(xVal, yVal, zVal, animation * 1.15f, fade * 0.5f, pi2);

            // Five wave rings start one after another. Ring n waits until the expansion reaches
            // n·0.12·radius. With radius 2.5, ring 4 appears after 1.2 and draws at alpha
            // fade·0.28.
            for (int ring = 0; ring < 5; ring++) {
                float ringDelay = ring * 0.12f;
                float ringAnim = Math.max(0, animation - ringDelay * (float) radius.getNumber());
                if (ringAnim > 0) {
                    drawWaveRing(xVal, yVal, zVal, ringAnim, fade * (0.6f - ring * 0.08f), pi2, ring);
                }
            }

            drawParticles(xVal, yVal, zVal, animation, fade);

            drawCenterSplash(xVal, yVal, zVal, fade * pulse, animation);

            glDisable(GL_LINE_SMOOTH);
            glShadeModel(GL_FLAT);
            glDepthMask(true);
            glEnable(GL_DEPTH_TEST);
            GlStateManager.end2DRendering();
            glPopMatrix();

            // Resets the colour so later rendering isn't tinted by the last vertex colour set
            // here.
            RenderUtil.resetColor();
            ColorUtil.color(-1);
        }

        private void drawRainbowRing(float xVal, float yVal, float zVal, float animation, float fade, float pi2, float thickness, boolean gradient) {
            glLineWidth(thickness);
            // In gradient mode the strip alternates outer and inner vertices, forming a band from
            // 0.75·r to r. The band fades from alpha 0.8·fade on the outer edge to 0.3·fade on the
            // inner edge. Otherwise a single outline is drawn.
            glBegin(gradient ? GL_TRIANGLE_STRIP : GL_LINE_LOOP);

            long time = System.currentTimeMillis();

            // There are 91 vertices. The one at i = 90 repeats the angle 2π, the same point as i =
            // 0, so the shape closes without a gap.
            for (int i = 0; i <= 90; i++) {
                float angle = (pi2 * i) / 90f;
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);

                // Hue spreads once around the ring and shifts a full cycle every 2 s. For example,
                // i = 45 at time % 2000 = 1000 gives 0.5 + 0.5, which wraps to 0.
                float hue = ((float) i / 90f + (time % 2000) / 2000f) % 1.0f;
                Color rainbowColor = Color.getHSBColor(hue, 1.0f, 1.0f);

                if (gradient) {
                    ColorUtil.color(rainbowColor.getRGB(), fade * 0.8f);
                    glVertex3f(xVal + animation * cos, yVal, zVal + animation * sin);
                    ColorUtil.color(rainbowColor.getRGB(), fade * 0.3f);
                    float innerAnim = animation * 0.75f;
                    glVertex3f(xVal + innerAnim * cos, yVal, zVal + innerAnim * sin);
                } else {
                    ColorUtil.color(rainbowColor.getRGB(), fade);
                    glVertex3f(xVal + animation * cos, yVal, zVal + animation * sin);
                }
            }
            glEnd();
        }

        private void drawGlowRing(float xVal, float yVal, float zVal, float animation, float fade, float pi2) {
            glLineWidth(18);
            glBegin(GL_LINE_LOOP);

            long time = System.currentTimeMillis();

            for (int i = 0; i <= 90; i++) {
                float angle = (pi2 * i) / 90f;
                float hue = ((float) i / 90f + (time % 2000) / 2000f) % 1.0f;
                Color color = Color.getHSBColor(hue, 0.9f, 1.0f);

                ColorUtil.color(color.getRGB(), fade * 0.4f);
                glVertex3f(xVal + animation * (float) Math.cos(angle), yVal, zVal + animation * (float) Math.sin(angle));
            }
            glEnd();
        }

        private void drawWaveRing(float xVal, float yVal, float zVal, float animation, float fade, float pi2, int ringIndex) {
            glLineWidth(4);
            glBegin(GL_LINE_LOOP);

            long time = System.currentTimeMillis();
            float waveOffset = (time % 1500) / 1500f;

            for (int i = 0; i <= 90; i++) {
                float angle = (pi2 * i) / 90f;
                // Gives four bumps around the ring. They drift with waveOffset, which cycles every
                // 1.5 s, and the ringIndex phase shift keeps the rings out of step. The radius
                // varies by ±15% and the height by ±0.08.
                float wave = (float) Math.sin(angle * 4 + waveOffset * Math.PI * 2 + ringIndex);
                float waveRadius = animation * (1 + wave * 0.15f);

                float hue = ((float) i / 90f + waveOffset + ringIndex * 0.15f) % 1.0f;
                Color color = Color.getHSBColor(hue, 1.0f, 1.0f);

                ColorUtil.color(color.getRGB(), fade);
                glVertex3f(xVal + waveRadius * (float) Math.cos(angle),
                        yVal + wave * 0.08f,
                        zVal + waveRadius * (float) Math.sin(angle));
            }
            glEnd();
        }

        private void drawParticles(float xVal, float yVal, float zVal, float animation, float fade) {
            glPointSize(6);
            glBegin(GL_POINTS);

            long time = System.currentTimeMillis();
            // Runs from 0 to 1 as the expansion approaches the radius, and scales both the outward
            // drift and the lift of the particles.
            float animProgress = animation / (float) radius.getNumber();

            for (Particle p : particles) {
                // Example with animation = radius = 2.5, startRadius 0.2 and speed 0.03: 2.5·0.5 +
                // 0.03·1·50 = 2.75.
                float particleRadius = animation * (0.3f + p.startRadius) + p.speed * animProgress * 50;
                float px = xVal + (float) Math.cos(p.angle) * particleRadius;
                float py = yVal + p.height * animProgress;
                float pz = zVal + (float) Math.sin(p.angle) * particleRadius;

                float hue = ((p.angle / (float) (Math.PI * 2)) + (time % 1500) / 1500f) % 1.0f;
                Color color = Color.getHSBColor(hue, 1.0f, 1.0f);

                ColorUtil.color(color.getRGB(), fade);
                glVertex3f(px, py, pz);
            }
            glEnd();
        }

        /**
         * Splash effect in the center
         */
        private void drawCenterSplash(float xVal, float yVal, float zVal, float fade, float animation) {
            glPointSize(3);
            glBegin(GL_POINTS);

            long time = System.currentTimeMillis();
            // Seeding from the circle's place in the world keeps the splash points in place
            // between frames while the camera moves.
            Random rand = new Random((long) (x * 1000 + y * 1000 + z * 1000));

            int splashPoints = 30;
            for (int i = 0; i < splashPoints; i++) {
                float angle = (float) (rand.nextDouble() * Math.PI * 2);
                // The spread shrinks as the expansion grows and reaches 0 at animation 3. Past 3
                // it turns negative, which places the point on the opposite side of the centre.
                float distance = rand.nextFloat() * 0.3f * (1f - animation / 3f);
                float px = xVal + (float) Math.cos(angle) * distance;
                float py = yVal + 0.01f + rand.nextFloat() * 0.05f;
                float pz = zVal + (float) Math.sin(angle) * distance;

                float hue = ((angle / (float) (Math.PI * 2)) + (time % 1000) / 1000f) % 1.0f;
                Color color = Color.getHSBColor(hue, 1.0f, 1.0f);

                // Each point's alpha falls between 0.6·fade and fade. Because of the fixed seed,
                // each point keeps the same value every frame.
                float alpha = fade * (0.6f + rand.nextFloat() * 0.4f);
                ColorUtil.color(color.getRGB(), alpha);
                glVertex3f(px, py, pz);
            }
            glEnd();
        }
    }

    private static class Particle {
        float angle;
        float speed;
        float startRadius;
        float height;

        Particle(float angle, float speed, float height) {
            this.angle = angle;
            this.speed = speed;
            // Drawn from a new Random rather than the one passed in by Circle, in the range
            // 0..0.5, and widens the particle's distance from the ring.
            this.startRadius = new Random().nextFloat() * 0.5f;
            this.height = height;
        }
    }
}
