package support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.daltato.loancalculator.R;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the rate service's answer for the exchange screen and its progress dialog: it fills the
 * currency rows (each currency's rate for one unit of the base, and one unit's value in the base)
 * and dismisses the dialog, or dismisses it and says that the rates could not be loaded.
 */
public class RatesCallback implements Callback<JsonObject> {

    private static final String[] CURRENCIES = {"USD", "GBP", "EUR", "INR", "CAD", "AUD"};
    private static final int[] RATE_VIEWS = {R.id.usd_rate, R.id.pound_rate, R.id.euro_rate,
            R.id.rupee_rate, R.id.cad_rate, R.id.aud_rate};
    private static final int[] VALUE_VIEWS = {R.id.usd_value_rate, R.id.pound_value_rate,
            R.id.euro_value_rate, R.id.rupee_value_rate, R.id.cad_value_rate, R.id.aud_value_rate};

    private final Activity activity;
    private final ProgressDialog progressDialog;

    public RatesCallback(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        JsonObject rates = body.getAsJsonObject("rates");
        ((TextView) activity.findViewById(R.id.base_rate)).setText(body.get("base").getAsString());
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        for (int i = 0; i < CURRENCIES.length; i++) {
            double rate = rates.get(CURRENCIES[i]).getAsDouble();
            ((TextView) activity.findViewById(RATE_VIEWS[i])).setText(String.valueOf(rate));
            ((TextView) activity.findViewById(VALUE_VIEWS[i])).setText(formatter.format(1 / rate));
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Could not load the rates", Toast.LENGTH_SHORT).show();
    }
}
