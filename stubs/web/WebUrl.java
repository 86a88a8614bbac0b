// Thin REST client type: a parsed URL (OkHttp's HttpUrl), with its path segments.
package web;

import java.util.List;

import okhttp3.HttpUrl;

public class WebUrl {

    public final HttpUrl url;
    public final List<String> pathSegments;

    WebUrl(HttpUrl url) {
        this.url = url;
        this.pathSegments = url.pathSegments();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
