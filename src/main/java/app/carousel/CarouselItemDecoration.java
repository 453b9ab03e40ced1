package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import graphics.util.ColorUtils;

public final class CarouselItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint linePaint = new Paint();
    public final List items = Collections.unmodifiableList(new ArrayList());

    public CarouselItemDecoration() {
        linePaint.setStrokeWidth(5.0f);
        linePaint.setColor(-65281);
    }

    @Override // q2.T_2
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Paint paint = this.linePaint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131099890));
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object item = it.next(); // a KeylineState.Keyline (package-private in Material)
            item.getClass();
            ThreadLocal threadLocal = ColorUtils.threadLocalCache;
            // Blend of magenta and blue with a fraction of 0, channel by channel.
            paint.setColor(Color.argb((int) ((Color.alpha(-16776961) * 0.0f) + (Color.alpha(-65281) * 1.0f)), (int) ((Color.red(-16776961) * 0.0f) + (Color.red(-65281) * 1.0f)), (int) ((Color.green(-16776961) * 0.0f) + (Color.green(-65281) * 1.0f)), (int) ((Color.blue(-16776961) * 0.0f) + (Color.blue(-65281) * 1.0f))));
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                CarouselAnchor carouselAnchor = new CarouselAnchor((CarouselLayoutManager) recyclerView.getLayoutManager(), 1); // the private orientationHelper; horizontal here
                int start;
                switch (carouselAnchor.mode) {
                    case 0:
                        start = 0;
                        break;
                    default:
                        start = carouselAnchor.layoutManager.getPaddingTop();
                        break;
                }
                CarouselAnchor carouselAnchor2 = new CarouselAnchor((CarouselLayoutManager) recyclerView.getLayoutManager(), 1);
                int end;
                switch (carouselAnchor2.mode) {
                    case 0:
                        end = carouselAnchor2.layoutManager.getHeight();
                        break;
                    default:
                        {
                            CarouselLayoutManager layoutManager = carouselAnchor2.layoutManager;
                            end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                            break;
                        }
                }
                canvas.drawLine(0.0f, start, 0.0f, end, paint);
            } else {
                CarouselAnchor carouselAnchor3 = new CarouselAnchor((CarouselLayoutManager) recyclerView.getLayoutManager(), 0); // vertical here
                int start;
                switch (carouselAnchor3.mode) {
                    case 0:
                        start = carouselAnchor3.layoutManager.getPaddingLeft();
                        break;
                    default:
                        start = 0;
                        break;
                }
                CarouselAnchor carouselAnchor4 = new CarouselAnchor((CarouselLayoutManager) recyclerView.getLayoutManager(), 0);
                int end;
                switch (carouselAnchor4.mode) {
                    case 0:
                        {
                            CarouselLayoutManager layoutManager = carouselAnchor4.layoutManager;
                            end = layoutManager.getWidth() - layoutManager.getPaddingRight();
                            break;
                        }
                    default:
                        end = carouselAnchor4.layoutManager.getWidth();
                        break;
                }
                canvas.drawLine(start, 0.0f, end, 0.0f, paint);
            }
        }
    }
}
