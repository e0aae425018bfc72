package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.LoginListener

import io.reactivex.functions.Consumer

internal class PublishObserver<T>(private val fragment: DefaultOfwDetailFragment) : Consumer<String> {
    /**
     * ad url 을 로드하는 버튼을 클릭할 때는 로그인 상태면 로드하고 로그인 상태가 아니면 login 을
     * 먼저 수행하도록 동작 변경
     */
    override fun accept(s: String) {
        // Without a uid, participation waits for login. If no offerwall listener is set, the click
        // does nothing.
        if (Vellezo.getUid() == null) {
            // uid 가 없으면 로그인을 요청한다.
            val l = Vellezo.getOfferwallListener()
            if (l != null) {
                Vellezo.setLoginListener(object : LoginListener {
                    override fun success() {
                        // 로그인이 되었으면 이미 참여한 광고인지 체크해서 이미 참여한 광고라면
                        // 메시지를 보여주고 참여하지 않은 광고라면 참여를 요청한다.
                        val ad = fragment.ad

                        // Rechecks completion after login, because the logged-in user may already
                        // have completed this ad.
                        if (ad != null && ad.isCompleted) {
                            fragment.showMessage(OfwDetailContract.View.MessageType.ALREADY_DONE)
                        } else {
                            fragment.presenter.requestParticipate()
                        }
                    }
                })
                l.requestLogin(fragment.requireActivity())
            }
        } else {
            fragment.presenter.requestParticipate()
        }
    }
}
