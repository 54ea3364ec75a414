/*
 * Base class of the setting types, holding only a fixed name.
 */
package root.module.setting;

public class Setting {
    private final String name;

    public Setting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
