package com.zenvitec.lib.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.lib.apiclient.feature.ad.AdServiceApi;
import com.zenvitec.lib.apiclient.feature.ad.AdsRequest;
import com.zenvitec.lib.apiclient.feature.ad.AdsResponse;
import com.zenvitec.lib.apiclient.model.ResponseRaw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.core.CoreStandIn;

/** API client: an ads request built from AdsRequest's keys pages through the server's ads by cursor. */
@RunWith(RobolectricTestRunner.class)
public class AdServiceApiTest {

    @Test
    public void adsArePagedByCursor() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(CoreStandIn.start() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        AdServiceApi api = new ApiClientModule().provideAdServiceApi(retrofit);
        AdsRequest request = new AdsRequest("ad-1", null, null, null, null, null, null, "robolectric", null, null,
                null, null, null, "ko_KR", null, null, null, null, null, "session-1", 2, null, "Asia/Seoul",
                "native", "agent", "100", 0, null, null);
        ParamsBuilder paramsBuilder = new ParamsBuilder(null);
        Map<String, String> params = paramsBuilder.build(request);
        assertEquals("session-1", params.get("session_key"));
        assertEquals("2", params.get("size"));

        Response<ResponseRaw<AdsResponse>> first = api.requestAds(params).blockingGet();
        AdsResponse page = first.body().getResult();
        assertEquals(2, page.getAds().size());
        assertEquals("2", page.getPagingKey());

        request.setCursor(page.getPagingKey());
        AdsResponse last = api.requestAds(paramsBuilder.build(request)).blockingGet().body().getResult();
        assertEquals(1, last.getAds().size());
        assertEquals(1003, last.getAds().iterator().next().getId());
        assertNull(last.getPagingKey());
    }
}
