/*
 * A named on/off setting: toggle flips the current state, setToggled overwrites it, and the
 * constructor gives the starting state.
 */
package root.module.setting;

public class BooleanSetting extends Setting {
    private boolean toggled;

    public BooleanSetting(String name, boolean toggled) {
        super(name);
        this.toggled = toggled;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public void toggle() {
        toggled = !toggled;
    }
}
