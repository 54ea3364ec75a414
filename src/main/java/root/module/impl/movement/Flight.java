package root.module.impl.movement;

import com.google.common.eventbus.Subscribe;

import org.lwjgl.input.Keyboard;

import root.event.impl.RenderEvent;
import root.module.Module;
import root.module.setting.ModuleCategory;
import root.module.setting.NumberSetting;
import root.utils.mapper.Entity;

public class Flight extends Module {
    public static final NumberSetting speed = new NumberSetting("Speed", 1F, 0.5F, 5.0F);

    public Flight() {
        super("Fly", ModuleCategory.MOVEMENT, Keyboard.KEY_F);
        this.settings.add(speed);
    }

    @Subscribe
    public void onRender(RenderEvent event) {
        if (Entity.getThePlayer() == null) return;

        if (!Entity.getCurrentScreen().equals("null")) return;

        float yaw = Entity.getRotationYaw(Entity.getThePlayer());

        double moveForward = 0;
        double moveStrafe = 0;

        if (Keyboard.isKeyDown(Keyboard.KEY_W)) moveForward += 1;
        if (Keyboard.isKeyDown(Keyboard.KEY_S)) moveForward -= 1;
        if (Keyboard.isKeyDown(Keyboard.KEY_A)) moveStrafe += 1;
        if (Keyboard.isKeyDown(Keyboard.KEY_D)) moveStrafe -= 1;

        if (moveForward != 0 || moveStrafe != 0) {
            double length = Math.sqrt(moveForward * moveForward + moveStrafe * moveStrafe);
            moveForward /= length;
            moveStrafe /= length;

            double yawRad = Math.toRadians(yaw);

            double motionSpeed = speed.getNumber();

            double motionX = (moveForward * -Math.sin(yawRad) + moveStrafe * Math.cos(yawRad)) * motionSpeed;
            double motionZ = (moveForward * Math.cos(yawRad) + moveStrafe * Math.sin(yawRad)) * motionSpeed;

            Entity.setMotionX(motionX);
            Entity.setMotionZ(motionZ);
        } else {
            Entity.setMotionX(0);
            Entity.setMotionZ(0);
        }

        if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {
            Entity.setMotionY(speed.getNumber() * 0.85);
        } else if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
            Entity.setMotionY(-speed.getNumber() * 0.85);
        } else {
            Entity.setMotionY(-0.001);
        }
    }

    @Override
    public void onDisable() {
        if (Entity.getThePlayer() != null) {
            Entity.setMotionX(0);
            Entity.setMotionY(0);
            Entity.setMotionZ(0);
        }
        super.onDisable();
    }
}
