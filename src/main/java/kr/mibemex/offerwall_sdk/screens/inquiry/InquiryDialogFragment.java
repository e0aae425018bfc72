/*
 * Lets the user pick an ad they joined, read its saving method, info text and questions and
 * answers, and send an inquiry with an email address. onCreateView binds the views and fills the
 * spinner from the join list plus a final catch-all entry. Each spinner selection fetches that
 * ad's question-and-answer info, and the send button posts the inquiry. Replies to both requests
 * come back through onIveApiSuccess and onIveApiFail, which tell them apart by request path. A
 * successful send ends the hosting activity through InquiryDismissListener.
 */
package kr.mibemex.offerwall_sdk.screens.inquiry;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdDetail;
import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;
import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.network.ApiBaseClient;
import kr.mibemex.offerwall_sdk.network.ApiRequest2;
import kr.mibemex.offerwall_sdk.network.ApiResponse2;
import kr.mibemex.offerwall_sdk.network.IveApiClient;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;
import kr.mibemex.offerwall_sdk.util.JsonUtils;

public class InquiryDialogFragment extends DialogFragment implements View.OnClickListener, ApiBaseClient.ApiResponseListener, AdapterView.OnItemSelectedListener {
    private ViewGroup spinnerGroup;
    private TextView spinnerTitle;
    private Spinner spinner;
    private ViewGroup saveWayGroup;
    private TextView saveWayValue;
    private ViewGroup infoGroup;
    private TextView infoValueWithBox;
    private TextView infoValueWithoutBox;
    private ViewGroup expandableGroup;
    private View showInquiryButton;
    private ViewGroup inquiryGroup;
    private TextView contentTitle;
    private EditText contentEdit;
    private EditText emailEdit;
    private Button sendButton;

    private AdJoinList adsModel = new AdJoinList();
    /**
     * Backs the spinner's adapter, so list positions match spinner positions; sendInquiry and
     * onItemSelected both rely on this when they index into the list.
     */
    private ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
    /**
     * Created once with the fragment and passed to the success alert, so tapping that alert's
     * button finishes the activity.
     */
    private DialogInterface.OnClickListener dismissListener = new InquiryDismissListener(this);

