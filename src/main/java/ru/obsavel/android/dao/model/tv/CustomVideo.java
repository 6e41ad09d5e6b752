/*
 * Video whose URL is fixed by the constructor and returned unchanged by getUrl.
 */
package ru.obsavel.android.dao.model.tv;

import ru.obsavel.android.dao.model.Video;

public final class CustomVideo extends Video {
    private final String url;
    public CustomVideo(String url) {
        this.url = url;
    }
    @Override
    public String getUrl() {
        return this.url;
    }
}
