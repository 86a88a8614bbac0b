// Thin REST client type: JSON converters, handed on to Retrofit's Gson converter.
package converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import json.JsonEngine;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverters extends Converter.Factory {

    private final GsonConverterFactory gson;

    public JsonConverters(JsonEngine engine) {
        gson = GsonConverterFactory.create(engine.gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gson.responseBodyConverter(type, annotations, retrofit);
    }
}
