package root.module.impl.render;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

import root.event.impl.EventRender3D;
import root.module.Module;
import root.module.setting.ModuleCategory;
import root.utils.mapper.Entity;
import root.utils.mapper.Mapper;
import root.utils.render.glutils.ColorUtil;
import root.utils.render.vec3.Vec3;

public class Trails extends Module {
    public Trails() {
        super("Trails", ModuleCategory.RENDER, 0);
        this.toggle();
    }

    private final List<TrailPoint> path = new ArrayList<>();
    private static final long TRAIL_DURATION = 5000L;

    private static class TrailPoint {
        Vec3 pos;
        long time;

        TrailPoint(Vec3 pos, long time) {
            this.pos = pos;
            this.time = time;
        }
    }

    @Override
    @Subscribe
    public void onRender3DEvent(EventRender3D e) {
        try {
            Mapper.partialTicks.setAccessible(true);
            Mapper.partialTicks.getFloat(Mapper.timer);
        } catch (Exception ignored) {
            return;
        }

        if (Entity.getLastTickPosX(Entity.getThePlayer()) != Entity.getPosX(Entity.getThePlayer())
                || Entity.getLastTickPosY(Entity.getThePlayer()) != Entity.getPosY(Entity.getThePlayer())
                || Entity.getLastTickPosZ(Entity.getThePlayer()) != Entity.getPosZ(Entity.getThePlayer())) {
            path.add(new TrailPoint(
                    new Vec3(Entity.getPosX(Entity.getThePlayer()),
                            Entity.getPosY(Entity.getThePlayer()),
                            Entity.getPosZ(Entity.getThePlayer())),
                    System.currentTimeMillis()));
        }

        long currentTime = System.currentTimeMillis();
        path.removeIf(point -> currentTime - point.time > TRAIL_DURATION);

        if (!path.isEmpty()) {
            renderLine(path, currentTime);
        }
    }

    @Override
    public void onEnable() {
        path.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        path.clear();
        super.onDisable();
    }

    public void renderLine(List<TrailPoint> path, long currentTime) {
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);

        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        // Layered glow, widest and faintest first

        // STAGE 1: Outer atmospheric aura - very far glow
        renderGlow(path, currentTime, 24.0f, 0.06f);

        // STAGE 2: Mid outer glow - far glow
        renderGlow(path, currentTime, 18.0f, 0.12f);

        // STAGE 3: Main glow body - medium glow
        renderGlow(path, currentTime, 14.0f, 0.20f);

        // STAGE 4: Inner bright glow
        renderGlow(path, currentTime, 10.0f, 0.30f);

        // STAGE 5: Core glow - bright
        renderGlow(path, currentTime, 7.0f, 0.45f);

        // STAGE 6: Main trail line
        renderMain(path, currentTime, 5.0f);

        // STAGE 7: Inner bright core, additive blending
        renderInner(path, currentTime, 3.0f);

        // CLEANUP
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glPopAttrib();
    }

    /**
     * Render a layer of the glow effect
     */
    private void renderGlow(List<TrailPoint> path, long currentTime,
            float width, float alphaMul) {
        GL11.glLineWidth(width);
        GL11.glBegin(GL11.GL_LINE_STRIP);

        int i = 0;
        for (TrailPoint tp : path) {
            float p = (float) i / path.size();
            long age = currentTime - tp.time;
            float ageFactor = 1.0f - ((float) age / TRAIL_DURATION);

            // Smooth fade in near the oldest end
            float fadeIn = i < 30 ? (float) i / 30.0f : 1.0f;
            int a = (int) (255 * ageFactor * fadeIn);

            Color c = getRainbowColor(p, currentTime);
            int fa = (int) (a * alphaMul);

            ColorUtil.color(new Color(c.getRed(), c.getGreen(), c.getBlue(), fa).getRGB(), fa / 255f);
            GL11.glVertex3d(tp.pos.xCoord - Entity.getRenderPosX(), tp.pos.yCoord - Entity.getRenderPosY(),
                    tp.pos.zCoord - Entity.getRenderPosZ());
            i++;
        }

        GL11.glEnd();
    }

    /**
     * Render the main trail line
     */
    private void renderMain(List<TrailPoint> path, long currentTime, float width) {
        GL11.glLineWidth(width);
        GL11.glBegin(GL11.GL_LINE_STRIP);

        int i = 0;
        for (TrailPoint tp : path) {
            float p = (float) i / path.size();
            long age = currentTime - tp.time;
            float ageFactor = 1.0f - ((float) age / TRAIL_DURATION);

            // Smooth fade in
            float fadeIn = i < 30 ? (float) i / 30.0f : 1.0f;
            int a = (int) (255 * ageFactor * fadeIn);

            Color c = getRainbowColor(p, currentTime);
            ColorUtil.color(new Color(c.getRed(), c.getGreen(), c.getBlue(), a).getRGB(), a / 255f);
            GL11.glVertex3d(tp.pos.xCoord - Entity.getRenderPosX(), tp.pos.yCoord - Entity.getRenderPosY(),
                    tp.pos.zCoord - Entity.getRenderPosZ());
            i++;
        }

        GL11.glEnd();
    }

    /**
     * Render the bright core of the trail
     */
    private void renderInner(List<TrailPoint> path, long currentTime, float width) {
        GL11.glLineWidth(width);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glBegin(GL11.GL_LINE_STRIP);

        int i = 0;
        for (TrailPoint tp : path) {
            float p = (float) i / path.size();
            long age = currentTime - tp.time;
            float ageFactor = 1.0f - ((float) age / TRAIL_DURATION);

            // Smooth fade in
            float fadeIn = i < 30 ? (float) i / 30.0f : 1.0f;
            int a = (int) (255 * ageFactor * fadeIn);

            Color c = getRainbowColorBright(p, currentTime);
            int fa = (int) (a * 0.90f);

            ColorUtil.color(new Color(c.getRed(), c.getGreen(), c.getBlue(), fa).getRGB(), fa / 255f);
            GL11.glVertex3d(tp.pos.xCoord - Entity.getRenderPosX(), tp.pos.yCoord - Entity.getRenderPosY(),
                    tp.pos.zCoord - Entity.getRenderPosZ());
            i++;
        }

        GL11.glEnd();
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private Color getRainbowColor(float position, long time) {
        float timeOffset = (time % 3000) / 3000.0f;
        float hue = (position + timeOffset) % 1.0f;
        // Saturated rainbow hue
        return Color.getHSBColor(hue, 0.85f, 1.0f);
    }

    private Color getRainbowColorBright(float position, long time) {
        float timeOffset = (time % 3000) / 3000.0f;
        float hue = (position + timeOffset) % 1.0f;
        // Brighter core color
        return Color.getHSBColor(hue, 0.60f, 1.0f);
    }
}
