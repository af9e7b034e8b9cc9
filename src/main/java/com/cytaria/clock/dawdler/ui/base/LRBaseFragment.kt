/*
 * Lazily loads a fragment's view and data once per view lifetime. The load runs on the first
 * moment the fragment is both resumed and not hidden, from whichever of onResume or
 * onHiddenChanged sees it first. The isLoaded flag guards against a second load and is cleared
 * when the view is destroyed.
 */
package com.cytaria.clock.dawdler.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class LRBaseFragment : Fragment() {
    /**
     * 是否已加载
     */
    var isLoaded = false

    abstract fun initJkView()
    abstract fun initJkData()
    abstract fun setJkLayoutResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(setJkLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag makes a recreated view load again, since the old views are gone.
        isLoaded = false
    }

    /**
     * 在这里实现Fragment数据的懒加载
     * 只在尚未加载且Fragment未隐藏时加载一次
     */
    override fun onResume() {

        super.onResume()
        // A fragment that resumes while hidden waits for onHiddenChanged instead.
        if (!isLoaded && !isHidden) {
            onFragmentFirstVisible()
            isLoaded = true
        }
    }

    /**
     * A fragment added hidden loads when a show transaction makes it visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isResumed check stops a show before resume from loading early; onResume will then do
        // it.
        if (!isLoaded && !hidden && isResumed) {
            onFragmentFirstVisible()
            isLoaded = true
        }
    }


    /**
     * Fragment第一次可见时回调
     */
    open fun onFragmentFirstVisible() {
        // Called only once the view exists, so both hooks may use view.
        initJkView()
        initJkData()
    }
}
