// Thin REST client type: the default call adapters, answering on the given executor (Retrofit's
// own, handed the executor).
package rest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ExecutorAdapterFactory extends AdapterFactory {

    private final Executor executor;

    public ExecutorAdapterFactory(Executor executor) {
        this.executor = executor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return retrofitAdapter(executor, returnType, annotations, retrofit);
    }
}
