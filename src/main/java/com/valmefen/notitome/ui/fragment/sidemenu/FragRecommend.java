/*
 * Lets the user send a KakaoTalk invitation made of a fixed recommend text from resources,
 * followed by whatever was typed in the message box, plus an app button titled with the intro
 * string. onResume creates a new KakaoLink and message builder each time the fragment comes back.
 * A click on the Talk button builds and sends the message through them.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

public class FragRecommend extends FmBase implements View.OnClickListener {

    private Button mBtnTalk;
    private EditText mEtMessage;

	KakaoLink kakaoLink;
	KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
	}

    @Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// With no container no view is made, so mBtnTalk stays null and no click listener is set.
    	if(container == null) {
    		return null;
    	}

        View view = inflater.inflate(R.layout.av_recommend, container, false);

        mBtnTalk = (Button) view.findViewById(R.id.btnTalk);
        mEtMessage = (EditText) view.findViewById(R.id.etMessage);

        mBtnTalk.setOnClickListener(this);

        return view;
	}

    @Override
    public void onResume() {
        super.onResume();

		// Rebuilding here gives each resume an empty builder; if KakaoParameterException is
		// thrown, the stack trace is printed and the fields are not reassigned.
		try {
			kakaoLink = KakaoLink.getKakaoLink(getActivity());
			kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
		} catch (KakaoParameterException e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnTalk:
				// The default text and the typed text are joined directly, so "Try it! " and "hi"
				// give "Try it! hi"; any spacing has to come from the resource.
				sendKakaoTalkLink(getResources().getString(R.string.recommand_default_contents) + mEtMessage.getText().toString(), getResources().getString(R.string.intro_btn));
                break;
        }
    }

	/**
	 * Adds the text and the app button to the builder only when each is non-null, then builds and
	 * sends the message. A KakaoParameterException stops the send and nothing is shown to the
	 * user.
	 */
	private void sendKakaoTalkLink(String message, String buttonTitle) {
		try {
			if (message != null) {
				kakaoTalkLinkMessageBuilder.addText(message);
			}

			if (buttonTitle != null) {
				kakaoTalkLinkMessageBuilder.addAppButton(buttonTitle);
			}

			kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), getActivity());
		} catch (KakaoParameterException e) {
		}
	}

}
