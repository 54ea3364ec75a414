package root.module.impl.movement;

import com.google.common.eventbus.Subscribe;

import root.event.impl.EventRender3D;
import root.event.impl.TickEvent;
import root.module.Module;
import root.module.setting.ModuleCategory;
import root.module.setting.NumberSetting;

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
        return 0;
    }

    private double getMaxDistance() {
        return 0;
    }

    private double getTargetDistance() {
        return 0;
    }

    private Object getClosestEnemy() {
        return null;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {

    }

    private float getDistance(Object o) {
        return 0;
    }

    @Subscribe
    public void onTick(TickEvent tickEvent) {

    }

    @Subscribe
    public void onRender3D(EventRender3D eventRender3D) {
    }

    private void renderCircle(double x, double y, double z, float radius) {
    }
}
