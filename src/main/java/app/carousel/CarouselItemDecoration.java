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

import q2.T_2;
import q2.W_2;

public final class CarouselItemDecoration extends T_2 {
    public final Paint linePaint = new Paint();
    public final List items = Collections.unmodifiableList(new ArrayList());

    public CarouselItemDecoration() {
        linePaint.setStrokeWidth(5.0f);
        linePaint.setColor(-65281);
    }

    @Override // q2.T_2
    public final void h(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.linePaint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131099890));
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            S3.d_2 item = (S3.d_2) it.next();
            item.getClass();
            ThreadLocal threadLocal = J1.a_2.a;
            // Blend of magenta and blue with a fraction of 0, channel by channel.
            paint.setColor(Color.argb((int) ((Color.alpha(-16776961) * 0.0f) + (Color.alpha(-65281) * 1.0f)), (int) ((Color.red(-16776961) * 0.0f) + (Color.red(-65281) * 1.0f)), (int) ((Color.green(-16776961) * 0.0f) + (Color.green(-65281) * 1.0f)), (int) ((Color.blue(-16776961) * 0.0f) + (Color.blue(-65281) * 1.0f))));
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).G0()) {
                CarouselAnchor carouselAnchor = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int start;
                switch (carouselAnchor.mode) {
                    case 0:
                        start = 0;
                        break;
                    default:
                        start = carouselAnchor.layoutManager.K();
                        break;
                }
                CarouselAnchor carouselAnchor2 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int end;
                switch (carouselAnchor2.mode) {
                    case 0:
                        end = carouselAnchor2.layoutManager.o;
                        break;
                    default:
                        {
                            W_2 layoutManager = carouselAnchor2.layoutManager;
                            end = layoutManager.o - layoutManager.H();
                            break;
                        }
                }
                canvas.drawLine(0.0f, start, 0.0f, end, paint);
            } else {
                CarouselAnchor carouselAnchor3 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int start;
                switch (carouselAnchor3.mode) {
                    case 0:
                        start = carouselAnchor3.layoutManager.I();
                        break;
                    default:
                        start = 0;
                        break;
                }
                CarouselAnchor carouselAnchor4 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int end;
                switch (carouselAnchor4.mode) {
                    case 0:
                        {
                            W_2 layoutManager = carouselAnchor4.layoutManager;
                            end = layoutManager.n - layoutManager.J();
                            break;
                        }
                    default:
                        end = carouselAnchor4.layoutManager.n;
                        break;
                }
                canvas.drawLine(start, 0.0f, end, 0.0f, paint);
            }
        }
    }
}
