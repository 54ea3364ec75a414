/*
 * Keeps the client's one static module list and looks modules up in it. init fills the list in a
 * fixed order, and that is the order in which listAllModules returns them and the key hook visits
 * them. Nothing stops init from running twice, which would append a second set of modules.
 */
package root.module;

import java.util.ArrayList;
import java.util.List;

import root.module.impl.combat.Velocity;
import root.module.impl.movement.Flight;
import root.module.impl.movement.Glight;
import root.module.impl.movement.Speed;
import root.module.impl.movement.TargetStrafe;
import root.module.impl.render.ClickGUI;
import root.module.impl.render.JumpCircle;
import root.module.impl.render.SimsESP;
import root.module.impl.render.Trails;

public class ModuleManager {
    private static final List<Module> modules = new ArrayList<>();

    /** Builds the modules; ClickGUI already reads the list while it is being filled. */
    public static void init() {
        modules.add(new Velocity());
        modules.add(new Flight());
        modules.add(new Glight());
        modules.add(new Speed());
        modules.add(new TargetStrafe());
        modules.add(new ClickGUI());
        modules.add(new JumpCircle());
        modules.add(new SimsESP());
        modules.add(new Trails());
    }

    public static List<Module> listAllModules() {
        // Returns the field itself, so callers see, and can change, the live registry.
        return modules;
    }

    /**
     * Scans the list in order and returns the first module whose name matches ignoring case, or
     * null if none does. For example, "fly" finds the module named "Fly".
     */
    public static Module getModule(String name) {
        for (Module module : modules) {
            if (module.getName().equalsIgnoreCase(name)) {
                return module;
            }
        }
        return null;
    }
}
