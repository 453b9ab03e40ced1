package app.carousel;

public final class FlingSolver {
    public float friction;
    public float initialVelocity;

    public FlingSolver() {
    }

    public FlingSolver(int i) {
    }

    public V.c_2 computeFling(float f) {
        double computeSplineDeceleration = computeSplineDeceleration(f);
        double d = V.d_2.a;
        double d2 = d - 1.0d;
        return new V.c_2(f, (float) (Math.exp((d / d2) * computeSplineDeceleration) * (this.initialVelocity * this.friction)), (long) (Math.exp(computeSplineDeceleration / d2) * 1000.0d));
    }

    public double computeSplineDeceleration(float f) {
        float[] fArr = V.b_2.a;
        return Math.log((double) (Math.abs(f) * 0.35f) / (this.initialVelocity * this.friction));
    }
}
