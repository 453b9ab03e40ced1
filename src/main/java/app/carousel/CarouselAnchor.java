package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselAnchor {
    public final int kind;
    public int mode;
    public CarouselLayoutManager layoutManager;

    public CarouselAnchor(int i) {
        this.kind = i;
    }

    public final int getAnchorOffset() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                if (carouselLayoutManager.isHorizontal() && carouselLayoutManager.getLayoutDirection() == 1) { // isLayoutRtl() is package-private
                    return carouselLayoutManager.getWidth();
                }
                return 0;
        }
    }

    public CarouselAnchor(CarouselLayoutManager carouselLayoutManager, int i) {
        this(i == 1 ? 0 : 1);
        this.mode = i;
        this.layoutManager = carouselLayoutManager;
    }
}
