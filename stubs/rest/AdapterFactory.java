// Thin REST client type: a call adapter factory that hands the lookup on to the adapters that a
// real Retrofit makes itself.
package rest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public abstract class AdapterFactory extends CallAdapter.Factory {

    /** Retrofit's own adapter for this type, its answers handed to the executor if one is given. */
    static CallAdapter<?, ?> retrofitAdapter(Executor executor, Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(retrofit.baseUrl());
        if (executor != null) {
            builder.callbackExecutor(executor);
        }
        return builder.build().callAdapter(returnType, annotations);
    }
}
