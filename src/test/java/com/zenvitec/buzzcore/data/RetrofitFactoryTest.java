package com.zenvitec.buzzcore.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.BuzzScreenApi;
import com.zenvitec.buzzscreen.sdk.LockscreenTestBase;
import com.zenvitec.buzzscreen.sdk.di.NetworkModule;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.apiclient.DaggerApiClientComponent;
import com.zenvitec.lib.unit.DaggerUnitComponent;
import com.zenvitec.lib.unit.UnitComponent;
import com.zenvitec.lib.unit.UnitComponentTest;
import com.zenvitec.lib.unit.UnitModule;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import standin.core.CoreStandIn;

/**
 * The lock-screen SDK's Retrofit (RetrofitFactory, as its NetworkModule builds it) on the unit
 * client: nothing is sent before privacy consent; after it, each call carries the SDK's headers.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest extends LockscreenTestBase {

    @Test
    public void requestsWaitForConsentThenCarryTheSdkHeaders() throws Exception {
        // This client talks to the core stand-in; the SDK's own calls stay on its server.
        String sdkHost = BuzzScreenApi.getBaseUrl();
        BuzzScreenApi.changeBaseUrl(app, CoreStandIn.start());
        Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(app,
                new PrivacyPreferenceStore(BuzzScreen.getInstance().getPreferenceStore()));
        BuzzScreenApi.changeBaseUrl(app, sdkHost);
        UnitComponent units = DaggerUnitComponent.builder().apiClientComponent(DaggerApiClientComponent.builder()
                .apiClientModule(new ApiClientModule()).retrofit(retrofit).gson(new Gson()).build())
                .unitModule(new UnitModule()).build();

        TestObserver<?> refused = units.fetchLockScreenUnitUseCase().execute("100").test();
        UnitComponentTest.await(refused);
        assertEquals("Consent needed", refused.errors().get(0).getCause().getMessage());
        assertTrue(CoreStandIn.requests().isEmpty());

        consentGiven();
        assertEquals(100, UnitComponentTest.await(units.fetchLockScreenUnitUseCase().execute("100").test()).getId());
        List<Map<String, String>> requests = CoreStandIn.requests();
        assertEquals(1, requests.size());
        Map<String, String> headers = requests.get(0);
        assertEquals("/v3/units/100", headers.get("path"));
        assertEquals("BUZZSCREEN_APP_KEY_PLACEHOLDER", headers.get("buzz-app-id"));
        assertEquals("BuzzScreenAndroidSDK/3.11.1 (4107)", headers.get("buzz-sdk-agent"));
        assertTrue(headers.get("user-agent").startsWith("Mozilla/5.0"));
        assertFalse(headers.get("time-zone").isEmpty());
        assertFalse(headers.get("accept-language").isEmpty());
    }
}
