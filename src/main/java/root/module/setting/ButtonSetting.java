/*
 * A named setting that runs its stored Runnable every time execute is called.
 */
package root.module.setting;

public class ButtonSetting extends Setting {
    private final Runnable action;

    public ButtonSetting(String name, Runnable action) {
        super(name);
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
