package root.module.impl.movement;

import com.google.common.eventbus.Subscribe;

import org.lwjgl.opengl.GL11;

import root.event.impl.EventRender3D;
import root.event.impl.TickEvent;
import root.module.Module;
import root.module.impl.render.ClickGUI;
import root.module.setting.ModuleCategory;
import root.module.setting.NumberSetting;
import root.utils.mapper.Entity;
import root.utils.mapper.Mapper;
import root.utils.render.glutils.ColorUtil;

public class TargetStrafe extends Module {
    public final NumberSetting speed;

    private float angle;

    private Object lastTarget;

    public TargetStrafe() {
        this("TargetStrafe", ModuleCategory.MOVEMENT, 0, new NumberSetting("Speed", 1F, 0.1F, 3F));
    }

    public TargetStrafe(String name, ModuleCategory cat, int key, NumberSetting speed) {
        super(name, cat, key);

        this.speed = speed;

        this.settings.add(speed);
    }

    private double getMinDistance() {
        return 2.0;
    }

    private double getMaxDistance() {
        return 3.0;
    }

    private double getTargetDistance() {
        return getDistance(lastTarget);
    }

    private double getRadius() {
        return Math.max(getMinDistance(), Math.min(getMaxDistance(), getTargetDistance()));
    }

    private Object getClosestEnemy() {
        Object player = Entity.getThePlayer();
        Object closest = null;
        double closestDistance = getMaxDistance() * 2;

        for (Object entity : Entity.getPlayerEntitiesInWorld()) {
            if (entity == player || Entity.getEntityHealth(entity) <= 0) continue;

            double distance = getDistance(entity);
            if (distance <= closestDistance) {
                closest = entity;
                closestDistance = distance;
            }
        }

        return closest;
    }

    @Override
    public void onEnable() {
        lastTarget = null;
    }

    @Override
    public void onDisable() {
        lastTarget = null;
    }

    private float getDistance(Object o) {
        double dx = Entity.getPosX(o) - Entity.getPosX();
        double dz = Entity.getPosZ(o) - Entity.getPosZ();
        return (float) Math.sqrt(dx * dx + dz * dz);
    }

    @Subscribe
    public void onTick(TickEvent tickEvent) {
        Object target = getClosestEnemy();

        if (target == null) {
            lastTarget = null;
            return;
        }

        if (target != lastTarget) {
            lastTarget = target;
            angle = (float) Math.atan2(Entity.getPosZ() - Entity.getPosZ(target), Entity.getPosX() - Entity.getPosX(target));
        }

        double radius = getRadius();
        double moveSpeed = 0.2873 * speed.getNumber();
        angle += (float) (moveSpeed / radius);

        double dx = Entity.getPosX(target) + Math.cos(angle) * radius - Entity.getPosX();
        double dz = Entity.getPosZ(target) + Math.sin(angle) * radius - Entity.getPosZ();
        double length = Math.sqrt(dx * dx + dz * dz);

        Entity.setMotionX(dx / length * moveSpeed);
        Entity.setMotionZ(dz / length * moveSpeed);
    }

    @Subscribe
    public void onRender3D(EventRender3D eventRender3D) {
        if (lastTarget == null) return;

        float pTicks;
        try {
            pTicks = Mapper.partialTicks.getFloat(Mapper.timer);
        } catch (Exception e) {
            return;
        }

        double x = Entity.getLastTickPosX(lastTarget) + (Entity.getPosX(lastTarget) - Entity.getLastTickPosX(lastTarget)) * pTicks;
        double y = Entity.getLastTickPosY(lastTarget) + (Entity.getPosY(lastTarget) - Entity.getLastTickPosY(lastTarget)) * pTicks;
        double z = Entity.getLastTickPosZ(lastTarget) + (Entity.getPosZ(lastTarget) - Entity.getLastTickPosZ(lastTarget)) * pTicks;

        renderCircle(x - Entity.getRenderPosX(), y - Entity.getRenderPosY(), z - Entity.getRenderPosZ(), (float) getRadius());
    }

    private void renderCircle(double x, double y, double z, float radius) {
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glLineWidth(2f);
        ColorUtil.color(ClickGUI.clientColor);

        GL11.glBegin(GL11.GL_LINE_LOOP);
        for (int i = 0; i < 64; i++) {
            double a = Math.PI * 2 * i / 64;
            GL11.glVertex3d(x + Math.cos(a) * radius, y, z + Math.sin(a) * radius);
        }
        GL11.glEnd();

        GL11.glPopAttrib();
    }
}
