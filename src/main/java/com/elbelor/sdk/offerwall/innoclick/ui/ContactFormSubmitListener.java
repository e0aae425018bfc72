/*
 * Validates the contact form when it is submitted. Checks run in a fixed order: the two choice
 * fields, then name, email, phone and content. The first one that fails shows a localized toast
 * and returns, so only one message appears per tap. When every check passes, the four text values
 * are copied into the shared contactData. A CSRegLoader then sends that data and reports back
 * through selectListener, and the loading indicator is shown.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.view.View;
import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.network.CSRegLoader;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;

class ContactFormSubmitListener implements View.OnClickListener {

	private final InnovalueContactActivity activity;
	
	ContactFormSubmitListener(InnovalueContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // The localized placeholder that a choice view shows until a value is picked. A view still
        // showing this exact text counts as unselected.
        String dummyText = LocalizedStrings.getLocalizedString(LocalizedStrings.choiceLabel, activity.offerwallContext.getUser().getLocaleCode());
        String name = activity.nameInput.getText().toString();
        String email = activity.emailInput.getText().toString();
        // The "phone" value is read from inquiryInput and stored with setLinkUrl, which CSRegRequest sends as "uphone".
        String phone = activity.inquiryInput.getText().toString();
        String content = activity.messageInput.getText().toString();
        
        // The two choice fields are checked before any text input. With the whole form empty, the
        // user first sees the inquiry-type message, not the name message.
        if (activity.nameSpinnerView.getText().equals(dummyText)) {
            Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.selectInquiryTypeMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.emailSpinnerView.getText().equals(dummyText)) {
            Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.selectInquiryAdMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty string fails in the same way as null, but whitespace-only input such as " "
        // passes.
        if (name == null || name.equals("")) {
            Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.enterNameMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_SHORT).show();
            return;
        }
        if (email == null || email.equals("")) {
            Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.enterEmailMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone == null || phone.equals("")) {
            Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.enterPhoneMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_SHORT).show();
            return;
        }
        if (content == null || content.equals("")) {
            Toast.makeText(activity.getApplicationContext(), LocalizedStrings.getLocalizedString(LocalizedStrings.enterContentMessage, activity.offerwallContext.getUser().getLocaleCode()), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // contactData is shared with the activity and is overwritten on each valid submit, so a
        // retry after a failure sends the latest values.
        activity.contactData.setImageUrl(name);               // 이름
        activity.contactData.setButtonText(email);             // 이메일
        activity.contactData.setLinkUrl(phone);             // 전화번호
        activity.contactData.setDescription(content);         // 본문
        
        // 문의 등록 서버에 전송
        new CSRegLoader(activity.getApplicationContext(), activity.contactData, activity.selectListener).load();

        // The indicator is shown only after the request has been started. Every early return above
        // skips it, so rejected input never leaves a spinner on screen.
        activity.showLoading();
	}
}
