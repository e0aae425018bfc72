package co.vellezo.offerwall.ui.base.list

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to the fragment's presenter property.
internal class PresenterPropertyReferenceForResume constructor(
    fragment: DefaultOfwListFragment
) : MutablePropertyReference0(fragment) {

    /**
     * Same bound presenter reference as PresenterPropertyReferenceForPause, resolved against the
     * fragment given at construction.
     */
    override fun get(): Any? = (receiver as DefaultOfwListFragment).presenter

    override fun set(value: Any?) {
        (receiver as DefaultOfwListFragment).presenter = value as OfwListContract.Presenter
    }

    override val name: String
        get() = "presenter"

    /**
     * The owner and signature describe the getter on DefaultOfwListFragment for reflective
     * callers.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(DefaultOfwListFragment::class.java)

    override fun getSignature(): String =
        "getPresenter()Lco/vellezo/offerwall/ui/base/list/OfwListContract\$Presenter;"
}
