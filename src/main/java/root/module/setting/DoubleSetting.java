/*
 * A named double setting with fixed bounds. getValue and getNumber return the same field, and
 * setValue stores any value unchecked, so keeping it between min and max is left to callers.
 */
package root.module.setting;

public class DoubleSetting extends Setting {
    private double value;
    private final double min;
    private final double max;

    public DoubleSetting(String name, double value, double min, double max) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public double getValue() {
        return value;
    }

    public double getNumber() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
