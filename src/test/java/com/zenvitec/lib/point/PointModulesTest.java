package com.zenvitec.lib.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvitec.lib.point.domain.PointUseCase;
import com.zenvitec.lib.point.domain.model.PointAppConfig;
import com.zenvitec.point.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.core.CoreStandIn;

/** Points: the use case that PointModules provides reads the balance and app config from the server. */
@RunWith(RobolectricTestRunner.class)
public class PointModulesTest {

    private PointUseCase useCase(String token) {
        PointParams params = new PointParams.Builder("app-1", CoreStandIn.start()).authToken(token).build();
        return new PointModules(RuntimeEnvironment.getApplication(), params).providesPointUseCase();
    }

    @Test
    public void balanceAndAppConfigComeFromTheServer() {
        PointUseCase useCase = useCase("token-1");
        assertEquals(1200, (int) useCase.getBalance().blockingGet());
        PointAppConfig config = useCase.getAppConfig().blockingGet();
        assertEquals(1000, config.getMinRedeemAmount());
        assertEquals(10, config.getPointRate());
        assertFalse(config.getAutoRedeem());
    }

    @Test
    public void unknownTokenFails() {
        Throwable error = null;
        try {
            useCase("nobody").getBalance().blockingGet();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertTrue(error instanceof ApiException);
        assertEquals(401, ((ApiException) error).getCode());
    }
}
