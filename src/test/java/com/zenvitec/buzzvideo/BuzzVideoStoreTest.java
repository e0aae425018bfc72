package com.zenvitec.buzzvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvitec.buzzvideo.reducers.BuzzVideoAppReducer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.BuzzVideoState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.PlayerEvents;
import com.zenvitec.buzzvideo.redux.RewardEvents;
import com.zenvitec.buzzvideo.redux.ScreenAction;
import com.zenvitec.buzzvideo.redux.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The video store's rules as BuzzVideoModule builds it (the app reducer over the initial state):
 * readiness, loading, the reward request on progress and closing each land in their state field.
 * The playing jobs themselves run from BuzzVideoView with the benefit SDK's use cases.
 */
@RunWith(RobolectricTestRunner.class)
public class BuzzVideoStoreTest {

    @Test
    public void playerAndScreenEventsUpdateTheirStateFields() {
        Store<BuzzVideoAppState> store = new Store<>(new BuzzVideoAppReducer(),
                Collections.<Middleware<BuzzVideoAppState>>emptyList(), new BuzzVideoAppState());
        assertFalse(store.getState().getBuzzVideoState().getVideoState().isPlayerReady());

        store.dispatch(PlayerEvents.PlayerReady.INSTANCE);
        store.dispatch(new PlayerEvents.Loading(true));
        store.dispatch(RewardEvents.RequestedRewardOnProgress.INSTANCE);
        store.dispatch(ScreenAction.ClickCloseBtn.INSTANCE);

        BuzzVideoState state = store.getState().getBuzzVideoState();
        assertTrue(state.getVideoState().isPlayerReady());
        assertTrue(state.getVideoState().isLoading());
        assertTrue(state.getRewardState().getRequestedRewardOnProgress());
        assertTrue(state.getClosed());
    }
}
