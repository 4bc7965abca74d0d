package jp.lornelio.dekitayo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife

/**
 * A screen whose views are bound by ButterKnife: it inflates layoutId(), binds the views and then
 * calls init().
 */
abstract class CommonFragment : Fragment() {
    abstract fun layoutId(): Int

    abstract fun init()

    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId(), container, false)
        ButterKnife.bind(this, view)
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
