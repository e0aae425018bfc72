/*
 * Hosts the offer wall's tab pager: a ViewPager of list fragments kept in step with a tab bar,
 * with tabs and pages both built from the presenter's tab list. Page swipes select the matching
 * tab, and tab taps move the pager without animation. The presenter is subscribed in onResume and
 * unsubscribed in onPause, where the contacts button subscription is also cleared. It can also
 * overlay a prepare view showing accumulable points, and a network error view whose retry asks the
 * presenter to load again.
 */
package co.vellezo.offerwall.ui.base.listpager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.LoginListener
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.utils.VellezoLogger
import com.braroto.oss.barista.tabs.ANTabBar
import com.braroto.oss.barista.tabs.ANTabBarItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

open class DefaultOfwListPagerFragment : OfwListPagerFragment() {

    /**
     * Set by showPrepareView; while true, later calls add no further overlay.
     */
    override var isSplashShown = false

    protected lateinit var mainView: ViewGroup

    protected lateinit var viewPager: ViewPager
    protected lateinit var tabBar: ANTabBar
    protected lateinit var pagerAdapter: OfwListPagerAdapter

    override lateinit var presenter: OfwListPagerContract.Presenter
    protected val disposables = CompositeDisposable()
    protected var errorView: VellezoErrorView? = null
    protected var networkErrorView: VellezoNetworkErrorView? = null
    /**
     * Emits on contacts button presses, which are handled only between onResume and onPause, while
     * initContactsButtonSubject's subscription is alive.
     */
    val contactsButtonSubject: PublishSubject<Long> = PublishSubject.create()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.vellezo_fragment_ofw_list_pager, container, false)

        mainView = root as ViewGroup
        viewPager = mainView.findViewById(R.id.pager)
        // The child fragment manager makes page fragments belong to this fragment rather than to
        // the activity.
        pagerAdapter = OfwListPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page positions and tab indices line up because both are built from the same tab
            // list.
            override fun onPageSelected(position: Int) {
                val tabBarItem = tabBar.getTabAt(position)
                tabBar.selectedItem = tabBarItem
            }
        })

        tabBar = mainView.findViewById(R.id.tabBar)
        tabBar.addOnTabSelectedListener(object: ANTabBar.OnANTabSelectedListener {
            override fun onTabReselected(tab: ANTabBarItem) {}

            override fun onTabSelected(tab: ANTabBarItem) {
                val index = tabBar.getIndexAt(tab)
                // Tab taps switch pages immediately, with no smooth scroll.
                viewPager.setCurrentItem(index, false)
            }

            override fun onTabUnselected(tab: ANTabBarItem) {}

        })
        tabBar.setupWithViewPager(viewPager)

        return root
    }



    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        // Subscribed again on every resume because onPause clears the disposables.
        initContactsButtonSubject()
    }

    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
        disposables.clear()
    }

    private fun initContactsButtonSubject() {
        // throttleFirst passes the first press and drops the rest for one second, so a double tap
        // opens help or requests login only once.
        val disposable = contactsButtonSubject
                .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    // With a user id, help opens at once. Otherwise a one-shot login listener is
                    // registered that clears itself and then opens help, and the offerwall
                    // listener is asked to start login. With no offerwall listener set, the press
                    // does nothing.
                    if(Vellezo.getUid() != null) {
                        VellezoInternal.showHelp()
                    } else {
                        Vellezo.getOfferwallListener()?.let {
                            Vellezo.setLoginListener(object : LoginListener {
                                override fun success() {
                                    Vellezo.setLoginListener(null)
                                    VellezoInternal.showHelp()
                                }
                            })
                            it.requestLogin(this.requireActivity())
                        }

                    }
                }
        disposables.add(disposable)
    }

    /**
     * Rebuilds the tab bar from the presenter's tab list and selected slug, removing old items
     * first. It then gives the same list to the adapter so tabs and pages match. A null tab list
     * leaves the bar empty and the adapter with zero pages.
     */
    fun updateTabList() {
        tabBar.removeAllTabBarItems()
        presenter.tabList?.forEach {
            val item = ANTabBarItem(it.name, it.slug)
            if (it.slug == presenter.selectedTabSlug) {
                tabBar.selectedItem = item
            }
            tabBar.addTabBarItem(item)
        }
        pagerAdapter.setData(presenter.tabList)
    }

    /**
     * Adds one tab per entry, selects the tab whose slug matches, and moves the pager there.
     * Example: slugs [a, b, c] with tabSlug c gives index 2, while with no match index stays 0.
     */
    override fun updateTabList(tabList: List<Tab>?, tabSlug: String) {
        var index = 0
        tabList?.forEachIndexed { i, tab ->
            val item = ANTabBarItem(tab.name, tab.slug)
            if (tab.slug == tabSlug) {
                tabBar.selectedItem = item
                index = i
            }
            tabBar.addTabBarItem(item)
        }
        pagerAdapter.setData(tabList)
        // Runs after setData, so the adapter already reports the new page count when the index is
        // applied.
        viewPager.setCurrentItem(index, false)
    }

    override fun updateAdList(adList: List<Ad>) {
        // do nothing
    }

    override fun reloadData() {
        // Makes the pager recheck its pages without changing the tab list.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorResponse: VellezoError) {
        // do nothing
    }

    override fun updateImpression() {
        // do nothing
    }

    override fun showPrepareView(points: Int) {
        if(isSplashShown) return

        isSplashShown = true

        VellezoLogger.e("@#@# prepare 1")
        this.context?.let {
            val prepareView = DefaultPrepareView(it)
            VellezoLogger.e("@#@# prepare 2")
            rootView.addView(prepareView)

            prepareView.setAccumulablePoints(points)
            prepareView.startAnim()

            // Starts transparent, then fades in over 400 ms after a 50 ms delay on an accelerating
            // curve.
            prepareView.alpha = 0f
            prepareView.animate()
                    .setInterpolator(AccelerateInterpolator())
                    .alpha(1f)
                    .setStartDelay(50)
                    .duration = 400
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class,
            NoSuchMethodException::class, InvocationTargetException::class)
    override fun showNetworkErrorView() {
        // Removes any earlier error view first, so repeated calls leave only one attached.
        hideNetworkErrorView()
        this.context?.let {
            // The view class is supplied by VellezoInternal and built by reflection through a
            // constructor taking a single Context, which is where the declared exceptions come
            // from.
            networkErrorView = VellezoInternal.getNetworkErrorView().getDeclaredConstructor(Context::class.java).newInstance(it)
            networkErrorView?.setOnRetryListener(object : VellezoNetworkErrorView.OnRetryListener {
                override fun onRetry() {
                    VellezoLogger.i("retry ")
                    presenter.loadData()
                }
            })
            (view?.parent as ViewGroup).addView(networkErrorView)
        }
    }

    override fun hideNetworkErrorView() {
        networkErrorView?.let {
            (it.parent as ViewGroup).removeView(it)
        }
        networkErrorView = null
    }
    /**
     * Inner class so getItem can reach the fragment's presenter. The page count follows dataSet,
     * and each page fragment is created by the presenter for its position.
     */
    open inner class OfwListPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var dataSet: List<Tab>? = null

        override fun getItem(position: Int) = presenter.getOfwListView(position)

        /**
         * A null data set yields zero pages.
         */
        override fun getCount() = dataSet?.size ?: 0

        fun setData(dataSet: List<Tab>?) {
            this.dataSet = dataSet
            // Notifies right away so the pager rereads getCount for the new list.
            notifyDataSetChanged()
        }
    }
}
