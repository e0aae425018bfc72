/*
 * Hosts a weather widget container. It inflates the container layout, lets callers place a child
 * fragment into the widgetContainer slot under a fixed tag, and removes that child again when this
 * container is destroyed. Both the insert and the removal go through the host activity's fragment
 * manager, and the tag is what links them. Tapping the background removes the container itself.
 */
package com.zenvitec.buzzscreen.sdk.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzscreen.sdk.R

class WeatherWidgetContainerFragment : Fragment() {
    /**
     * insertNestedFragment sets this tag, and onDestroy uses it to find and remove the inserted
     * child.
     */
    private val fragmentTag = "WeatherFragmentTag"

    companion object {
        @JvmStatic
        fun newInstance() = WeatherWidgetContainerFragment()
    }

    /**
     * Does nothing if the host is not a FragmentActivity; commit is asynchronous, so the child
     * appears only once the transaction runs.
     */
    fun insertNestedFragment(childFragment: Fragment) {
        (activity as? FragmentActivity)?.apply {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.widgetContainer,
                    childFragment,
                    fragmentTag
                )
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_weather_widget_container, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? FragmentActivity)?.apply {
            if (supportFragmentManager.findFragmentByTag(fragmentTag) != null) {
                supportFragmentManager.findFragmentByTag(fragmentTag)?.also {
                    // commitAllowingStateLoss avoids the exception a plain commit throws when
                    // onDestroy runs after the activity has saved its state.
                    supportFragmentManager.beginTransaction().remove(it)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the background closes this container
        requireView().findViewById<ConstraintLayout>(R.id.background)?.setOnClickListener {
            // Removing this container destroys it, and onDestroy then clears the tagged child as
            // well.
            activity?.supportFragmentManager?.beginTransaction()
                ?.remove(this)?.commit()
        }
    }
}
