// Thin REST client type: makes calls with OkHttp's client. The exchange-rate service it is asked
// for can't be reached from here: when the system property "exchange.rate.server" is set (as
// http://HOST:PORT), every request goes to that server instead, keeping its path (see
// stubs/ratesserver).
package web;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WebClient implements Call.Factory {

    private final OkHttpClient client;

    public WebClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty("exchange.rate.server");
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        client = builder.build();
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
