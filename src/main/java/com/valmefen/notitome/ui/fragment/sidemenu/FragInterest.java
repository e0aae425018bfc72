/*
 * Lets the signed-in member review interest categories and save the ones they check. After the
 * activity is created, the code reads the member key and requests the category list. Each returned
 * entry becomes a row bean, checked at the start when the server filled its MEM_NO, and the rows
 * are bound to the list. Row taps and the select-all and clear-all toggles change the check flags
 * in mArrayInterest and refresh the adapter. Save joins the checked CODE_SEQ values with "|" and
 * sends them; on success the server's DATA goes back to the host activity as a result and the
 * screen returns.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.login.GetConcernJson;
import com.valmefen.notitome.network.jsonbean.login.SetConcernJson;
import com.valmefen.notitome.network.parameter.login.GetConcernParameter;
import com.valmefen.notitome.network.parameter.login.SetConcernParameter;
import com.valmefen.notitome.ui.adapter.InterestListAdapter;
import com.valmefen.notitome.ui.bean.InterestItemBean;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomCircleProgressBar;
import com.valmefen.notitome.ui.widget.CustomTextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 관심등록 프래그먼트 클래스
 */
public class FragInterest extends FmBase implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = FragInterest.class.getSimpleName();

    /**
     * Named values for a checked and an unchecked row; mNotingCheck also sets the starting
     * selected state of both bulk toggle buttons.
     */
    private final boolean mAllCheck = true;
    private final boolean mNotingCheck = false;

    /**
     * Member key from LoginPrefManager.getUserKey, set in onActivityCreated and sent as MEM_NO by
     * both the load and the save request.
     */
    private String mStrMemNo;

    /**
     * Read only in onDestroyView, where the progress bar is removed from it if it is non-null.
     */
    private FrameLayout mContentView;

    private CustomTextView mTvInterestTitle;
    private CustomTextView mTvAllSelect;
    private CustomTextView mTvDeSelect;
    private CustomButton mBtnInterestSave;
    private Button mBtnAllSelect;
    private Button mBtnDeSelect;
    private LinearLayout mLlAllSelect;
    private LinearLayout mLlDeSelect;
    private ListView mLvInterest;


    private InterestListAdapter mInterestAdapter;
    /**
     * Row model for the list: created empty in initView, filled by getConcern, flipped in place by
     * the toggles and row taps, and read by makeConcernList on save.
     */
    private ArrayList<InterestItemBean> mArrayInterest;
    /**
     * Shown while the list loads and hidden on either outcome; every use checks it for null first.
     */
    private CustomCircleProgressBar progressBar;


    /** Fragment가 최초로 생성될경우
     *
     */
    public FragInterest() {

    }



    /**
     * Returns null when there is no container, so no view is built; otherwise it binds the widgets
     * and wires the listeners. getConcern appends to the list created here, so it relies on this
     * method having run first.
     */
    @Override
    protected View initView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 컨테이너가 없으면 뷰를 만들지 않는다.
         */
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inf.inflate(R.layout.av_interest, container, false);
        mTvInterestTitle = (CustomTextView) view.findViewById(R.id.tvInterestTitle);
        mTvAllSelect = (CustomTextView) view.findViewById(R.id.tvAllSelect);
        mTvDeSelect = (CustomTextView) view.findViewById(R.id.tvDeSelect);

        mBtnInterestSave = (CustomButton) view.findViewById(R.id.btnInterestSave);
        mBtnAllSelect = (Button) view.findViewById(R.id.btnAllSelect);
        mBtnDeSelect = (Button) view.findViewById(R.id.btnDelSelect);

        mLlAllSelect = (LinearLayout) view.findViewById(R.id.llAllSelect);
        mLlDeSelect = (LinearLayout) view.findViewById(R.id.llDelSelect);

        mLvInterest = (ListView) view.findViewById(R.id.lvInterest);

        mArrayInterest = new ArrayList<InterestItemBean>();

        /**
         * 기본상태로 모두선택과 모두제거를 해제한다.
         */
        mBtnAllSelect.setSelected(mNotingCheck);
        mBtnDeSelect.setSelected(mNotingCheck);


        // Each bulk toggle button and the row around it share one listener, so tapping either
        // target gives the same result.
        mBtnInterestSave.setOnClickListener(this);

        /**
         * 모두선택, 모두제거에 이벤트 처리
         */
        mLlAllSelect.setOnClickListener(this);
        mLlDeSelect.setOnClickListener(this);
        mBtnAllSelect.setOnClickListener(this);
        mBtnDeSelect.setOnClickListener(this);

        mLvInterest.setOnItemClickListener(this);


        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the view exists, so the load started here can fill a list whose widgets are
        // already bound.
        super.onActivityCreated(savedInstanceState);

        /**
         * 회원번호
         */
        mStrMemNo = LoginPrefManager.getInstance(getActivity()).getUserKey();

        /**
         * 관심등록 목록을 가져온다.
         */
        getConcern(mStrMemNo);

    }



    /**
     * The button and row cases for each toggle run identical code. Tapping a toggle that is
     * already on only turns it off and leaves the row checks unchanged. Turning one on switches
     * the other off and applies the bulk check. Example: all-select is off, a tap checks every row
     * and clears the clear-all button; a second tap turns all-select off and the rows stay
     * checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAllSelect:{
                if (mBtnAllSelect.isSelected()) {
                    mBtnAllSelect.setSelected(false);
                } else {
                    mBtnAllSelect.setSelected(true);
                    mBtnDeSelect.setSelected(false);
                    setAllOrNothingCheck(true);
                }
                break;
            }
            case R.id.btnDelSelect:{
                if (mBtnDeSelect.isSelected()) {
                    mBtnDeSelect.setSelected(false);
                } else {
                    mBtnDeSelect.setSelected(true);
                    mBtnAllSelect.setSelected(false);
                    setAllOrNothingCheck(false);
                }
                break;
            }
            case R.id.llAllSelect:{
                if (mBtnAllSelect.isSelected()) {
                    mBtnAllSelect.setSelected(false);
                } else {
                    mBtnAllSelect.setSelected(true);
                    mBtnDeSelect.setSelected(false);
                    setAllOrNothingCheck(true);
                }
                break;
            }
            case R.id.llDelSelect:{
                if (mBtnDeSelect.isSelected()) {
                    mBtnDeSelect.setSelected(false);
                } else {
                    mBtnDeSelect.setSelected(true);
                    mBtnAllSelect.setSelected(false);
                    setAllOrNothingCheck(false);
                }
                break;
            }

            case R.id.btnInterestSave:{
                /**
                 *   - 저장버튼을 눌렀을경우 최소한 하나의 관심사는 선택하도록 하기위해
                 *     선택된 CODE_SEQ를 문자열로 만들어서 넘기도록 한다.
                 *     만약 선택된 관심사가 없을경우 팝업을 띄어준다.
                 */
                if (makeConcernList().equals("")) {
                    // An empty list means no row is checked; the popup asks for a choice and no
                    // request is sent.
                    ShowPopup();
                    return;
                } else {
                    // makeConcernList is built a second time here; nothing changes between the two
                    // calls, so it gives the same string the check just tested.
                    setConcern(mStrMemNo, makeConcernList());
                }
                break;
            }
        }
    }



    /**
     * 사용자의 관심사 목록을 가져온다.
     * @param memNo
     */
    private void getConcern(String memNo) {
        /*--------------------< 프로그레스바 작동 >-------------------------*/
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The request carries MEM_NO and the AI value from AppConfig and is sent under
        // GetConcernParameter.SERVER_COMMEND; the task later calls either onLoaded with the
        // response text or onFailed.
        GetConcernParameter concernParam = new GetConcernParameter();
        concernParam.changeParameterValue("MEM_NO", memNo);
        concernParam.changeParameterValue("AI", AppConfig.getAI(getActivity()));

        JsonServerResultTask getFavoriteTask = new JsonServerResultTask(getActivity(), GetConcernParameter.SERVER_COMMEND, concernParam.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            public void onLoaded(String strJs) {
                /*--------------------< 프로그레스바 닫음 >-------------------------*/
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                ObjectMapper mapper = new ObjectMapper();
                /**
                 * 리턴된 관심사 목록을 InterestItemBean에 저장하고
                 * 이를 매핑하기 위해 ArrayList에 저장한다.
                 * ArrayList에 저장된 항목을 어댑터에 매핑한다.
                 */
                try {
                    // If parsing throws IOException, the catch below leaves the screen as it is,
                    // with no adapter set.
                    GetConcernJson concernJson = mapper.readValue(strJs, GetConcernJson.class);
                    // Rows are added only when res_code is "200"; any other code still reaches
                    // setInterestAdapter, which then binds the list as it already stands.
                    if (concernJson.res_code.equals("200")) {
                        for (int i = 0; i < concernJson.DATA.size(); i++) {
                            InterestItemBean item = new InterestItemBean();
                            item.CODE_NAME = concernJson.DATA.get(i).CODE_NAME;
                            item.CODE_SEQ = concernJson.DATA.get(i).CODE_SEQ;
                            item.MEM_NO = concernJson.DATA.get(i).MEM_NO;
                            // A row starts checked when the server returned a non-empty MEM_NO for
                            // it and unchecked when MEM_NO is null or empty.
                            item.INTEREST_CHECK = checkInterest(item.MEM_NO);

                            mArrayInterest.add(item);
                        }
                    }

                    // The adapter is built once, after every row is added, so the list appears in
                    // one step.
                    setInterestAdapter(mArrayInterest);

                } catch (IOException e) {
                }
            }


            // Hides the progress bar and shows the load-error toast; the list keeps no adapter.
            public void onFailed() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(FragInterest.this.getActivity(), getResources().getString(R.string.err_interest_load), Toast.LENGTH_SHORT).show();
            }
        });
        getFavoriteTask.execute();
    }


    /**
     * 사용자가 체크한 관심사 목록을 저장한다.
     * @param memNo
     * @param concernList
     */
    private void setConcern(String memNo, String concernList) {
        // Sends MEM_NO, AI and the pipe-joined CONCERN_LIST. Unlike the load, no progress bar is
        // shown while it runs.
        SetConcernParameter concernParam = new SetConcernParameter();
        concernParam.changeParameterValue("MEM_NO", memNo);
        concernParam.changeParameterValue("AI", AppConfig.getAI(getActivity()));
        concernParam.changeParameterValue("CONCERN_LIST", concernList);

        JsonServerResultTask getFavoriteTask = new JsonServerResultTask(getActivity(), SetConcernParameter.SERVER_COMMEND, concernParam.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

            public void onLoaded(String strJs) {

                ObjectMapper mapper = new ObjectMapper();
                /**
                 * 리턴된 결과를 SetConcernJson으로 읽고
                 * 성공이면 결과를 넘긴 뒤 이전 화면으로 돌아간다.
                 */
                try {
                    // A null response is reported with the same save-error toast that onFailed
                    // uses.
                    if (strJs == null) {
                        // 응답이 없으면 실패 메시지를 출력한다
                        Toast.makeText(FragInterest.this.getActivity(), getResources().getString(R.string.err_interest_save), Toast.LENGTH_SHORT).show();
                    } else {
                        SetConcernJson concernJson = mapper.readValue(strJs, SetConcernJson.class);
                        // Any code other than "200" does nothing: the screen stays open and no
                        // message is shown.
                        if (concernJson.res_code.equals("200")) {
                            /**
                             * 설정된 관심사 목록을 결과로 넘긴다.
                             */
                            Intent intent = new Intent();
                            // The server's DATA travels under the "InterestItem" key. Setting
                            // RESULT_OK on the host activity lets the screen that started it read
                            // this once the activity finishes.
                            intent.putExtra("InterestItem", concernJson.DATA);
                            getActivity().setResult(Activity.RESULT_OK, intent);

                            // The result is set before leaving, so the screen that receives it
                            // finds the new selection.
                            NotiFmManager.getInstance().back(getFragmentManager());
                        }
                    }
                } catch (IOException e) {
                }
            }


            public void onFailed() {
                // Network failure shows the save-error toast and leaves every row check as it was.
                Toast.makeText(FragInterest.this.getActivity(), getResources().getString(R.string.err_interest_save), Toast.LENGTH_SHORT).show();
            }
        });
        getFavoriteTask.execute();
    }


    /**
     * Builds a new adapter on each call, replacing any adapter the list had before.
     */
    private void setInterestAdapter(ArrayList<InterestItemBean> arrayList) {
        mInterestAdapter = new InterestListAdapter(getActivity(), arrayList);
        mLvInterest.setAdapter(mInterestAdapter);
    }

    private boolean checkInterest(String memNo) {
        // Example: MEM_NO null or "" gives mNotingCheck (false); any non-empty value gives true.
        if (Strings.isNullOrEmpty(memNo)) {
            return mNotingCheck;
        } else {
            return !mNotingCheck;
        }
    }



    /**
     * 모두선택 혹은 모두제거 일경우 true값이면 모두 체크된 것이고
     * false로 들어온 값에 따라 전체를 제거할수 있도록 처리한다.
     */
    private void setAllOrNothingCheck(boolean All) {

        // Sets every row to mAllCheck when All is true and to mNotingCheck when it is false.
        // Removing and re-adding the same item at the same index keeps the size and order
        // unchanged, so the loop visits each row once. An empty list skips the loop.
        for (int i = 0; i < mArrayInterest.size(); i++) {
            InterestItemBean item = mArrayInterest.get(i);
            if (All) {
                item.INTEREST_CHECK = mAllCheck;
            } else {
                item.INTEREST_CHECK = mNotingCheck;
            }
            mArrayInterest.remove(i);
            mArrayInterest.add(i, item);
        }
        // The null check covers a bulk toggle tapped before the load has bound an adapter; the
        // flags still change and show up once the adapter is built.
        if (mInterestAdapter != null) {
            mInterestAdapter.notifyDataSetChanged();
        }
    }



    /**
     * 리스트를 클릭했을때 선택사항에 대한 체크 처리를 한다.
     * @param position
     */
    private void setCheckItem(int position) {
        // Flips one row's flag. position must be a valid index into mArrayInterest, or get throws
        // IndexOutOfBoundsException. Remove and add at the same index keep the row in place.
        InterestItemBean item = mArrayInterest.get(position);

        if (item.INTEREST_CHECK) {
            item.INTEREST_CHECK = mNotingCheck;
        } else {
            item.INTEREST_CHECK = mAllCheck;
        }
        mArrayInterest.remove(position);
        mArrayInterest.add(position, item);
        if (mInterestAdapter != null) {
            mInterestAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A single tap means the rows may no longer match a bulk state, so both toggles are turned off
     * before arg2, the tapped position, is flipped.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        mBtnAllSelect.setSelected(false);
        mBtnDeSelect.setSelected(false);

        setCheckItem(arg2);
    }




    /**
     * Appends CODE_SEQ plus "|" for each checked row in list order. Example: rows with CODE_SEQ
     * "3" and "7" checked give "3|7|", which becomes "3|7". With nothing checked the result is "".
     */
    private String makeConcernList() {
        StringBuffer concernList = new StringBuffer();
        for (int i = 0; i < mArrayInterest.size(); i++) {
            InterestItemBean item = mArrayInterest.get(i);
            if (item.INTEREST_CHECK) {
                concernList.append(item.CODE_SEQ + "|");
            }
        }
        // The buffer is empty only when no row is checked; otherwise substring drops the trailing
        // "|".
        if (Strings.isNullOrEmpty(concernList.toString())) {
            return "";
        } else {
            return concernList.toString().substring(0, concernList.toString().length() - 1);
        }
    }


    /**
     * 선택된 관심사가 없을 때 안내 팝업 창을 띄운다.
     */
    private void ShowPopup() {
        // The popup is set up in its own onCreate with a title, the choose-an-interest message and
        // one button. setCancelable(false) means only that button, which dismisses it, closes the
        // dialog.
        FragPopUp pop = new FragPopUp() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setTitleText(getResources().getString(R.string.popup_title));
                setMiddleText(getResources().getString(R.string.popup_interest_choice));
                this.setCancelable(false);
                setPositiveButton(getString(R.string.popup_btn),new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            }
        };
        pop.show(getFragmentManager(), "test_dialog");
    }



    @Override
    public void onDestroyView() {
        // The progress bar is detached from mContentView before super tears the view down.
        if (mContentView != null) {
            mContentView.removeView(progressBar);
        }
        super.onDestroyView();
    }
}
