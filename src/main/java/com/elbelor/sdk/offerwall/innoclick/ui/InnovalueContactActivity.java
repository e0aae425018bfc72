/*
 * Shows a contact-inquiry form for the offerwall user, building every view in code. onCreate takes
 * the user data from saved state or the launching intent, lays out a portrait or landscape form
 * through buildContent according to that data's orientation flag, shows the loading bar and starts
 * a ContactFetcher with requestListener as its callback. Two tap rows open a list dialog built by
 * showOptionDialog, whose taps come back to onItemClick. onItemClick writes the chosen text into a
 * row and a title number or item code into contactData. labelList, valueList and codeList, filled
 * by populateOptions, are the shared state that onItemClick indexes by position, and spinnerState
 * picks which list a tap refers to.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.adapter.TextListAdapter;
import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.data.ItemGroup;
import com.elbelor.sdk.offerwall.innoclick.data.UserRecord;
import com.elbelor.sdk.offerwall.innoclick.listener.FundDataCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.SimpleCallback;
import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.network.ContactFetcher;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements AdapterView.OnItemClickListener so the option list built in createOptionListView can
 * report taps straight to this activity's onItemClick, without a separate listener object.
 */
public class InnovalueContactActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int TYPE_NAME_SPINNER = 1;
    /**
     * The value of spinnerState that makes onItemClick read labelList and update nameSpinnerView.
     * Every other value, including the initial 0, sends a tap to valueList and emailSpinnerView
     * instead.
     */
    private static final int TYPE_EMAIL_SPINNER = 2;

    /**
     * Created by createLoadingView during buildContent. showLoading and hideLoading dereference
     * it, so they may only run after buildContent has finished.
     */
    private ProgressBar loadingBar;
    private ListView optionListView;

    /**
     * Set only while a dialog from showOptionDialog exists. onPause and onItemClick dismiss it and
     * then clear the reference, so the field goes back to null once the dialog is closed through
     * them.
     */
    private Dialog optionDialog;
    private TextListAdapter optionAdapter;

    static final String TAG = InnovalueContactActivity.class.getSimpleName();

    /**
     * User data read in onCreate. If it is null the activity finishes before any view is built, so
     * the builder methods can call getUser() on it. onSaveInstanceState writes it back under
     * "user_data".
     */
    InnovalueUserData offerwallContext;
    /**
     * Built from the same user object that the fetch uses. onItemClick stores the chosen title
     * number or item code in it.
     */
    UserRecord contactData;

    TextView nameSpinnerView;
    TextView emailSpinnerView;
    EditText nameInput;
    EditText emailInput;
    EditText inquiryInput;
    EditText messageInput;

    /**
     * Parallel option lists replaced on each populateOptions call. labelList holds three localized
     * labels, and valueList and codeList hold each group item's value and key at the same index.
     * All three are null until populateOptions runs.
     */
    ArrayList labelList = null;
    ArrayList valueList = null;
    private ArrayList codeList = null;
    /**
     * Read only by onItemClick, and compared only against TYPE_EMAIL_SPINNER in this class, to
     * choose between labelList and valueList.
     */
    int spinnerState = 0;

    /**
     * Handed to the header view that buildContent creates; like the other two callbacks it is
     * constructed with a reference to this activity.
     */
    private StateCallback loadListener = new ContactDialogListener(this);

    /**
     * Callback passed to the ContactFetcher started at the end of onCreate.
     */
    private FundDataCallback requestListener = new ContactLoadListener(this);

    /**
     * Package-visible callback, also built with this activity.
     */
    SimpleCallback selectListener = new ContactResultListener(this);

    /**
     * Order matters here. requestWindowFeature must run before setContentView, which buildContent
     * calls. buildContent must run before showLoading because it creates loadingBar. State from a
     * recreated activity takes priority over the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate()");
        // Zero resource ids switch off the enter animation; finish does the same for the exit
        // animation.
        overridePendingTransition(0, 0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (savedInstanceState != null) {
            // The key here matches the one onSaveInstanceState writes; the launching intent uses a
            // different key, "mUser".
            offerwallContext = (InnovalueUserData) savedInstanceState.getSerializable("user_data");
        } else {
            Intent intent = getIntent();

            // Any failure while reading or casting the extra, such as a ClassCastException, is
            // turned into null, which then takes the toast-and-finish path below.
            try {
                offerwallContext = (InnovalueUserData) intent.getSerializableExtra("mUser");
            } catch (Exception e) {
                offerwallContext = null;
            }
        }
        if (offerwallContext == null) {
            // Without user data there is no locale code, so this message alone is localized with
            // the device language instead of getLocaleCode().
            Toast.makeText(this, LocalizedStrings.getLocalizedString(LocalizedStrings.readUserInfoFailed, Locale.getDefault().getLanguage()), Toast.LENGTH_LONG).show();
            finish();
            // Returning stops onCreate so nothing below touches the null context. finish() still
            // runs the no-animation override.
            return;
        }
        buildContent();

        contactData = new UserRecord(offerwallContext.getUser());
        // The bar was created visible, and this makes sure it shows while the request below runs;
        // hideLoading is the method that removes it.
        showLoading();

        // The fetch uses the same user object that contactData was built from. Its outcome is
        // delivered through requestListener.
        new ContactFetcher(this, offerwallContext.getUser(), requestListener).request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause()");
        // When the activity leaves the foreground, any open option dialog is dismissed and
        // dropped; the next showOptionDialog call builds a new one.
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
            optionDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy()");
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation; the call comes right after super.finish so it applies to
        // this transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The three labels are the same localized strings whatever the group holds, and onItemClick
     * maps their positions 0, 1 and 2 to title numbers 1, 2 and 3. Values and keys are copied in
     * one loop, so valueList.get(i) and codeList.get(i) always describe the same group item. An
     * empty group leaves both lists empty while labelList still has three entries.
     */
    final void populateOptions(ItemGroup group) {
        labelList = new ArrayList();
        valueList = new ArrayList();
        codeList = new ArrayList();

        // Labels use the user's locale code rather than the device locale, like the rest of the
        // form.
        labelList.add(LocalizedStrings.getLocalizedString(LocalizedStrings.adPartnershipLabel, offerwallContext.getUser().getLocaleCode()));
        labelList.add(LocalizedStrings.getLocalizedString(LocalizedStrings.pointPaymentLabel, offerwallContext.getUser().getLocaleCode()));
        labelList.add(LocalizedStrings.getLocalizedString(LocalizedStrings.systemLabel, offerwallContext.getUser().getLocaleCode()));

        // The loop bound is getItems().size(), and each item is read through getItem(i) in the
        // same iteration, so the two lists grow to equal length.
        for (int i = 0; i < group.getItems().size(); i++) {
            valueList.add(group.getItem(i).getValue());
            codeList.add(group.getItem(i).getKey());
        }
    }

    /**
     * Gray backing for the portrait notice block. The white text of the notice lines relies on
     * this background being dark.
     */
    private LinearLayout createRootLayout() {
        LinearLayout root = new LinearLayout(this);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(OfferwallColors.parseHexColor("#ff6f6f6f"));
        return root;
    }

    /**
     * Heading of the notice block: 35dp tall with yellow text in both orientations, one dip
     * smaller in landscape (13 instead of 14). The padding values are raw pixels, not dp.
     */
    private TextView createTitleView() {
        TextView nameTitle = new TextView(this);
        LinearLayout.LayoutParams nameTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 35));
        nameTitle.setLayoutParams(nameTitleParams);
        nameTitle.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryNotice, offerwallContext.getUser().getLocaleCode()));
        nameTitle.setPadding(30, 10, 30, 10);
        nameTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        nameTitle.setTextColor(OfferwallColors.parseHexColor("#fffedd51"));
        if (offerwallContext.isScreenOrientationPortrait()) {
            nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
        return nameTitle;
    }

    /**
     * First notice line. In portrait it sits on the gray root from createRootLayout, so its text
     * is white. In landscape it goes into noticeContainer over the white form, so the text turns
     * dark gray and shrinks from 12 to 11 dip.
     */
    private TextView createNoticeView() {
        TextView nameTextRow = new TextView(this);
        LinearLayout.LayoutParams nameTextRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 25));
        nameTextRow.setLayoutParams(nameTextRowParams);
        nameTextRow.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.question1, offerwallContext.getUser().getLocaleCode()));
        nameTextRow.setPadding(50, 3, 30, 3);
        nameTextRow.setGravity(Gravity.TOP | Gravity.LEFT);
        if (offerwallContext.isScreenOrientationPortrait()) {
            nameTextRow.setTextColor(OfferwallColors.parseHexColor("#ffffffff"));
            nameTextRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            nameTextRow.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
            nameTextRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }
        return nameTextRow;
    }

    /**
     * Second notice line, following the same portrait and landscape colour and size rules as
     * createNoticeView.
     */
    private TextView createSubtitleView() {
        TextView nameTextRow2 = new TextView(this);
        LinearLayout.LayoutParams nameTextRow2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 25));
        nameTextRow2.setLayoutParams(nameTextRow2Params);
        nameTextRow2.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.question2, offerwallContext.getUser().getLocaleCode()));
        nameTextRow2.setPadding(50, 3, 30, 3);
        nameTextRow2.setGravity(Gravity.TOP | Gravity.LEFT);
        nameTextRow2.setTextColor(OfferwallColors.parseHexColor("#ffffffff"));
        if (offerwallContext.isScreenOrientationPortrait()) {
            nameTextRow2.setTextColor(OfferwallColors.parseHexColor("#ffffffff"));
            nameTextRow2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            nameTextRow2.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
            nameTextRow2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }
        return nameTextRow2;
    }

    /**
     * Third notice line with the same rules; its 10px bottom padding, larger than the 3px of the
     * lines above, closes off the block.
     */
    private TextView createFooterView() {
        TextView footNoticeText = new TextView(this);
        LinearLayout.LayoutParams footNoticeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 25));
        footNoticeText.setLayoutParams(footNoticeParams);
        footNoticeText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.question3, offerwallContext.getUser().getLocaleCode()));
        footNoticeText.setPadding(50, 3, 30, 10);
        footNoticeText.setGravity(Gravity.TOP | Gravity.LEFT);
        footNoticeText.setTextColor(OfferwallColors.parseHexColor("#ffffffff"));
        if (offerwallContext.isScreenOrientationPortrait()) {
            footNoticeText.setTextColor(OfferwallColors.parseHexColor("#ffffffff"));
            footNoticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            footNoticeText.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
            footNoticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }
        return footNoticeText;
    }

    /**
     * Keeps the returned value view in nameSpinnerView and gives it a first click listener.
     * attachClickListeners later replaces that listener, because a View holds only one
     * OnClickListener.
     */
    private void addNameSpinner(LinearLayout parent, String labelText) {
        nameSpinnerView = createSpinnerRow(parent, labelText);
        nameSpinnerView.setOnClickListener(new SecondChoiceClickListener(this));
    }

    /**
     * Same as addNameSpinner, but for emailSpinnerView with its own first listener.
     */
    private void addEmailSpinner(LinearLayout parent, String labelText) {
        emailSpinnerView = createSpinnerRow(parent, labelText);
        emailSpinnerView.setOnClickListener(new FirstChoiceClickListener(this));
    }

    /**
     * The three add*Input helpers differ only in which field keeps the returned EditText. Their
     * inputType argument of 0, 1 or 2 selects the plain, email or phone keyboard in
     * createInputRow.
     */
    private void addFirstInput(LinearLayout parent, String labelText, String hintText, int inputType) {
        nameInput = createInputRow(parent, labelText, hintText, inputType);
    }

    private void addSecondInput(LinearLayout parent, String labelText, String hintText, int inputType) {
        emailInput = createInputRow(parent, labelText, hintText, inputType);
    }

    private void addThirdInput(LinearLayout parent, String labelText, String hintText, int inputType) {
        inquiryInput = createInputRow(parent, labelText, hintText, inputType);
    }

    /**
     * In portrait the height is a fixed 40dp. In landscape the height is 0 with weight 1, so the
     * section takes 1 of the 10 weight units in the right column.
     */
    private LinearLayout createSectionLayout() {
        LinearLayout sectionLayout = new LinearLayout(this);

        if (offerwallContext.isScreenOrientationPortrait()) {
            LinearLayout.LayoutParams sectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 40));
            sectionLayout.setLayoutParams(sectionLayoutParams);
        } else {
            LinearLayout.LayoutParams sectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            sectionLayout.setLayoutParams(sectionLayoutParams);
        }
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        return sectionLayout;
    }

    /**
     * Fills its section, so CENTER_VERTICAL centers the label inside the 40dp band in portrait or
     * inside the weighted band in landscape.
     */
    private TextView createDescriptionView() {
        TextView descriptionText = new TextView(this);
        LinearLayout.LayoutParams descriptionTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        descriptionText.setLayoutParams(descriptionTextParams);
        descriptionText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryContentLabel, offerwallContext.getUser().getLocaleCode()));
        descriptionText.setPadding(30, 0, 0, 0);
        descriptionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        descriptionText.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return descriptionText;
    }

    /**
     * 100dp tall in portrait. In landscape weight 3.2 gives it 32% of the right column, measured
     * against 4.3 + 1 + 3.2 + 1.5 = 10.
     */
    private LinearLayout createInputContainer() {
        LinearLayout descriptionContainer = new LinearLayout(this);

        if (offerwallContext.isScreenOrientationPortrait()) {
            LinearLayout.LayoutParams descriptionContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 100));
            descriptionContainer.setLayoutParams(descriptionContainerParams);
        } else {
            LinearLayout.LayoutParams descriptionContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.2f);
            descriptionContainer.setLayoutParams(descriptionContainerParams);
        }
        descriptionContainer.setOrientation(LinearLayout.VERTICAL);
        descriptionContainer.setPadding(30, 0, 30, 0);
        return descriptionContainer;
    }

    /**
     * The 2px padding over a light gray background leaves a 2px gray frame around the white
     * message box placed inside it.
     */
    private LinearLayout createBorderLayout() {
        LinearLayout messageBorderLayout = new LinearLayout(this);
        LinearLayout.LayoutParams messageBorderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        messageBorderLayout.setLayoutParams(messageBorderLayoutParams);
        messageBorderLayout.setOrientation(LinearLayout.VERTICAL);
        messageBorderLayout.setPadding(2, 2, 2, 2);
        // setBackground exists from API 16 (Jelly Bean), so older versions fall back to
        // setBackgroundDrawable. The same split recurs for every coloured background in this
        // class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            messageBorderLayout.setBackground(new ColorDrawable(0xffdcdcdc));
        } else {
            messageBorderLayout.setBackgroundDrawable(new ColorDrawable(0xffdcdcdc));
        }

        return messageBorderLayout;
    }

    /**
     * A multiline box for the inquiry text: setSingleLine is not called, and the text starts
     * top-left.
     */
    private EditText createMessageInput() {
        EditText message = new EditText(this);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        message.setLayoutParams(messageParams);
        message.setPadding(10, 10, 10, 10);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        message.setGravity(Gravity.TOP | Gravity.LEFT);
        // LengthFilter caps the text at 255 characters; typed or pasted input beyond that is cut
        // to fit.
        InputFilter[] filters = {new InputFilter.LengthFilter(255)};
        message.setFilters(filters);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            message.setBackground(new ColorDrawable(Color.WHITE));
        } else {
            message.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        message.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
        // The hint reuses the same localized string as the label shown above the box.
        message.setHint(LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryContentLabel, offerwallContext.getUser().getLocaleCode()));
        return message;
    }

    /**
     * 50dp tall in portrait and weight 1.5 of the right column in landscape. The 15px vertical and
     * 30px horizontal padding shrink the button inside it.
     */
    private LinearLayout createButtonContainer() {
        LinearLayout messageContainer = new LinearLayout(this);

        if (offerwallContext.isScreenOrientationPortrait()) {
            LinearLayout.LayoutParams messageContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 50));
            messageContainer.setLayoutParams(messageContainerParams);
        } else {
            LinearLayout.LayoutParams messageContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.5f);
            messageContainer.setLayoutParams(messageContainerParams);
        }
        messageContainer.setOrientation(LinearLayout.VERTICAL);
        messageContainer.setPadding(30, 15, 30, 15);
        messageContainer.setGravity(Gravity.CENTER);
        return messageContainer;
    }

    /**
     * A styled TextView acts as the submit button, filling its padded container. Taps go to a
     * ContactFormSubmitListener that receives this activity.
     */
    private TextView createSubmitButton() {
        TextView confirmText = new TextView(this);
        LinearLayout.LayoutParams confirmTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmText.setLayoutParams(confirmTextParams);
        confirmText.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.submitInquiryLabel, offerwallContext.getUser().getLocaleCode()));
        confirmText.setBackgroundColor(OfferwallColors.parseHexColor("#ffee443a"));
        confirmText.setTextColor(OfferwallColors.parseHexColor("#ffffffff"));
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmText.setTypeface(null, Typeface.BOLD);
        confirmText.setGravity(Gravity.CENTER);
        confirmText.setOnClickListener(new ContactFormSubmitListener(this));
        return confirmText;
    }

    private LinearLayout createColumnLayout() {
        LinearLayout layout = new LinearLayout(this);
        // Width 0 with weight 1 gives each of the two landscape columns an equal half of the width
        // left after the 1px separator.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Large indeterminate ProgressBar, 100 by 100 raw pixels, centered in a RelativeLayout. The
     * bar itself is kept in loadingBar so that showLoading and hideLoading can toggle it.
     */
    private View createLoadingView() {
        RelativeLayout modalLayout = new RelativeLayout(this);

        loadingBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        loadingBar.setIndeterminate(true);
        loadingBar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(100, 100);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        modalLayout.addView(loadingBar, layoutParam);
        return modalLayout;
    }

    /**
     * The requested orientation follows the user data flag, not the device's current orientation.
     * Every orientation-dependent size in the builders reads the same flag, so the layout built
     * matches the locked orientation. SENSOR_LANDSCAPE allows either landscape direction.
     */
    private void buildContent() {
        if (offerwallContext.isScreenOrientationPortrait()) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The FrameLayout holds two full-size children: the loading layer first and the form
        // layout second.
        FrameLayout parentLayout = new FrameLayout(this);
        LinearLayout.LayoutParams oParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parentLayout.setLayoutParams(oParams);
        parentLayout.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));

        LinearLayout loadingLayout = new LinearLayout(this);
        LinearLayout.LayoutParams loadingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        loadingLayout.addView(createLoadingView());

        parentLayout.addView(loadingLayout);

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        parentLayout.addView(layout);

        // The header is the first child of the vertical form and gets loadListener, the user data
        // and the string "contact".
        layout.addView(UiUtils.createHeaderView(this, loadListener, offerwallContext, "contact"));

        // In portrait everything is stacked inside one ScrollView, so the fixed dp heights below
        // can add up past the screen height and still be reached.
        if (offerwallContext.isScreenOrientationPortrait()) {
            ScrollView contactScrollView = new ScrollView(this);
            LinearLayout.LayoutParams contactScrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contactScrollView.setLayoutParams(contactScrollViewParams);
            contactScrollView.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));
            layout.addView(contactScrollView);

            LinearLayout contactContainer = new LinearLayout(this);
            LinearLayout.LayoutParams contactContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contactContainer.setLayoutParams(contactContainerParams);
            contactContainer.setOrientation(LinearLayout.VERTICAL);
            contactScrollView.addView(contactContainer);

            // The notice block (heading plus three lines) sits inside the gray root at the top of
            // the scrolling content.
            LinearLayout formContainer = createRootLayout();
            contactContainer.addView(formContainer);

            formContainer.addView(createTitleView());

            formContainer.addView(createNoticeView());

            formContainer.addView(createSubtitleView());

            formContainer.addView(createFooterView());

            // Views are added in screen order, and every tap row and input row is followed by a
            // 1px divider.
            addNameSpinner(contactContainer, LocalizedStrings.getLocalizedString(LocalizedStrings.choiceLabel, offerwallContext.getUser().getLocaleCode()));
            contactContainer.addView(createDividerView());
            addEmailSpinner(contactContainer, LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryTypeLabel, offerwallContext.getUser().getLocaleCode()));
            contactContainer.addView(createDividerView());

            // The name field uses its own label as its hint. The email and phone fields get format
            // hints and matching keyboards through inputType 1 and 2.
            addFirstInput(contactContainer, LocalizedStrings.getLocalizedString(LocalizedStrings.nameLabel, offerwallContext.getUser().getLocaleCode()), LocalizedStrings.getLocalizedString(LocalizedStrings.nameLabel, offerwallContext.getUser().getLocaleCode()), 0);
            contactContainer.addView(createDividerView());
            addSecondInput(contactContainer, LocalizedStrings.getLocalizedString(LocalizedStrings.emailLabel, offerwallContext.getUser().getLocaleCode()), LocalizedStrings.getLocalizedString(LocalizedStrings.emailFormatMessage, offerwallContext.getUser().getLocaleCode()), 1);
            contactContainer.addView(createDividerView());
            addThirdInput(contactContainer, LocalizedStrings.getLocalizedString(LocalizedStrings.phoneNumberMessage, offerwallContext.getUser().getLocaleCode()), LocalizedStrings.getLocalizedString(LocalizedStrings.phoneFormatMessage, offerwallContext.getUser().getLocaleCode()), 2);
            contactContainer.addView(createDividerView());

            LinearLayout descriptionContainer = createSectionLayout();
            contactContainer.addView(descriptionContainer);

            descriptionContainer.addView(createDescriptionView());

            LinearLayout inputContainer = createInputContainer();
            contactContainer.addView(inputContainer);

            LinearLayout messageBorderLayout = createBorderLayout();
            inputContainer.addView(messageBorderLayout);

            // messageInput is replaced on every buildContent call, and only the instance from the
            // latest layout is kept in the field.
            messageInput = createMessageInput();

            messageBorderLayout.addView(messageInput);

            LinearLayout messageContainer = createButtonContainer();
            contactContainer.addView(messageContainer);

            messageContainer.addView(createSubmitButton());

        } else {
            // Landscape splits the screen horizontally into a left input column and a right column
            // for notices and the message, with a 1px gray line between them. No ScrollView is
            // used, so the weights below must share out the available height.
            LinearLayout contactContainerLand = new LinearLayout(this);
            LinearLayout.LayoutParams contactContainerLandParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contactContainerLand.setLayoutParams(contactContainerLandParams);
            contactContainerLand.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));
            contactContainerLand.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(contactContainerLand);

            LinearLayout contactInputColumn = createColumnLayout();
            contactContainerLand.addView(contactInputColumn);

            // Five rows of weight 2 give the left column 10 weight units. Each row therefore gets
            // 20% of the height left after the five 1px dividers.
            addNameSpinner(contactInputColumn, LocalizedStrings.getLocalizedString(LocalizedStrings.choiceLabel, offerwallContext.getUser().getLocaleCode()));
            contactInputColumn.addView(createDividerView());
            addEmailSpinner(contactInputColumn, LocalizedStrings.getLocalizedString(LocalizedStrings.inquiryTypeLabel, offerwallContext.getUser().getLocaleCode()));
            contactInputColumn.addView(createDividerView());
            addFirstInput(contactInputColumn, LocalizedStrings.getLocalizedString(LocalizedStrings.nameLabel, offerwallContext.getUser().getLocaleCode()), LocalizedStrings.getLocalizedString(LocalizedStrings.nameLabel, offerwallContext.getUser().getLocaleCode()), 0);
            contactInputColumn.addView(createDividerView());
            addSecondInput(contactInputColumn, LocalizedStrings.getLocalizedString(LocalizedStrings.emailLabel, offerwallContext.getUser().getLocaleCode()), LocalizedStrings.getLocalizedString(LocalizedStrings.emailFormatMessage, offerwallContext.getUser().getLocaleCode()), 1);
            contactInputColumn.addView(createDividerView());
            addThirdInput(contactInputColumn, LocalizedStrings.getLocalizedString(LocalizedStrings.phoneNumberMessage, offerwallContext.getUser().getLocaleCode()), LocalizedStrings.getLocalizedString(LocalizedStrings.phoneFormatMessage, offerwallContext.getUser().getLocaleCode()), 2);
            contactInputColumn.addView(createDividerView());

            LinearLayout lineLayout = new LinearLayout(this);
            // The column separator is 1px wide and runs the full height in the same light gray as
            // the dividers.
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lineLayout.setLayoutParams(lineLayoutParams);
            lineLayout.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lineLayout.setBackground(new ColorDrawable(0xffdcdcdc));
            } else {
                lineLayout.setBackgroundDrawable(new ColorDrawable(0xffdcdcdc));
            }

            contactContainerLand.addView(lineLayout);

            LinearLayout contactTextColumn = createColumnLayout();
            contactContainerLand.addView(contactTextColumn);

            LinearLayout noticeContainer = new LinearLayout(this);
            // Right column weights: notices 4.3, label 1, message 3.2 and button 1.5, for a total
            // of 10. On a column 300px tall, the notices get 129px and the button 45px.
            LinearLayout.LayoutParams noticeContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.3f);
            noticeContainer.setLayoutParams(noticeContainerParams);
            noticeContainer.setOrientation(LinearLayout.VERTICAL);
            contactTextColumn.addView(noticeContainer);

            noticeContainer.addView(createTitleView());

            noticeContainer.addView(createNoticeView());

            noticeContainer.addView(createSubtitleView());

            noticeContainer.addView(createFooterView());

            LinearLayout descriptionContainer = createSectionLayout();
            contactTextColumn.addView(descriptionContainer);

            descriptionContainer.addView(createDescriptionView());

            LinearLayout inputContainer = createInputContainer();
            contactTextColumn.addView(inputContainer);

            LinearLayout messageBorderLayout = createBorderLayout();
            inputContainer.addView(messageBorderLayout);

            messageInput = createMessageInput();

            messageBorderLayout.addView(messageInput);

            LinearLayout messageContainer = createButtonContainer();
            contactTextColumn.addView(messageContainer);

            messageContainer.addView(createSubmitButton());

        }

        setContentView(parentLayout);
    }

    /**
     * Swaps both tap rows to their alternate listeners, so the listeners set in addNameSpinner and
     * addEmailSpinner no longer receive clicks. This needs buildContent to have run first, since
     * both views are created there.
     */
    final void attachClickListeners() {
        nameSpinnerView.setOnClickListener(new SecondChoiceAltClickListener(this));
        emailSpinnerView.setOnClickListener(new FirstChoiceAltClickListener(this));
    }

    //spinnerList------------------------------------------------------------
    final void showOptionDialog(final ArrayList options) {
        // Builds a new untitled dialog on each call and keeps it in optionDialog so that
        // onItemClick and onPause can dismiss it. ColorDrawable(0) makes the window background
        // fully transparent, so only the white list container shows.
        Logger.info(TAG, "showSpinnerList()");
        optionDialog = new Dialog(this);
        optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        optionDialog.setContentView(createOptionListView(options));

        // A list of more than six entries is capped at 360dp and scrolls; six or fewer keep the
        // height set in createOptionListView. The params are wrapped in LinearLayout.LayoutParams
        // because the list's parent is a LinearLayout.
        if (options.size() > 6) {
            ViewGroup.LayoutParams params = optionListView.getLayoutParams();
            params.height = UiUtils.dpToPx(this, 360);
            optionListView.setLayoutParams(new LinearLayout.LayoutParams(params));
        }
        // The back key cancels the dialog, but a tap outside it does not.
        optionDialog.setCanceledOnTouchOutside(false);
        optionDialog.setCancelable(true);
        optionDialog.show();
    }

    /**
     * Also replaces optionListView and optionAdapter, which showOptionDialog reads right after
     * this returns. The list is 270dp wide, shows the given options through TextListAdapter and
     * reports taps to this activity's onItemClick.
     */
    private View createOptionListView(final ArrayList options) {
        LinearLayout profile_option_list_layout = new LinearLayout(this);

        LinearLayout.LayoutParams profile_option_list_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        profile_option_list_layout.setLayoutParams(profile_option_list_layout_params);
        profile_option_list_layout.setGravity(Gravity.CENTER);
        profile_option_list_layout.setOrientation(LinearLayout.VERTICAL);
        profile_option_list_layout.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));
        profile_option_list_layout.setPadding(10, 10, 10, 10);

        optionListView = new ListView(this);
        AbsListView.LayoutParams profile_option_list_view_params = new AbsListView.LayoutParams(UiUtils.dpToPx(this, 270), ViewGroup.LayoutParams.MATCH_PARENT);
        optionListView.setLayoutParams(profile_option_list_view_params);
        // A transparent cache colour hint lets the white container show through while the list
        // scrolls.
        optionListView.setCacheColorHint(OfferwallColors.parseHexColor("#00000000"));
        optionListView.setHorizontalFadingEdgeEnabled(false);
        optionListView.setVerticalFadingEdgeEnabled(false);
        optionListView.setDivider(new ColorDrawable(0xffdcdcdc));
        optionListView.setDividerHeight(1);
        optionListView.setFastScrollEnabled(false);
        optionListView.setFooterDividersEnabled(false);
        optionListView.setHeaderDividersEnabled(false);
        optionListView.setSmoothScrollbarEnabled(true);

        optionAdapter = new TextListAdapter(this, options);
        optionListView.setAdapter(optionAdapter);
        optionListView.setOnItemClickListener(this);
        profile_option_list_layout.addView(optionListView);
        return profile_option_list_layout;
    }


    //ui components------------------------------------------------------------
    private TextView createSpinnerRow(LinearLayout parent, String labelText) {
        // Adds a row to parent with a label of weight 3 and a bordered white value view of weight
        // 7, so the label gets 30% of the width and the value 70%. Only the value view is
        // returned; it shows the choose prompt until onItemClick replaces the text. In landscape
        // the row takes weight 2 in its column.
        LinearLayout spinnerRow = new LinearLayout(this);

        if (offerwallContext.isScreenOrientationPortrait()) {
            LinearLayout.LayoutParams spinnerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 50));
            spinnerRow.setLayoutParams(spinnerRowParams);
        } else {
            LinearLayout.LayoutParams spinnerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f);
            spinnerRow.setLayoutParams(spinnerRowParams);
        }
        spinnerRow.setOrientation(LinearLayout.HORIZONTAL);
        spinnerRow.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(spinnerRow);

        LinearLayout inputLabelContainer = new LinearLayout(this);
        LinearLayout.LayoutParams inputLabelContainerParams = new LinearLayout.LayoutParams(0, UiUtils.dpToPx(this, 50), 3);
        inputLabelContainer.setLayoutParams(inputLabelContainerParams);
        inputLabelContainer.setOrientation(LinearLayout.VERTICAL);
        spinnerRow.addView(inputLabelContainer);

        TextView label = new TextView(this);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        label.setLayoutParams(labelParams);
        label.setText(labelText);
        label.setPadding(30, 0, 0, 0);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        label.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        inputLabelContainer.addView(label);

        LinearLayout inputContainer = new LinearLayout(this);
        LinearLayout.LayoutParams inputContainerParams = new LinearLayout.LayoutParams(0, UiUtils.dpToPx(this, 50), 7);
        inputContainer.setLayoutParams(inputContainerParams);
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        inputContainer.setGravity(Gravity.CENTER);
        inputContainer.setPadding(0, 0, 30, 0);
        spinnerRow.addView(inputContainer);

        LinearLayout borderLayout = new LinearLayout(this);
        LinearLayout.LayoutParams borderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        borderLayout.setLayoutParams(borderLayoutParams);
        borderLayout.setOrientation(LinearLayout.VERTICAL);
        borderLayout.setGravity(Gravity.CENTER);
        // Padding of 2 on every side over the gray background draws a full 2px border around the
        // white value text.
        borderLayout.setPadding(2, 2, 2, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            borderLayout.setBackground(new ColorDrawable(0xffdcdcdc));
        } else {
            borderLayout.setBackgroundDrawable(new ColorDrawable(0xffdcdcdc));
        }
        inputContainer.addView(borderLayout);

        TextView contentInput = new TextView(this);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentInput.setLayoutParams(textViewParams);
        contentInput.setPadding(25, 15, 10, 15);
        contentInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentInput.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
        contentInput.setText(LocalizedStrings.getLocalizedString(LocalizedStrings.choiceLabel, offerwallContext.getUser().getLocaleCode()));
        contentInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentInput.setBackground(new ColorDrawable(Color.WHITE));
        } else {
            contentInput.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        borderLayout.addView(contentInput);

        return contentInput;
    }

    /**
     * Uses the same 3:7 label and field split and the same row heights as createSpinnerRow, but
     * the field is a single-line EditText. Its border keeps only 2px of bottom padding, so the
     * gray shows as an underline rather than a frame.
     */
    private EditText createInputRow(LinearLayout parent, String labelText, String hintText, int inputType) {
        LinearLayout spinnerRow = new LinearLayout(this);

        if (offerwallContext.isScreenOrientationPortrait()) {
            LinearLayout.LayoutParams spinnerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 50));
            spinnerRow.setLayoutParams(spinnerRowParams);
        } else {
            LinearLayout.LayoutParams spinnerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
            spinnerRow.setLayoutParams(spinnerRowParams);
        }
        spinnerRow.setOrientation(LinearLayout.HORIZONTAL);
        spinnerRow.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(spinnerRow);

        LinearLayout inputLabelContainer = new LinearLayout(this);
        LinearLayout.LayoutParams inputLabelContainerParams = new LinearLayout.LayoutParams(0, UiUtils.dpToPx(this, 50), 3);
        inputLabelContainer.setLayoutParams(inputLabelContainerParams);
        inputLabelContainer.setOrientation(LinearLayout.VERTICAL);
        spinnerRow.addView(inputLabelContainer);

        TextView label = new TextView(this);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        label.setLayoutParams(labelParams);
        label.setText(labelText);
        label.setPadding(30, 0, 0, 0);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        label.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        inputLabelContainer.addView(label);

        LinearLayout inputContainer = new LinearLayout(this);
        LinearLayout.LayoutParams inputContainerParams = new LinearLayout.LayoutParams(0, UiUtils.dpToPx(this, 50), 7);
        inputContainer.setLayoutParams(inputContainerParams);
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        inputContainer.setFocusable(true);
        inputContainer.setFocusableInTouchMode(true);
        inputContainer.setGravity(Gravity.CENTER);
        inputContainer.setPadding(0, 5, 30, 5);
        spinnerRow.addView(inputContainer);

        LinearLayout borderLayout = new LinearLayout(this);
        LinearLayout.LayoutParams borderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        borderLayout.setLayoutParams(borderLayoutParams);
        borderLayout.setOrientation(LinearLayout.VERTICAL);
        borderLayout.setGravity(Gravity.CENTER);
        borderLayout.setPadding(0, 0, 0, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            borderLayout.setBackground(new ColorDrawable(0xffdcdcdc));
        } else {
            borderLayout.setBackgroundDrawable(new ColorDrawable(0xffdcdcdc));
        }
        inputContainer.addView(borderLayout);

        EditText contentInput = new EditText(this);
        LinearLayout.LayoutParams contentInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentInput.setLayoutParams(contentInputParams);
        contentInput.setPadding(25, 15, 10, 15);
        contentInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentInput.setBackground(new ColorDrawable(Color.WHITE));
        } else {
            contentInput.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        contentInput.setSingleLine();
        contentInput.setTextColor(OfferwallColors.parseHexColor("#ff3b3b3b"));
        // Any inputType other than 1 or 2, including the 0 used for the name field, keeps the
        // EditText's default input type.
        if (inputType == 1) {
            contentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (inputType == 2) {
            contentInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        contentInput.setHint(hintText);
        borderLayout.addView(contentInput);

        return contentInput;
    }

    /**
     * A 1px line with weights 2:94:2. The gray center takes 94/98, about 96% of the width, leaving
     * equal transparent margins of about 2% on each side.
     */
    private View createDividerView() {
        LinearLayout dividerRow = new LinearLayout(this);
        LinearLayout.LayoutParams dividerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerRow.setLayoutParams(dividerRowParams);
        dividerRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout transLayout = new LinearLayout(this);
        LinearLayout.LayoutParams transLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        transLayout.setLayoutParams(transLayoutParams);
        dividerRow.addView(transLayout);

        LinearLayout centerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 94);
        centerLayout.setLayoutParams(centerLayoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            centerLayout.setBackground(new ColorDrawable(0xffdcdcdc));
        } else {
            centerLayout.setBackgroundDrawable(new ColorDrawable(0xffdcdcdc));
        }
        dividerRow.addView(centerLayout);

        LinearLayout transLayout2 = new LinearLayout(this);
        LinearLayout.LayoutParams transLayout2Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        transLayout2.setLayoutParams(transLayout2Params);
        dividerRow.addView(transLayout2);

        return dividerRow;
    }

    //loading-----------------------------------------------------------
    final void showLoading() {
        // Needs loadingBar, which only buildContent creates.
        loadingBar.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        // GONE removes the bar from layout rather than only hiding it.
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog first, then routes the tapped position by spinnerState. In state 2, the
     * label at that position goes to nameSpinnerView and the 1-based position becomes the title,
     * so a tap on position 0 stores "1". In any other state, the value goes to emailSpinnerView
     * and the key at the same index becomes the message. A position not below the list size
     * changes nothing.
     */
    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {
        Logger.error(TAG, "onItemClick : poistion=" + position + ", current_spinner_state=" + spinnerState);
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
            optionDialog = null;
        }

        if (spinnerState == TYPE_EMAIL_SPINNER) {
            if (labelList.size() > position) {
                nameSpinnerView.setText((CharSequence) labelList.get(position));
                this.contactData.setTitle(String.valueOf((position + 1)));
            }
        } else {
            if (valueList.size() > position) {
                this.emailSpinnerView.setText((CharSequence) valueList.get(position));
                this.contactData.setMessage((String) this.codeList.get(position));
            }
        }

    }

    /*------------LIFE CYCLE*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the user data so onCreate can read it back under the same key, ahead of the
        // intent, when the system recreates this activity.
        super.onSaveInstanceState(outState);
        Logger.info(TAG, "onSaveInstanceState");
        outState.putSerializable("user_data", offerwallContext);
    }

}
