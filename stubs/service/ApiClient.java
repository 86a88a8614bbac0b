// Thin REST client type (the client as the exchange screen builds it, field by field): it hands
// the work on to a real Retrofit built from those fields, once, on first use.
package service;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import web.WebUrl;

public class ApiClient {

    public Map<Method, Object> serviceMethodCache;
    public Call.Factory callFactory;
    public WebUrl baseUrl;
    public List<Converter.Factory> converterFactories;
    public List<CallAdapter.Factory> callAdapterFactories;
    public boolean validateEagerly;
    private Retrofit retrofit;

    /** The Retrofit-made service that serves this method, made (and, if eager, checked) once. */
    public Object loadServiceMethod(Method method) {
        return serviceMethodCache.computeIfAbsent(method, m -> retrofit().create(m.getDeclaringClass()));
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl.url)
                    .callFactory(callFactory)
                    .validateEagerly(validateEagerly);
            converterFactories.forEach(builder::addConverterFactory);
            callAdapterFactories.forEach(builder::addCallAdapterFactory);
            retrofit = builder.build();
        }
        return retrofit;
    }
}
