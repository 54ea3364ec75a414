package root.module.impl.combat;

import org.lwjgl.input.Keyboard;

import root.module.Module;
import root.module.setting.ModuleCategory;

public class Velocity extends Module {
    public Velocity(){
        super("Velocity", ModuleCategory.COMBAT, Keyboard.KEY_N);

        this.toggle();
    }
}
