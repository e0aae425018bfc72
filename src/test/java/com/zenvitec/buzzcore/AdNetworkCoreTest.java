package com.zenvitec.buzzcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AdmobNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.model.object.PlaceType;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoaderWaterfall;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceOsCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.PlaceTypeCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector;
import com.zenvitec.lib.unit.UnitComponentTest;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/** The ad-network core as the lock-screen SDK uses it: network loads, the campaign filter, request params. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Campaign campaign(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), Campaign.class);
    }

    /** The waterfall skips a network the build lacks and one that answers "no fill", and shows the next campaign. */
    @Test
    public void noFillFromAnAdNetworkFallsBackToTheNextCampaign() throws Exception {
        Campaign unknown = campaign("{'id':1,'is_ad':true,'creative':{'type':'SDK','network':'NOPE'}}");
        Campaign admob = campaign("{'id':2,'is_ad':true,'creative':{'type':'SDK','network':'ADMOB','publisher_id':'pub-1','placement_id':'unit-1'}}");
        Campaign image = campaign("{'id':3,'is_ad':true,'creative':{'type':'IMAGE','image':'http://cdn.example/a.png'}}");
        CampaignLoaderWaterfall<Campaign> waterfall = new CampaignLoaderWaterfall<>(new CampaignLoaderImpl<Campaign>(app), new CampaignFilter(app));

        Campaign shown = UnitComponentTest.await(waterfall.loadOne(Arrays.asList(unknown, admob, image)).test());
        assertSame(image, shown);
        assertNull(((CreativeSdk) unknown.getCreative()).getNativeSdk());
        assertTrue(((CreativeSdk) admob.getCreative()).getNativeSdk() instanceof AdmobNativeSdk);
        assertFalse(admob.isLoaded());
    }

    /** A reported ad is hidden by its image, a reported article by its id, also after a restart. */
    @Test
    public void reportedCampaignsStayFilteredOut() {
        Campaign ad = campaign("{'id':4,'is_ad':true,'creative':{'type':'IMAGE','filterable':true,'image':'http://cdn.example/x/b.png'}}");
        Campaign sameImage = campaign("{'id':5,'is_ad':true,'creative':{'type':'IMAGE','filterable':true,'image':'http://cdn.example/y/b.jpg'}}");
        Campaign otherAd = campaign("{'id':6,'is_ad':true,'creative':{'type':'IMAGE','filterable':true,'image':'http://cdn.example/x/c.png'}}");
        Campaign article = campaign("{'id':7,'is_ad':false,'creative':{'type':'IMAGE','filterable':true,'image':'http://cdn.example/x/c.png'}}");
        CampaignFilter filter = new CampaignFilter(app);
        assertFalse(filter.isCampaignFilteredOut(ad));
        filter.addCampaignToFilter(ad);
        filter.addCampaignToFilter(article);

        CampaignFilter afterRestart = new CampaignFilter(app);
        assertTrue(afterRestart.isCampaignFilteredOut(ad));
        assertTrue(afterRestart.isCampaignFilteredOut(sameImage));
        assertFalse(afterRestart.isCampaignFilteredOut(otherAd));
        assertTrue(afterRestart.isCampaignFilteredOut(article));
    }

    /** Collectors fill the empty fields of an ads request; values set by the caller stay, unset ones are left out. */
    @Test
    public void collectorsFillTheAdsRequest() {
        ParamsBuilder builder = new ParamsBuilder(new ParamsInjector(new HashSet<>(Arrays.asList(
                new UnitIdCollector("unit-9"), new PlaceTypeCollector(), new DeviceOsCollector()))));
        AdsParams params = new AdsParams();
        params.setSize(5);
        Map<String, String> query = builder.build(params);
        assertEquals("unit-9", query.get("unit_id"));
        assertEquals("5", query.get("size"));
        assertEquals(String.valueOf(PlaceType.ROLLING.getValue()), query.get("place_type"));
        assertFalse(query.containsKey("session_key"));
        assertFalse(query.containsKey("device_os"));

        AdsParams placed = new AdsParams();
        placed.setPlaceType(42);
        assertEquals("42", builder.build(placed).get("place_type"));
    }
}
