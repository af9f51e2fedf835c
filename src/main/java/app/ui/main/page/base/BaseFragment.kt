/*
 * Fragment base that inflates getLayoutId() and then, from onViewCreated, runs the three setup
 * hooks, so subclasses override only the hooks they need.
 */
package app.ui.main.page.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    // Hooks, called in this order once the view exists.
    open fun initView() {}
    open fun initData() {}
    open fun onLoadData() {}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        onLoadData()
    }
}
