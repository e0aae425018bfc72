package com.zenvitec.buzzad.benefit.core.models

/**
 * Settings of the SDK's notifications.
 */
class Notification {
    enum class Importance {
        High, Default, Low
    }
}
