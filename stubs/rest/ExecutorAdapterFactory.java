// Thin REST client type: the default call adapters, answering on the given executor (Retrofit's
// own, handed the executor).
package rest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ExecutorAdapterFactory extends CallAdapter.Factory {

    private final Executor executor;

    public ExecutorAdapterFactory(Executor executor) {
        this.executor = executor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return retrofitAdapter(executor, returnType, annotations, retrofit);
    }

    /** Retrofit's own adapter for this type, its answers handed to the executor if one is given. */
    static CallAdapter<?, ?> retrofitAdapter(Executor executor, Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(retrofit.baseUrl());
        if (executor != null) {
            builder.callbackExecutor(executor);
        }
        return builder.build().callAdapter(returnType, annotations);
    }
}
