/*
 * Ease-out curve 1 - (1 - x)²: it rises fast and then slows, so x = 0.5 already gives 0.75.
 */
package root.utils.render.animations.impl;

import root.utils.render.animations.Animation;

public class DecelerateAnimation extends Animation {
    public DecelerateAnimation(int duration, double endPoint) {
        super(duration, endPoint);
    }

    @Override
    protected double getEquation(double x) {
        return 1 - (1 - x) * (1 - x);
    }
}
