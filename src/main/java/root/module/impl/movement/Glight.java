package root.module.impl.movement;

import com.google.common.eventbus.Subscribe;

import org.lwjgl.input.Keyboard;

import root.event.impl.RenderEvent;
import root.module.Module;
import root.module.setting.ModuleCategory;
import root.utils.mapper.Entity;

public class Glight extends Module {

    public Glight() {
        super("Glight", ModuleCategory.MOVEMENT, Keyboard.KEY_G);
    }

    @Subscribe
    public void onRender(RenderEvent event) {
        if (Entity.getThePlayer() == null) return;

        if (!Entity.getCurrentScreen().equals("null")) return;

        if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {
            Entity.setMotionY(0.42);
        } else if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
            Entity.setMotionY(-0.42);
        } else {
            Entity.setMotionY(-0.06);
        }
    }
}
