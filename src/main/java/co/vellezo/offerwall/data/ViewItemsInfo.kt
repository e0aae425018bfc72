package co.vellezo.offerwall.data

/**
 * What the detail screen shows of an ad.
 */
class ViewItemsInfo {
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var eventNotice: String? = null
    var eventNoticeImage: String? = null
    var noticeDetail: String? = null
    var titleBar: String? = null
    var callToAction: String? = null
    var callToActionEnabled: Boolean = true
}