    /**
     * Inflates one question-and-answer row and fills in its question and answer text. The answer's
     * starting visibility comes from the layout, and the row is not attached here because inflate
     * receives attachToRoot false.
     */
    private View createExpandableView(ViewGroup parentView, AdDetail.QaItem qaItem) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View expandableView = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_layout_inquiry_expandable_item, parentView, false);

        TextView questionTxtView = expandableView.findViewById(R.id.kr_mibemex_offerwall_sdk_expandable_question_text_view);
        questionTxtView.setText(qaItem.question);

        TextView answerTxtView = expandableView.findViewById(R.id.kr_mibemex_offerwall_sdk_expandable_answer_text_view);
        answerTxtView.setText(qaItem.answer);

        return expandableView;
    }

    public InquiryDialogFragment() {
    }

    public static InquiryDialogFragment newInstance() {
        InquiryDialogFragment fragment = new InquiryDialogFragment();
        return fragment;
    }

    /**
     * Each row is added in the collapsed state (tag false) with its own toggle listener; an empty
     * list adds nothing.
     */
    private void addExpandableItems(List<AdDetail.QaItem> qaList) {
        for (AdDetail.QaItem qaItem : qaList) {
            View expandableView = createExpandableView(expandableGroup, qaItem);

            expandableGroup.addView(expandableView);
            expandableView.setTag(false);
            expandableView.setOnClickListener(new ExpandToggleListener(this));
        }
    }

    /**
     * Fills the info section from one ad's details. With questions and answers, info goes into the
     * text without a box and the expandable rows are rebuilt. Without them, info goes into the
     * boxed text and the rows stay hidden. Empty info then hides both texts, and it hides the
     * whole info group when there are no questions and answers either. For example, empty info and
     * no questions and answers leave only the save-way row, if it is set, and the inquiry
     * controls.
     */
    private void showInquiryInfo(AdDetail detail) {
        saveWayValue.setText(detail.saveWay);
        saveWayGroup.setVisibility(TextUtils.isEmpty(detail.saveWay) ? View.GONE : View.VISIBLE);

        // Rows from the previously selected ad are removed first so that successive selections do
        // not pile up rows.
        expandableGroup.removeAllViews();
        infoGroup.setVisibility(View.VISIBLE);
        // The inquiry hint goes in as real text rather than as a hint, so it is sent as the
        // content unless the user edits it; it also replaces the text cleared by
        // clearInquiryContent.
        contentEdit.setText(detail.inquiryHint);

        if (detail.hasQa()) {
            infoValueWithoutBox.setText(detail.info);
            infoValueWithBox.setVisibility(View.GONE);
            infoValueWithoutBox.setVisibility(View.VISIBLE);
            expandableGroup.setVisibility(View.VISIBLE);
            addExpandableItems(detail.qaList);
        } else {
            infoValueWithBox.setText(detail.info);
            infoValueWithBox.setVisibility(View.VISIBLE);
            infoValueWithoutBox.setVisibility(View.GONE);
            expandableGroup.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(detail.info)) {
            infoValueWithBox.setVisibility(View.GONE);
            infoValueWithoutBox.setVisibility(View.GONE);

            if (!detail.hasQa()) {
                infoGroup.setVisibility(View.GONE);
            }
        }

        // inquiryType 0 hides every inquiry control, 1 opens the form at once and 2 shows only the
        // button that opens it; any other value leaves the controls as they were.
        switch (detail.inquiryType) {
            case 0:
                setShowButtonVisible(false);
                break;
            case 1:
                showInquiryGroup();
                break;
            case 2:
                setShowButtonVisible(true);
                break;
        }
    }

    /**
     * Loads the joined ads through AdJoinList.load and appends an etc entry with kind -1, so the
     * spinner has at least one entry even when there are no joins. ArrayAdapter shows each entry
     * through toString, which returns its label. Once laid out with an adapter, a Spinner selects
     * position 0 and calls onItemSelected, which fetches the first entry's info.
     */
    private void setupAdSpinner() {
        AdJoinList model = new AdJoinList();
        model.load(getContext());

        spinnerItems.clear();

        for (AdJoinData data : model.getJoins()) {
            spinnerItems.add(new SpinnerItem(data.getAdIndex(), data.getType(), data.getAdName()));
        }

        spinnerItems.add(new SpinnerItem("", -1, getString(R.string.kr_mibemex_offerwall_sdk_inquiry_etc)));

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
    }

    private void clearInquiryContent() {
        contentEdit.setText("");
    }

    /**
     * Checks three things in order: an ad is selected, the email is well formed and the content is
     * not empty. It stops with an alert at the first failure, and otherwise posts the inquiry in
     * the background. The reply arrives in onIveApiSuccess, matched by path.
     */
    private void sendInquiry() {
        int selectedIndex = spinner.getSelectedItemPosition();

        // -1 is the Spinner's invalid position, meaning nothing is selected.
        if (selectedIndex == -1) {
            DialogUtils2.showAlert(getContext(), R.string.kr_mibemex_offerwall_sdk_alert_select_ad, R.string.kr_mibemex_offerwall_sdk_ok);
            return;
        }

        String emailAddress = emailEdit.getText().toString();
        // The empty check comes first, and the email pattern must match the whole string, so an
        // address with a trailing space fails.
        if (TextUtils.isEmpty(emailAddress)
                || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            DialogUtils2.showAlert(getContext(), R.string.kr_mibemex_offerwall_sdk_alert_invalid_email, R.string.kr_mibemex_offerwall_sdk_ok);
            return;
        }

        String content = contentEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {
            DialogUtils2.showAlert(getContext(), R.string.kr_mibemex_offerwall_sdk_alert_empty_content, R.string.kr_mibemex_offerwall_sdk_ok);
            return;
        }

        SpinnerItem spinnerItem = spinnerItems.get(selectedIndex);

        // The app code, user id and device tag come from the UserInfo singleton, and the selected
        // entry's adsIdx identifies which ad the inquiry concerns.
        ApiRequest2 request = new ApiRequest2.ApiRequestBuilder("/sdk/media_user/ads_inquiry", ApiRequest2.HttpMethod.POST)
                .param("appcode", UserInfo.getInstance().getAppCode(getContext()))
                .param("uid", UserInfo.getInstance().getUserId(getContext()))
                .param("dvc", UserInfo.getInstance().getTag())
                .param("ads_idx", spinnerItem.adsIdx)
                .param("email", emailAddress)
                .param("content", content)
                .param("sdk_ver", "1.2.13")
                .build();

        IveApiClient client = new IveApiClient(getContext());
        client.sendInBackground(request, this);
    }

    /**
     * The form and the send button are hidden in both cases; the visible flag only decides whether
     * the button that opens the form is shown.
     */
    void setShowButtonVisible(boolean visible) {
        showInquiryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        inquiryGroup.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
    }

    /**
     * Opens the form; it is reached either from inquiryType 1 or from a tap on the show button.
     */
    void showInquiryGroup() {
        showInquiryButton.setVisibility(View.GONE);
        inquiryGroup.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves both buttons, and the view id tells them apart.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.kr_mibemex_offerwall_sdk_send_button) {
            sendInquiry();
        } else if (id == R.id.kr_mibemex_offerwall_sdk_show_inquiry_button) {
            showInquiryGroup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ads_inquiry, container, false);

        ConfigUtils.getStyleResId(getContext(), "kr.mibemex.offerwall_sdk.style.accent_text");

        spinnerTitle = view.findViewById(R.id.kr_mibemex_offerwall_sdk_spinner_title_text_view);
        spinnerGroup = view.findViewById(R.id.kr_mibemex_offerwall_sdk_spinner_group);
        spinner = view.findViewById(R.id.kr_mibemex_offerwall_sdk_spinner);
        spinner.setOnItemSelectedListener(this);

        saveWayGroup = view.findViewById(R.id.kr_mibemex_offerwall_sdk_ads_save_way_group);
        saveWayValue = view.findViewById(R.id.kr_mibemex_offerwall_sdk_ads_save_way_value);

        infoGroup = view.findViewById(R.id.kr_mibemex_offerwall_sdk_info_view_group);
        infoValueWithBox = view.findViewById(R.id.kr_mibemex_offerwall_sdk_info_value_with_box_text_view);
        infoValueWithoutBox = view.findViewById(R.id.kr_mibemex_offerwall_sdk_info_value_without_box_text_view);
        expandableGroup = view.findViewById(R.id.kr_mibemex_offerwall_sdk_expandable_group);

        this.showInquiryButton = view.findViewById(R.id.kr_mibemex_offerwall_sdk_show_inquiry_button);
        showInquiryButton.setOnClickListener(this);

        this.inquiryGroup = view.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_group);

        contentTitle = view.findViewById(R.id.kr_mibemex_offerwall_sdk_content_title_text_view);
        contentEdit = view.findViewById(R.id.kr_mibemex_offerwall_sdk_content_edit_text);
        emailEdit = view.findViewById(R.id.kr_mibemex_offerwall_sdk_email_edit_text);

        this.sendButton = view.findViewById(R.id.kr_mibemex_offerwall_sdk_send_button);
        sendButton.setOnClickListener(this);

        int strokeSize = getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_default_stroke_size);
        int buttonStyleResId = ConfigUtils.getStyleResId(getContext(), "kr.mibemex.offerwall_sdk.style.button_bg");
        // The send button gets the style resolved from config and the default stroke size read
        // from resources.
        ButtonStyler.apply(sendButton, buttonStyleResId, strokeSize, 0f);

        // Runs after all the views are bound, because the spinner and the views that
        // showInquiryInfo fills must exist before any selection reply arrives.
        setupAdSpinner();

        return view;
    }

    /**
     * Each selection clears the content, requests the chosen ad's question-and-answer info and
     * shows a loading dialog, which the reply callbacks hide. Position i indexes spinnerItems
     * directly, so the etc entry sends its own adsIdx like any other entry.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        clearInquiryContent();

        SpinnerItem item = spinnerItems.get(i);

        ApiRequest2 request = new ApiRequest2.ApiRequestBuilder("/sdk/media_user/ads_qna_info", ApiRequest2.HttpMethod.GET)
                .param("appcode", UserInfo.getInstance().getAppCode(getContext()))
                .param("ads_idx", item.adsIdx)
                .build();

        new IveApiClient(getContext()).sendInBackground(request, this);

        DialogUtils2.showLoading(getContext());
    }

    @Override
    public void onIveApiFail(ApiRequest2 request, ApiResponse2 response) {
        DialogUtils2.hideLoading();

        if (response.hasAlertMessage()) {
            DialogUtils2.showAlert(getContext(), response.title, response.message, R.string.kr_mibemex_offerwall_sdk_ok, null);
        } else {
            DialogUtils2.showAlert(getContext(), R.string.kr_mibemex_offerwall_sdk_alert_server_error, R.string.kr_mibemex_offerwall_sdk_ok);
        }
    }

    @Override
    public void onIveApiSuccess(ApiRequest2 request, ApiResponse2 response) {
        DialogUtils2.hideLoading();

        String path = request.getPath();

        if ("/sdk/media_user/ads_inquiry".equals(path)) {
            DialogUtils2.showAlert(getContext(), R.string.kr_mibemex_offerwall_sdk_inquiry_result_success, R.string.kr_mibemex_offerwall_sdk_ok, dismissListener);
        } else if ("/sdk/media_user/ads_qna_info".equals(path)) {
            AdDetail detail = new AdDetail(JsonUtils.getObject(response.getJson(), "info"));
            showInquiryInfo(detail);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * One spinner entry. It holds the ad index sent with both requests, the join type as kind (-1
     * for the etc entry) and the label shown through toString.
     */
    private class SpinnerItem {
        public String adsIdx;
        public int kind;
        public String label;

        public SpinnerItem(String adsIdx, int kind, String label) {
            this.adsIdx = adsIdx;
            this.kind = kind;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
