/*
 * A named choice among a fixed list of mode names.
 */
package root.module.setting;

import java.util.Arrays;
import java.util.List;

public class ModeSetting extends Setting {
    public final List<String> values;
    private String value;

    public ModeSetting(String name, String value, String... modes) {
        super(name);
        this.value = value;
        this.values = Arrays.asList(modes);
    }

    public String getValue() {
        return value;
    }

    public void setMode(String value) {
        this.value = value;
    }

    public void cycle() {
        // Moves to the next mode and wraps around: with modes A, B, C the value C (index 2)
        // becomes index 3 % 3 = 0, which is A. A value not in the list has index -1 and becomes
        // the first mode. An empty list throws ArithmeticException.
        value = values.get((values.indexOf(value) + 1) % values.size());
    }
}
