// Thin REST client type: parses a URL with OkHttp, on its own or against a base.
package web;

import okhttp3.HttpUrl;

public class UrlBuilder {

    private HttpUrl url;

    public UrlBuilder parse(WebUrl base, String input) {
        url = base == null ? HttpUrl.get(input) : base.url.resolve(input);
        return this;
    }

    public WebUrl build() {
        return new WebUrl(url);
    }
}
