package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import androidx.core.util.Pair;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentConfigBookmarkParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentConfigChannelParams;
import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient;
import com.zenvitec.lib.BuzzLog;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Where the content config (liked channels, bookmarks) is kept.
 */
public interface ConfigDataSource {
    void setChannelConfig(List<String> likedIds, List<String> bookmarkIds, RequestCallback<Pair<List<String>, List<String>>> callback);

    void setBookmarkIds(List<String> bookmarkIds, RequestCallback<List<String>> callback);

    void getBookmarkIds(RequestCallback<List<String>> callback);

    void addBookmarkId(String bookmarkId, RequestCallback<List<String>> callback);

    void removeBookmarkId(String bookmarkId, RequestCallback<List<String>> callback);
}
