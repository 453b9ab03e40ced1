package app.carousel;

public final class FlingSolver {
    public float friction;
    public float initialVelocity;

    public FlingSolver() {
    }

    public FlingSolver(int i) {
    }

    public androidx.compose.animation.FlingCalculator.FlingInfo computeFling(float f) {
        double computeSplineDeceleration = computeSplineDeceleration(f);
        // Compose keeps its DecelerationRate private; it is the platform scroller's ln(0.78) / ln(0.9), as a float.
        double d = (float) (Math.log(0.78d) / Math.log(0.9d));
        double d2 = d - 1.0d;
        return new androidx.compose.animation.FlingCalculator.FlingInfo(f, (float) (Math.exp((d / d2) * computeSplineDeceleration) * (this.initialVelocity * this.friction)), (long) (Math.exp(computeSplineDeceleration / d2) * 1000.0d));
    }

    public double computeSplineDeceleration(float f) {
        return Math.log((double) (Math.abs(f) * 0.35f) / (this.initialVelocity * this.friction));
    }
}
