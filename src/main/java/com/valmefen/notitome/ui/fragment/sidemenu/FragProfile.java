/*
 * Shows the signed-in member's profile and sends each row tap either to a web page or to the city
 * picker. When the view is built, getMemInfo asks for the member record by the stored user key and
 * fills the text views. The same reply sets static fields on BvLoginWebView, and its isPwd value
 * then decides in onClick whether a tap opens the login web view or the matching member page.
 * Tapping the residence text makes two getLocation calls in a chain: the first loads the cities
 * and the second loads the first city's sub-areas. goSelectCity then opens AvSelectCity with both
 * lists, and onActivityResult writes the chosen names back.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.profile.GetLocationJson;
import com.valmefen.notitome.network.jsonbean.profile.GetMemInfoJson;
import com.valmefen.notitome.network.parameter.profile.GetLocationParameter;
import com.valmefen.notitome.network.parameter.profile.GetMemInfoParameter;
import com.valmefen.notitome.ui.activity.AvSelectCity;
import com.valmefen.notitome.ui.activity.BvLoginWebView;
import com.valmefen.notitome.ui.activity.BvMemberLeaveWebView;
import com.valmefen.notitome.ui.activity.BvMemberPasswordWebView;
import com.valmefen.notitome.ui.activity.BvMemberPhoneWebView;
import com.valmefen.notitome.ui.activity.BvMemberProfileWebView;
import com.valmefen.notitome.ui.bean.CityDataInfo;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.CustomTextView;

import java.io.IOException;
import java.util.ArrayList;

public class FragProfile extends FmBase implements View.OnClickListener {
    private static final String TAG = FragProfile.class.getSimpleName();

    /**
     * Request codes for startActivityForResult, checked again in onActivityResult; RESIDENCE is
     * also the data type handed to the picker.
     */
    private static final int INTEREST = 0, RESIDENCE = 1, INTEREST_AREA = 2;

    private CustomTextView mTvId, mTvName, mTvYear, mTvSex, mTvInterestArea, mTvInterestItem, mTvResidence;
    /**
     * Public static so other classes can reach the phone text view without a reference to this
     * fragment; it holds the view from whichever instance last ran initView.
     */
    public static CustomTextView mTvPhone;
    // Layout
    private LinearLayout mTrPhone, mTrInterestArea, mTrInterestItem, mTrResidence;

    public static String type;
    private static String memPwd = "";

    /**
     * Sent to the picker as data_type and used in goSelectCity to choose between the RESIDENCE and
     * INTEREST_AREA request codes; within this class it keeps its starting value RESIDENCE.
     */
    private int mData_Type = RESIDENCE;

    /**
     * The first getLocation call fills this list with cities and the second fills citySubNameMap
     * with the first city's sub-areas; both are handed to the picker as extras.
     */
    ArrayList<CityDataInfo> cityNameMap;
    ArrayList<CityDataInfo> citySubNameMap;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built and no member
        // request is sent.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.av_profile, container, false);

        mTvId = (CustomTextView) view.findViewById(R.id.tvId);
        mTvName = (CustomTextView) view.findViewById(R.id.tvName);
        mTvYear = (CustomTextView) view.findViewById(R.id.tvYear);
        mTvSex = (CustomTextView) view.findViewById(R.id.tvSex);
        mTvPhone = (CustomTextView) view.findViewById(R.id.tvPhone);
        mTvResidence = (CustomTextView) view.findViewById(R.id.tvResidence);
        mTvInterestArea = (CustomTextView) view.findViewById(R.id.tvInterestArea);
        mTvInterestItem = (CustomTextView) view.findViewById(R.id.tvInterestItem);
        mTrResidence = (LinearLayout) view.findViewById(R.id.llResidence);
        mTrInterestArea = (LinearLayout) view.findViewById(R.id.llInterestArea);
        mTrInterestItem = (LinearLayout) view.findViewById(R.id.llInterestItem);
        mTrPhone = (LinearLayout) view.findViewById(R.id.llPhone);

        // Created here, before any tap, so that getLocation can clear and refill them.
        cityNameMap = new ArrayList<>();
        citySubNameMap = new ArrayList<>();

        mTrResidence.setOnClickListener(this);
        mTrInterestArea.setOnClickListener(this);
        mTrInterestItem.setOnClickListener(this);
        mTrPhone.setOnClickListener(this);
        // Both the residence row and its text take clicks, but the row leads to the password page
        // while the text starts the city lookup.
        mTvResidence.setOnClickListener(this);

        // The request runs asynchronously, so the text views keep their layout contents until
        // onLoaded fills them.
        getMemInfo(LoginPrefManager.getInstance(getActivity()).getUserKey());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets the MEM_NO and AI parameters, sends them through JsonServerResultTask, and parses the
     * reply into GetMemInfoJson with Jackson.
     */
    private void getMemInfo(String userKey) {

        GetMemInfoParameter parameterSet = new GetMemInfoParameter();
        parameterSet.changeParameterValue("MEM_NO", userKey);
        parameterSet.changeParameterValue("AI", AppConfig.getAI(getActivity()));

        JsonServerResultTask task = new JsonServerResultTask(getActivity(), GetMemInfoParameter.SERVER_COMMEND, parameterSet.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    GetMemInfoJson data = mapper.readValue(result, GetMemInfoJson.class);
                    // Only res_code "200" is handled; any other code leaves the screen unchanged
                    // and shows no toast.
                    if (data.res_code.equals("200")) {
                        // Every DATA entry writes to the same views, so when there are several
                        // entries the last one is what shows.
                        for (int i = 0; i < data.DATA.size(); i++) {
                            mTvId.setText(data.DATA.get(i).MEM_ID);
                            mTvName.setText(data.DATA.get(i).MEM_NAME);
                            // Year and month are joined with no separator, so "1990" and "05" show
                            // as "199005".
                            mTvYear.setText(data.DATA.get(i).MEM_BIRTHYYYY + data.DATA.get(i).MEM_BIRTHMM);
                            if (data.DATA.get(i).MEM_SEX.equals("F")) {
                                mTvSex.setText("여자");
                            } else {
                                mTvSex.setText("남자");
                            }
                            mTvPhone.setText(data.DATA.get(i).PHONE_NUM);

                            // A null or empty MEM_PW means the member has no password: isPwd
                            // becomes "0" and the login web view opens at step "0" at once. Later,
                            // onClick sends the guarded rows there too. isAuth is set to "0" only
                            // when MEM_CI is also empty and is otherwise left as it was.
                            if (data.DATA.get(i).MEM_PW == null || data.DATA.get(i).MEM_PW.equals("")) {
                                BvLoginWebView.memId = data.DATA.get(i).MEM_ID;
                                BvLoginWebView.isPwd = "0";
                                if (data.DATA.get(i).MEM_CI == null || data.DATA.get(i).MEM_CI.equals(""))
                                    BvLoginWebView.isAuth = "0";
                                BvLoginWebView.step = "0";
                                Intent itAuth = new Intent(getActivity(), BvLoginWebView.class);
                                getActivity().startActivity(itAuth);
                            } else {
                                BvLoginWebView.isPwd = "1";
                            }

                        }
                    }
                } catch (IOException e) {

                }
            }

            @Override
            public void onFailed() {
                // On failure a toast is shown and the views keep their layout contents.
                Toast.makeText(getActivity(), getResources().getString(R.string.err_profile_load), Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();

    }

    @Override
    public void onClick(View v) {
        // Returns at once when isPreventBtn reports true, so that tap does nothing.
        if (isPreventBtn()) return;

        switch (v.getId()) {
            case R.id.llResidence:
            // isPwd is the static on BvLoginWebView that getMemInfo sets. The residence, interest
            // area and phone rows share this check: "0" opens the login web view at step "0", and
            // any other value opens that row's own member page.
            if (BvLoginWebView.isPwd.equals("0")) {
                BvLoginWebView.step = "0";
                Intent itAuth = new Intent(getActivity(), BvLoginWebView.class);
                startActivity(itAuth);
            } else {
                goMemberPassword();
            }
            break;

            case R.id.llInterestArea:
                if (BvLoginWebView.isPwd.equals("0")) {
                    BvLoginWebView.step = "0";
                    Intent itAuth = new Intent(getActivity(), BvLoginWebView.class);
                    startActivity(itAuth);
                } else {
                    goMemberProfile();
                }
            break;

            case R.id.llPhone:
                if (BvLoginWebView.isPwd.equals("0")) {
                    BvLoginWebView.step = "0";
                    Intent itAuth = new Intent(getActivity(), BvLoginWebView.class);
                    startActivity(itAuth);
                } else {
                    goMemberPhone();
                }
            break;

            case R.id.llInterestItem:
                    // Unlike the rows above, this row opens the leave page without checking isPwd.
                    goMemberLeave();
            break;

            case R.id.tvResidence:
                // The city choice: the cities and the first city's areas are loaded, then the picker opens.
                getLocation(null);
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; only the request code and a non-null data Intent decide
        // which text view changes.
        switch (requestCode) {
            case INTEREST:
                if (data != null) {
                    mTvInterestItem.setText(data.getStringExtra("InterestItem"));
                }
                break;

            case RESIDENCE:
                if (data != null) {
                    // Shows the two extras joined by one space, so City "A" and SubCity "B" give
                    // "A B".
                    mTvResidence.setText(data.getStringExtra("City") + " " + data.getStringExtra("SubCity"));
                }
                break;

            case INTEREST_AREA:
                if (data != null) {
                    mTvInterestArea.setText(data.getStringExtra("City") + " " + data.getStringExtra("SubCity"));
                }
                break;
        }
    }

    /**
     * A null parentName asks for the cities; otherwise parentName is sent as CODE_SEQ to get that
     * city's sub-areas. It decides both which list is filled and what happens next.
     */
    private void getLocation(final String parentName) {

        GetLocationParameter parameterSet = new GetLocationParameter();
        parameterSet.changeParameterValue("CODE_SEQ", parentName);
        parameterSet.changeParameterValue("AI", AppConfig.getAI(getActivity()));

        JsonServerResultTask task = new JsonServerResultTask(getActivity(), GetLocationParameter.SERVER_COMMEND, parameterSet.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    GetLocationJson data = mapper.readValue(result, GetLocationJson.class);
                    if (data.res_code.equals("200")) {
                        // Each load clears the list it fills before adding the new results.
                        if (parentName == null) {
                            cityNameMap.clear();
                            for (int i = 0; i < data.DATA.size(); i++) {
                                CityDataInfo bean = new CityDataInfo();
                                bean.city_seq = data.DATA.get(i).CODE_SEQ;
                                bean.city_name = data.DATA.get(i).CODE_NAME;
                                cityNameMap.add(bean);
                            }
                        } else {
                            citySubNameMap.clear();
                            for (int i = 0; i < data.DATA.size(); i++) {
                                CityDataInfo bean = new CityDataInfo();
                                bean.city_seq = data.DATA.get(i).CODE_SEQ;
                                bean.city_name = data.DATA.get(i).CODE_NAME;
                                citySubNameMap.add(bean);
                            }
                        }
                        // The call for cities chains into a second call for the first city's seq,
                        // and only that second reply opens the picker. The picker therefore opens
                        // with the city list and the first city's sub-areas already loaded; if
                        // that seq is null, no picker opens.
                        if (parentName == null) {
                            if (cityNameMap.get(0).city_seq != null) {
                                getLocation(cityNameMap.get(0).city_seq);
                            }
                        }
                        if (parentName != null) {
                            goSelectCity();
                        }
                    } else {
                        // A non-200 code and onFailed show the same city-info toast.
                        Toast.makeText(getActivity(), getResources().getString(R.string.err_city_info), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {

                }
            }

            @Override
            public void onFailed() {
                Toast.makeText(getActivity(), getResources().getString(R.string.err_city_info), Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();

    }

    private void goSelectCity() {
        Intent intent = new Intent(getActivity(), AvSelectCity.class);
        intent.putExtra("cityNameMap", cityNameMap);
        intent.putExtra("citySubNameMap", citySubNameMap);
        intent.putExtra("data_type", mData_Type);
        // With mData_Type RESIDENCE the result comes back under RESIDENCE, otherwise under
        // INTEREST_AREA, and that choice picks the text view onActivityResult updates.
        if (mData_Type == RESIDENCE)
            startActivityForResult(intent, RESIDENCE);
        else
            startActivityForResult(intent, INTEREST_AREA);
        // Applies the custom enter and exit animations to the activity that was just started.
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    private void goMemberLeave() {
        Intent itLeave = new Intent(getActivity(), BvMemberLeaveWebView.class);
        startActivity(itLeave);
    }


    private void goMemberPassword() {
        Intent itPWD = new Intent(getActivity(), BvMemberPasswordWebView.class);
        startActivity(itPWD);
    }

    private void goMemberProfile() {
        Intent intent = new Intent(getActivity(), BvMemberProfileWebView.class);
        startActivity(intent);
    }

    private void goMemberPhone() {
        Intent intent = new Intent(getActivity(), BvMemberPhoneWebView.class);
        startActivity(intent);
    }


    /**
     * Sets NotiFmManager's stack item to BACK, then commits a transaction with no fragment
     * operations, only a back stack entry named after MainToday.
     */
    public void goClose() {
        NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.BACK);
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.addToBackStack(NotiFmManager.FragmentsName.MainToday.toString());
        t.commit();
    }

}
