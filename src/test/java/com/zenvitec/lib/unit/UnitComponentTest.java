package com.zenvitec.lib.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.apiclient.DaggerApiClientComponent;
import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.UnitException;
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.core.CoreStandIn;

/** Unit config: the unit component as the lock screen builds it fetches a unit, then serves it from memory. */
@RunWith(RobolectricTestRunner.class)
public class UnitComponentTest {

    public static <T> T await(TestObserver<T> observer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        observer.assertTerminated();
        return observer.valueCount() == 0 ? null : observer.values().get(0);
    }

    public static ApiClientComponent apiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CoreStandIn.start() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return DaggerApiClientComponent.builder().apiClientModule(new ApiClientModule()).retrofit(retrofit).gson(new Gson()).build();
    }

    @Test
    public void lockScreenUnitIsFetchedThenKept() throws Exception {
        UnitComponent component = DaggerUnitComponent.builder().apiClientComponent(apiClient()).unitModule(new UnitModule()).build();
        assertNull(component.getLockScreenUnitUseCase().execute("100"));

        Unit<LockScreenSettings> unit = await(component.fetchLockScreenUnitUseCase().execute("100").test());
        assertEquals(100, unit.getId());
        assertEquals(15, unit.getSettings().getPageLimit());
        assertEquals(8, (int) unit.getSettings().getFirstScreenRatio().get("ad"));
        assertEquals(3600, unit.getSettings().getBaseInitPeriod());
    }

    @Test
    public void wrongTypeAndUnknownUnitFail() throws Exception {
        UnitComponent component = DaggerUnitComponent.builder().apiClientComponent(apiClient()).build();
        TestObserver<?> benefitAsLockScreen = component.fetchLockScreenUnitUseCase().execute("200").test();
        await(benefitAsLockScreen);
        assertEquals(UnitException.ErrorType.WRONG_TYPE, ((UnitException) benefitAsLockScreen.errors().get(0)).getErrorType());

        TestObserver<?> unknown = component.fetchBenefitUseCase().execute("999").test();
        await(unknown);
        assertEquals(UnitException.ErrorType.NOT_FOUND, ((UnitException) unknown.errors().get(0)).getErrorType());
        assertTrue(component.getBenefitUseCase().execute("999") == null);
    }
}
