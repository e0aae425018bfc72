package com.zenvitec.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.ImageView;

import com.valmefen.notitome.R;
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Image loader: on the served Universal Image Loader, an empty URL shows the options' placeholder and reports success. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void emptyUrlShowsPlaceholderAndReportsToListener() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(new UilAdapterFactory(app).create());
        final List<String> events = new ArrayList<>();
        Options options = OptionsKt.imageLoaderOptions(builder -> {
            builder.imageOptions(image -> {
                image.setEmptyUrlImageResourceId(R.drawable.ic_launcher);
                return Unit.INSTANCE;
            });
            builder.setImageLoaderListener(new Options.ImageLoaderListener() {
                @Override
                public void onStart() {
                    events.add("start");
                }

                @Override
                public void onSuccess() {
                    events.add("success");
                }

                @Override
                public void onError(Exception e) {
                    events.add("error");
                }
            });
            return Unit.INSTANCE;
        });
        ImageView view = new ImageView(app);
        loader.displayImage("", view, options);
        assertEquals(2, events.size());
        assertEquals("success", events.get(1));
        assertNotNull(view.getDrawable());
    }
}
