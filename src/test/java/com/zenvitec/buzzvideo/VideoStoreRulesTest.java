package com.zenvitec.buzzvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zenvitec.buzzvideo.middlewares.ErrorHandlerMiddleware;
import com.zenvitec.buzzvideo.model.NetworkType;
import com.zenvitec.buzzvideo.model.PlayerError;
import com.zenvitec.buzzvideo.model.VideoError;
import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.BuzzVideoState;
import com.zenvitec.buzzvideo.redux.CallToActionOnProgressAction;
import com.zenvitec.buzzvideo.redux.CampaignAction;
import com.zenvitec.buzzvideo.redux.PlayerEvents;
import com.zenvitec.buzzvideo.redux.RewardEvents;
import com.zenvitec.buzzvideo.redux.ScreenAction;
import com.zenvitec.buzzvideo.redux.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The store's reducer and error rules that the player jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoStoreRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Store<BuzzVideoAppState> store = new Store<>(
            new BuzzVideoAppReducer(),
            Collections.singletonList(new ErrorHandlerMiddleware<BuzzVideoAppState>(context)),
            new BuzzVideoAppState());

    private BuzzVideoState state() {
        return store.getState().getBuzzVideoState();
    }

    @Test
    public void playerEventsSetReadyAndLoadingFlags() {
        store.dispatch(new PlayerEvents.Loading(true));
        assertTrue(state().getVideoState().isLoading());
        store.dispatch(PlayerEvents.PlayerReady.INSTANCE);
        assertTrue(state().getVideoState().isPlayerReady());
        store.dispatch(new PlayerEvents.Loading(false));
        assertFalse(state().getVideoState().isLoading());
    }

    @Test
    public void closeRewardRequestAndCallToActionVisibilityAreKept() {
        store.dispatch(ScreenAction.ClickCloseBtn.INSTANCE);
        store.dispatch(RewardEvents.RequestedRewardOnProgress.INSTANCE);
        store.dispatch(new CallToActionOnProgressAction.SetCallToActionOnProgressVisibility(true));
        assertTrue(state().getClosed());
        assertTrue(state().getRewardState().getRequestedRewardOnProgress());
        assertTrue(state().getCallToActionOnProgressState().getCallToActionOnProgressShown());
    }

    @Test
    public void playerErrorWhileOfflineIsADisconnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        store.dispatch(new PlayerEvents.Error(PlayerError.SOURCE, new RuntimeException("source")));
        assertEquals(new VideoError.NetworkDisconnected(NetworkType.InternalPlayer),
                state().getErrorState().getCurrentError());
    }

    @Test
    public void playerErrorOfAParticipatedCampaignIsAlreadyParticipated() {
        store.dispatch(new CampaignAction.SetIsParticipated(true));
        store.dispatch(new PlayerEvents.Error(PlayerError.RENDERER, new RuntimeException("renderer")));
        assertEquals(VideoError.AlreadyParticipated.INSTANCE, state().getErrorState().getCurrentError());
    }

    @Test
    public void playerErrorOnlineIsAPlayerError() {
        store.dispatch(new PlayerEvents.Error(PlayerError.UNEXPECTED, new RuntimeException("unexpected")));
        assertEquals(VideoError.PlayerError.INSTANCE, state().getErrorState().getCurrentError());
    }
}
