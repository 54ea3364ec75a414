package root.module.setting;

/**
 * A named float setting with fixed bounds. getValue and getNumber return the same field, and
 * setNumber stores any value unchecked, so callers must keep it between min and max.
 */
public class NumberSetting extends Setting {
    private float value;
    private final float min;
    private final float max;

    public NumberSetting(String name, float value, float min, float max) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public float getValue() {
        return value;
    }

    public float getNumber() {
        return value;
    }

    public void setNumber(float value) {
        this.value = value;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
