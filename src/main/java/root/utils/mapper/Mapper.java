/*
 * Reaches into the game by reflection. A static initializer finds the game instance through its
 * getMinecraft method, then the game's timer, then the timer's partial-ticks field. get, set and
 * invoke then work on any object by member name. Found fields are cached by class and name in one
 * shared map, and reflective failures are rethrown as IllegalStateException. If the initializer
 * fails it only prints to standard error, which leaves Minecraft, timer or partialTicks null for
 * later callers.
 */
package root.utils.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the game and its members by reflection, by name.
 */
public class Mapper {
    /** The game. */
    public static Object Minecraft;
    /** The game's timer, which holds {@link #partialTicks}. */
    public static Object timer;
    public static Field partialTicks;

    private static final Map<String, Field> fields = new HashMap<>();

    static {
        try {
            Minecraft = Class.forName("net.minecraft.client.Minecraft").getMethod("getMinecraft").invoke(null);
            timer = get(Minecraft, "timer");
            // Stores the Field itself, not a value, so reading it later gives the timer's value at
            // that moment.
            partialTicks = field(timer.getClass(), "renderPartialTicks");
        } catch (Exception e) {
            System.err.println("Mapper: the game was not found: " + e);
        }
    }

    /**
     * Walks from the given class up through its superclasses to find a declared field, so private
     * and inherited fields are found too. The first hit is made accessible and cached under the
     * starting class's name: a field declared in a superclass but looked up from a subclass is
     * cached under the subclass's key.
     */
    public static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        String key = owner.getName() + "." + name;
        Field found = fields.get(key);

        for (Class<?> c = owner; found == null && c != null; c = c.getSuperclass()) {
            try {
                found = c.getDeclaredField(name);
                found.setAccessible(true);
                fields.put(key, found);
            } catch (NoSuchFieldException ignored) {
            }
        }

        // Misses are never cached, so every failed lookup walks the whole hierarchy again before
        // throwing.
        if (found == null) throw new NoSuchFieldException(key);
        return found;
    }

    public static Object get(Object owner, String name) {
        try {
            return field(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner.getClass(), name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object invoke(Object owner, String name, Object... args) {
        try {
            for (Method m : owner.getClass().getMethods()) {
                // Matches only the name and the argument count, not the parameter types.
                // getMethods lists public methods, inherited ones included, so among same-count
                // overloads whichever it returns first is the one called.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    return m.invoke(owner, args);
                }
            }
            // Thrown inside the try block so that it gets wrapped in IllegalStateException like
            // every other reflective failure.
            throw new NoSuchMethodException(owner.getClass().getName() + "." + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
