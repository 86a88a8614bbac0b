// Thin REST client type: the adapter for CompletableFuture results (Retrofit's own).
package rest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Answers only CompletableFuture return types, with a fresh Retrofit's default adapter.
 */
public class FutureAdapterFactory extends CallAdapter.Factory {

    public static final FutureAdapterFactory INSTANCE = new FutureAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != CompletableFuture.class) {
            return null;
        }
        return ExecutorAdapterFactory.retrofitAdapter(null, returnType, annotations, retrofit);
    }
}
