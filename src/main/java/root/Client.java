package root;

import com.google.common.eventbus.EventBus;

import root.event.impl.EventRender3D;
import root.event.impl.RenderEvent;
import root.event.impl.TickEvent;
import root.module.Module;
import root.module.ModuleManager;

/**
 * The client's start and the hooks that the game calls where the client is injected.
 */
public class Client {
    public static final EventBus EVENT_BUS = new EventBus();

    /** Once, when the game has started: builds the modules. */
    public static void start() {
        ModuleManager.init();
    }

    /** Each game tick. */
    public static void onTick() {
        EVENT_BUS.post(new TickEvent());
    }

    /** Each key press: toggles every module bound to that key (0 is no key). */
    public static void onKey(int key) {
        if (key == 0) {
            return;
        }
        for (Module module : ModuleManager.listAllModules()) {
            if (module.key == key) {
                module.toggle();
            }
        }
    }

    /** Each world frame, drawn relative to the render position. */
    public static void onRender3D() {
        EVENT_BUS.post(new EventRender3D());
    }

    /** Each overlay frame, with the scaled screen size. */
    public static void onRender2D(int screenWidth, int screenHeight) {
        EVENT_BUS.post(new RenderEvent(screenWidth, screenHeight));
    }
}
