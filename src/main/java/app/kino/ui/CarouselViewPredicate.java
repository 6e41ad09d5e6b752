/*
 * Shared predicate that returns Boolean true only when its argument is a HorizontalCarouselView;
 * null gives false.
 */
package app.kino.ui;

import callbacks.ErrorHandler;
import ru.obsavel.android.ui.view.HorizontalCarouselView;

public final class CarouselViewPredicate implements ErrorHandler {
    public static final CarouselViewPredicate instance = new CarouselViewPredicate();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof HorizontalCarouselView);
    }
}
