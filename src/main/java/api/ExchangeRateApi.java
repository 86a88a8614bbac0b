package api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The exchange-rate service, relative to its base URL: the latest rates of one base currency, as
 * {"base": "LKR", "rates": {"USD": 0.0033, ...}} (units of each currency for one of the base).
 */
public interface ExchangeRateApi {

    @GET("latest")
    Call<JsonObject> getRates();
}
