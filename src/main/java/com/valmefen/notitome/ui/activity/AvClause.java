/*
 * Shows the terms-of-service text, lets the user tick a check button and, on Agree, sends an
 * agreement request to the server with the member number from the passed-in LoginInfoBean, the AI
 * value and the stored push token. If no push token is stored yet, a background thread first waits
 * for a Firebase instance ID and saves it, then posts a message to a Handler that calls setAgree
 * one second later. A response with codes 200/200 or 200/201 copies the login fields into
 * LoginPrefManager and finishes with RESULT_OK. The enabled flag from AvBase blocks repeat Agree
 * taps while a request is pending.
 */
package com.valmefen.notitome.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.login.ChkAgreeJson;
import com.valmefen.notitome.network.parameter.login.SetAgreeParameter;
import com.valmefen.notitome.ui.bean.LoginInfoBean;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.ApplicationUtils;

import java.io.IOException;

/**
 * Acts as its own click listener and Handler callback, so retry messages arrive in handleMessage
 * below.
 */
public class AvClause extends AvBase implements View.OnClickListener, Handler.Callback {

	private final static String TAG = AvClause.class.getSimpleName();
	private CustomButton mBtnAgree;
	private Button mBtnClauseCheck;
    private CustomTextView mTvClause;
    /**
     * Login data from the caller; it is saved to LoginPrefManager only after the server accepts
     * the agreement.
     */
    private LoginInfoBean mLoginInfolbean;

    /**
     * Message code that registerGCM posts to trigger the delayed setAgree retry.
     */
    private final static int HANDLER_MESSAGE_RESTART = 0;
    /**
     * Created in onResume with this activity as callback, so it exists before any click can start
     * registerGCM, whose background thread posts to it.
     */
    private android.os.Handler mHandler;

    @Override
    void initView() {
        setContentView(R.layout.av_clause);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the starting Intent to carry a LoginInfoBean under "LOGININFO"; setAgree and the
        // success path read its fields.
        mLoginInfolbean = (LoginInfoBean) bundle.getParcelable("LOGININFO");
        init();
    }

    private void init(){
        mBtnAgree = (CustomButton) findViewById(R.id.btn_clause_agree);
        mBtnClauseCheck = (Button) findViewById(R.id.btnClauseCheck);
        mTvClause = (CustomTextView) findViewById(R.id.tvClause);

        // The clause string resource holds HTML markup, rendered through Html.fromHtml.
        mTvClause.setText(Html.fromHtml(getResources().getString(R.string.noti_clause)));
        // Starts unchecked and with taps enabled, so the first Agree tap reaches the check test in
        // onClick.
        mBtnClauseCheck.setSelected(false);
        setIsEnable(true);

        mBtnAgree.setOnClickListener(this);
        mBtnClauseCheck.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHandler == null) {
            mHandler = new android.os.Handler(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setAgree(){
        SetAgreeParameter parameter = new SetAgreeParameter();
        parameter.changeParameterValue("MEM_NO", mLoginInfolbean.mem_no);
        parameter.changeParameterValue("AI", AppConfig.getAI(this));
        parameter.changeParameterValue("PUSH_KEY", AppInfoPrefManager.getInstance(this).getGCM_REG_ID());
        // Both callbacks re-enable taps first, ending the lock set in onClick.
        JsonServerResultTask netTask = new JsonServerResultTask(this, SetAgreeParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String response) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Re-enabled before parsing, so a parse error or a rejected reply still lets the
                // user tap Agree again.
                setIsEnable(true);
                try {
                    ChkAgreeJson json = objectMapper.readValue(response, ChkAgreeJson.class);
                    // Two levels of codes: res_code must be "200", then RET_CODE "200" or "201"
                    // counts as accepted. For example res_code "200" with RET_CODE "500" leaves
                    // the screen open with no popup or toast.
                    if(json.res_code.equals("200")){
                        if(json.DATA.RET_CODE.equals("200") || json.DATA.RET_CODE.equals("201")){
                            LoginPrefManager.getInstance(AvClause.this).setSessionId(mLoginInfolbean.session_id);
                            LoginPrefManager.getInstance(AvClause.this).setUserName(mLoginInfolbean.user_name);
                            LoginPrefManager.getInstance(AvClause.this).setUserKey(mLoginInfolbean.mem_no);
                            LoginPrefManager.getInstance(AvClause.this).setUserId(mLoginInfolbean.user_id);
                            LoginPrefManager.getInstance(AvClause.this).setWebCookies(mLoginInfolbean.webcookies);
                            // Tells the caller that the agreement went through and the session
                            // fields are stored.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }else{
                        // A res_code other than "200" shows the server's message in a popup.
                        openPopup(json.res_msg);
                    }
                } catch (JsonParseException e) {
                    // Parse failures are only logged; the user stays on this screen with taps
                    // enabled.
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                setIsEnable(true);
                // On network failure the user sees an error toast and can tap Agree again.
                Toast.makeText(AvClause.this, getResources().getString(R.string.err_clause), Toast.LENGTH_SHORT).show();
            }
        });
        netTask.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_clause_agree:
                // Ignores taps while a request is pending; the flag is set back in the network
                // callbacks or below when the box is unchecked.
                if (getIsEnable()) {
                    setIsEnable(false);
                    if(mBtnClauseCheck.isSelected()){
                        // With no stored push token, the token is fetched first and setAgree runs
                        // later through the Handler retry.
                        if(AppInfoPrefManager.getInstance(getBaseContext()).getGCM_REG_ID() == null){
                            registerGCM();
                        }else{
                            setAgree();
                        }
                    } else{
                        Toast.makeText(this , getResources().getString(R.string.clause_alert_check), Toast.LENGTH_SHORT).show();
                        // No request was started, so taps are enabled again at once.
                        setIsEnable(true);
                    }
                }
                break;

            case R.id.btnClauseCheck:
                // The selected state serves as the checkbox value that the Agree branch reads.
                if(mBtnClauseCheck.isSelected()){
                    mBtnClauseCheck.setSelected(false);
                } else{
                    mBtnClauseCheck.setSelected(true);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {

        switch (message.what) {
            case HANDLER_MESSAGE_RESTART:
                // Reached only from the delayed message posted by registerGCM.
                setAgree();
                break;
        }

        return false;
    }

    private void registerGCM() {
        Thread register = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Tasks.await blocks, so this runs on its own thread instead of the main
                    // thread. The success listener saves the new token and the app version name.
                    // The finally block posts the retry whether the fetch succeeded or threw, so
                    // setAgree is attempted either way.
                    Tasks.await(FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(AvClause.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            AppInfoPrefManager.getInstance(getBaseContext()).setGCM_REG_ID(newToken);
                            String app_ver_name = ApplicationUtils.getAppVersionName(getBaseContext());
                            AppInfoPrefManager.getInstance(getBaseContext()).setAPP_VERSION_INFO(app_ver_name);
                            Log.e("newToken", "token received");
                        }
                    }));

                } catch (Exception e) {

                } finally {
                    // 1초 후 동의 요청 재시도
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_RESTART, 1 * 1000);
                }
            }
        });
        register.start();
    }

    /**
     * Builds a cancelable popup without an icon, using the message as its title, with one button
     * that only dismisses it.
     */
    private void openPopup(String msg){
        FragPopUp fragPopUp = new FragPopUp();
        fragPopUp.setIsIconImage(false);
        fragPopUp.setTitleText(msg);
        fragPopUp.setCancelable(true);

        fragPopUp.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        fragPopUp.show(getSupportFragmentManager(), "popup");
    }
}
