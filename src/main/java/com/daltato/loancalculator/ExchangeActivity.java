/*
 * Shows a screen of exchange rates. onCreate locks the screen to portrait, asks the consent SDK
 * for an update and starts ads when consent already allows them, then shows a blocking progress
 * dialog. Without a network it stops with a toast. Otherwise it builds a shared REST client in
 * ClientHolder on first use, checks the ExchangeRateApi interface, and starts a getRates request
 * whose RatesCallback receives this activity and the dialog. The adsInitialized flag makes ad
 * startup run at most once for each activity instance.
 */
package com.daltato.loancalculator;

import support.RatesCallback;

import startup.ActivitySetup;

import service.ApiClient;

import cache.ClientHolder;

import listeners.ClickHandler;
import listeners.ConsentListener;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import web.UrlBuilder;
import web.WebUrl;

import okhttp3.OkHttpClient;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import base.BaseActivity;

import api.ExchangeRateApi;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import rest.ExecutorAdapterFactory;
import rest.FutureAdapterFactory;
import rest.OptionalConverters;
import rest.RuntimePlatform;
import rest.ServiceInvocationHandler;
import rest.StandardConverters;

import retrofit2.CallAdapter;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

public class ExchangeActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;
    public ConsentInformation consentInformation;
    /**
     * Guards initAds so SDK initialization and the banner request run once for each activity
     * instance, however many times initAds is called.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public final String TAG = "SplashActivity";

    public final void initAds() {
        // getAndSet(true) tests and sets the flag in one atomic step, so a second or concurrent
        // call sees true and returns here.
        if (this.adsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
        AdView adView = findViewById(R.id.adView);
        BaseAdView bannerView = findViewById(R.id.adView);
        // The banner declared in the layout is the view that is sent the ad request.
        bannerView.loadAd(new AdRequest.Builder().build());
        BaseAdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.BANNER);
        adView2.setAdUnitId(getResources().getString(R.string.ad_unit_id));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.exchange_rate);
        ActivitySetup setup = new ActivitySetup(this);
        setup.mode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setup.prepare();
        setup.apply();

        // Marks the user as not under the age of consent in the consent request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // A separate ConsentListener, built with this activity, is passed for the success callback
        // and for the failure callback.
        this.consentInformation.requestConsentInfoUpdate(this, params, new ConsentListener(this), new ConsentListener(this));
        // canRequestAds reflects consent the SDK has already stored, so ads can start here before
        // the update requested above has finished.
        if (this.consentInformation.canRequestAds()) {
            initAds();
        }

        findViewById(R.id.back_btn).setOnClickListener(new ClickHandler(this, 0));

        // The dialog cannot be dismissed by the user; it is dismissed on the no-network path
        // below, and otherwise it is handed to RatesCallback.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait while loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        TextView usdRate = findViewById(R.id.usd_rate);
        TextView usdValueRate = findViewById(R.id.usd_value_rate);
        TextView baseRate = findViewById(R.id.base_rate);
        TextView poundValueRate = findViewById(R.id.pound_value_rate);
        TextView poundRate = findViewById(R.id.pound_rate);
        TextView euroValueRate = findViewById(R.id.euro_value_rate);
        TextView euroRate = findViewById(R.id.euro_rate);
        TextView rupeeValueRate = findViewById(R.id.rupee_value_rate);
        TextView rupeeRate = findViewById(R.id.rupee_rate);
        TextView cadValueRate = findViewById(R.id.cad_value_rate);
        TextView cadRate = findViewById(R.id.cad_rate);
        TextView audValueRate = findViewById(R.id.aud_value_rate);
        TextView audRate = findViewById(R.id.aud_rate);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so null is tested
        // before isConnected.
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Dismissed before the early return so that the non-cancelable dialog does not stay on
            // screen.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        // Build the shared REST client only once.
        if (ClientHolder.client == null) {
            RuntimePlatform platform = RuntimePlatform.CURRENT;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList adapterFactories = new ArrayList<>();
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.parse(null, "https://api.example/data/exchange-rate/");
            WebUrl baseUrl = urlBuilder.build();
            List pathSegments = baseUrl.pathSegments;
            // The last path segment is empty only when the URL ends in "/"; for
            // ".../exchange-rate/" that segment is "", so the check passes.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            Gson gson = new Gson();
            converterFactories.add(GsonConverterFactory.create(gson));
            OkHttpClient callFactory = new OkHttpClient();
            // The platform's callback executor is handed to the default adapter factory built
            // below.
            Executor executor = platform.callbackExecutor();
            ArrayList adapters = new ArrayList<>(adapterFactories);
            ExecutorAdapterFactory defaultFactory = new ExecutorAdapterFactory(executor);
            // java8 is 1 or 0 and serves both as a flag and as a count in the converter list
            // capacity.
            int java8 = platform.supportsJava8 ? 1 : 0;
            // Adapter factories passed in come first, and this list is empty here; with Java 8
            // support the future adapter precedes the default factory, otherwise the default
            // factory is the only one.
            adapters.addAll(java8 != 0 ? Arrays.asList(new CallAdapter.Factory[]{FutureAdapterFactory.INSTANCE, defaultFactory}) : Collections.singletonList(defaultFactory));
            // Capacity is the supplied converters plus the built-ins plus Optional support: 1 + 1
            // + 1 = 3 with Java 8, or 2 without.
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + java8);
            StandardConverters builtIns = new StandardConverters();
            builtIns.unitChecks = true;
            // Order is built-in converters, then Gson, then Optional converters when Java 8 is
            // supported.
            converters.add(builtIns);
            converters.addAll(converterFactories);
            converters.addAll(java8 != 0 ? Collections.singletonList(OptionalConverters.INSTANCE) : Collections.emptyList());
            ApiClient newClient = new ApiClient();
            newClient.serviceMethodCache = new ConcurrentHashMap<>();
            newClient.callFactory = callFactory;
            newClient.baseUrl = baseUrl;
            // Both factory lists are wrapped as unmodifiable, so they cannot be changed through
            // the client after it is built.
            newClient.converterFactories = Collections.unmodifiableList(converters);
            newClient.callAdapterFactories = Collections.unmodifiableList(adapters);
            // With this false, the eager-validation block after the interface checks is skipped
            // for this client.
            newClient.validateEagerly = false;
            // The holder is assigned only after every field is set, so later screens reuse a fully
            // built client.
            ClientHolder.client = newClient;
        }
        ApiClient client = ClientHolder.client;
        // The service type must be a non-generic interface, as must every interface it extends.
        if (!ExchangeRateApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over the interface and all its superinterfaces; when the generic type
        // is a superinterface, the message also names ExchangeRateApi.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(ExchangeRateApi.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != ExchangeRateApi.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ExchangeRateApi.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        if (client.validateEagerly) {
            RuntimePlatform platform = RuntimePlatform.CURRENT;
            for (Method method : ExchangeRateApi.class.getDeclaredMethods()) {
                // Static methods are always skipped, and default methods are skipped too when the
                // platform supports Java 8.
                if ((!platform.supportsJava8 || !method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    client.loadServiceMethod(method);
                }
            }
        }
        ((ExchangeRateApi) Proxy.newProxyInstance(ExchangeRateApi.class.getClassLoader(), new Class[]{ExchangeRateApi.class}, new ServiceInvocationHandler(client)))
                .getRates().enqueue(new RatesCallback(this, progressDialog));
    }

}
