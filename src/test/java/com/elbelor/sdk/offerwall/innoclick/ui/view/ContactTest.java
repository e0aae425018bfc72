package com.elbelor.sdk.offerwall.innoclick.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelor.sdk.offerwall.innoclick.Host;
import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.ShadowAdIdClient;
import com.elbelor.sdk.offerwall.innoclick.Views;
import com.elbelor.sdk.offerwall.innoclick.Wait;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovalueContactActivity;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovalueContactUSActivity;
import com.elbelor.sdk.offerwall.innoclick.ui.InnovaluePointActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.innoclick.InnoclickStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdIdClient.class)
public class ContactTest {
    private Activity host;
    private InnovalueAdListView adListView;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.withIds();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        adListView = new InnovalueAdListView(host, InnovalueSDK.getInstance().getConf(), null, true);
        LinearLayout root = (LinearLayout) adListView.initView();
        host.setContentView(root);
        shadowOf(host).getNextStartedActivity();
        listView = (ListView) ((FrameLayout) root.getChildAt(0)).getChildAt(0);
        adListView.refreshView();
        Wait.until(() -> listView.getAdapter() != null);
    }

    /** Footer half of the list: 0 opens the contact-us page, 1 the inquiry form. */
    private <T extends Activity> T openFromFooter(int half, Class<T> type) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, listView);
        footer.getChildAt(half).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private void tryOffer(int position) throws Exception {
        listView.performItemClick(null, position, 0);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    private InnovalueContactActivity openForm() throws Exception {
        InnovalueContactActivity form = openFromFooter(1, InnovalueContactActivity.class);
        Wait.until(() -> Views.all(root(form), android.widget.ProgressBar.class).get(0).getVisibility() == View.GONE);
        return form;
    }

    private static View root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The two pickers: inquiry type, then the offer asked about. */
    private static List<TextView> pickers(Activity form) {
        List<TextView> pickers = new ArrayList<>();
        for (TextView view : Views.all(root(form), TextView.class)) {
            if (!(view instanceof EditText) && view.hasOnClickListeners()
                    && view.getText().toString().equals(LocalizedStrings.choiceLabel[0])) {
                pickers.add(view);
            }
        }
        return pickers;
    }

    private static List<String> pick(TextView picker, int position) {
        picker.performClick();
        ListView options = Views.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            shown.add(options.getAdapter().getItem(i).toString());
        }
        options.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static void fill(Activity form, String name, String email, String phone, String message) {
        List<EditText> inputs = Views.all(root(form), EditText.class);
        inputs.get(0).setText(name);
        inputs.get(1).setText(email);
        inputs.get(2).setText(phone);
        inputs.get(3).setText(message);
    }

    private static void submit(Activity form) {
        for (TextView view : Views.all(root(form), TextView.class)) {
            if (view.getText().toString().equals(LocalizedStrings.submitInquiryLabel[0])) {
                view.performClick();
            }
        }
    }

    @Test
    public void inquiryAboutATriedOfferIsRegistered() throws Exception {
        tryOffer(2);
        InnovalueContactActivity form = openForm();
        List<TextView> pickers = pickers(form);

        assertEquals(3, pick(pickers.get(0), 1).size());
        assertEquals("[Book Town]", pick(pickers.get(1), 0).toString());
        fill(form, "Kim", "kim@example.com", "01012345678", "No points yet");
        submit(form);
        Wait.until(form::isFinishing);

        assertEquals(LocalizedStrings.inquiryRegisteredMessage[0], ShadowToast.getTextOfLatestToast());
        Map<String, String> posted = InnoclickStandIn.inquiries().get(0);
        assertEquals("2", posted.get("ad_type"));
        assertEquals("1003", posted.get("mid"));
        assertEquals("Kim", posted.get("uname"));
        assertEquals("kim@example.com", posted.get("uemail"));
        assertEquals("01012345678", posted.get("uphone"));
        assertEquals("No points yet", posted.get("context"));
        assertEquals("member7", posted.get("usid"));
    }

    @Test
    public void formIsCheckedInOrderBeforeAnythingIsSent() throws Exception {
        tryOffer(2);
        InnovalueContactActivity form = openForm();
        List<TextView> pickers = pickers(form);
        fill(form, "Kim", "kim@example.com", "", "No points yet");

        submit(form);
        assertEquals(LocalizedStrings.selectInquiryTypeMessage[0], ShadowToast.getTextOfLatestToast());
        pick(pickers.get(0), 0);
        submit(form);
        assertEquals(LocalizedStrings.selectInquiryAdMessage[0], ShadowToast.getTextOfLatestToast());
        pick(pickers.get(1), 0);
        submit(form);
        assertEquals(LocalizedStrings.enterPhoneMessage[0], ShadowToast.getTextOfLatestToast());

        assertEquals(0, InnoclickStandIn.inquiries().size());
    }

    @Test
    public void unreadableOfferListClosesTheForm() throws Exception {
        InnovalueSDK.getInstance().getConf().getUser().setPid("UNKNOWN");
        InnovalueContactActivity form = openForm();

        assertTrue(form.isFinishing());
        assertEquals(LocalizedStrings.readInfoFailed[0], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formHeaderOpensThePointHistory() throws Exception {
        InnovalueContactActivity form = openForm();
        for (TextView view : Views.all(root(form), TextView.class)) {
            if (view.getText().toString().equals(LocalizedStrings.checkAccumulationLabel[0])) {
                view.performClick();
            }
        }

        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(InnovaluePointActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void contactUsPageShowsItsImageAndCloses() {
        InnovalueContactUSActivity page = openFromFooter(0, InnovalueContactUSActivity.class);

        assertNotNull(Views.all(root(page), ImageView.class).get(0).getDrawable());
        for (TextView view : Views.all(root(page), TextView.class)) {
            if (view.getText().toString().equals(LocalizedStrings.closeLabel[0])) {
                view.performClick();
            }
        }
        assertTrue(page.isFinishing());
    }
}
