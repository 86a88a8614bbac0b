// Thin REST client type: the handler behind a service proxy, handing each call on to the
// Retrofit-made service of the client.
package rest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import service.ApiClient;

public class ServiceInvocationHandler implements InvocationHandler {

    private final ApiClient client;

    public ServiceInvocationHandler(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(client.loadServiceMethod(method), args);
    }
}
