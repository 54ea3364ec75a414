/*
 * Base class for a switchable feature with a name, category, key bind, settings list and on/off
 * state. Toggling registers the module on the client's Guava event bus before onEnable, and
 * unregisters it before onDisable. Its subscribed handlers therefore run only while it is on. The
 * three empty hooks are for subclasses to override.
 */
package root.module;

import java.util.ArrayList;
import java.util.List;

import root.Client;
import root.event.impl.EventRender3D;
import root.module.setting.ModuleCategory;
import root.module.setting.Setting;

public class Module {
    private final String name;
    public ModuleCategory cat;
    /**
     * Compared against each key press by the client's key hook; a value of 0 is never matched,
     * because that hook returns early on 0.
     */
    public int key;
    public List<Setting> settings = new ArrayList<>();
    private boolean toggled;

    public Module(String name, ModuleCategory cat, int key) {
        this.name = name;
        this.cat = cat;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public boolean isToggled() {
        return toggled;
    }

    /** Turns the module on or off; only a module that is on is registered on the event bus. */
    public void toggle() {
        toggled = !toggled;

        if (toggled) {
            Client.EVENT_BUS.register(this);
            onEnable();
        } else {
            Client.EVENT_BUS.unregister(this);
            onDisable();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onRender3DEvent(EventRender3D event) {
    }
}
