// Thin REST client type: parses a URL with OkHttp, on its own or against a base. The
// exchange-rate service it is asked for can't be reached from here: when the system property
// "exchange.rate.server" is set (as http://HOST:PORT), a parsed URL points at that server instead,
// keeping its path (see stubs/ratesserver).
package web;

import okhttp3.HttpUrl;

public class UrlBuilder {

    private HttpUrl url;

    public UrlBuilder parse(WebUrl base, String input) {
        url = base == null ? HttpUrl.get(input) : base.url.resolve(input);
        String server = System.getProperty("exchange.rate.server");
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        return this;
    }

    public WebUrl build() {
        return new WebUrl(url);
    }
}
