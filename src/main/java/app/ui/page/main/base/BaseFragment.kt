/*
 * The hooks run in a fixed order, with listeners before data and observation last. checkUpdate and
 * clearViewCache are never called by this class.
 */
package app.ui.page.main.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment base with a view model: inflates getLayoutId(), creates the view model, then runs the
 * hooks once the view exists.
 */
abstract class BaseFragment<VM> : Fragment() {
    /**
     * This is null until onViewCreated and is replaced whenever the view is recreated, so it can
     * be read from the hooks but not from constructors or field initialisers.
     */
    var mViewModel: VM? = null

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    open fun initViews() {}

    open fun setupViews() {}

    open fun initListener() {}

    open fun initData() {}

    open fun startObserve() {}

    open fun checkUpdate() {}

    open fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // It is assigned before any hook runs, so every hook sees it non-null.
        mViewModel = createViewModel()
        initViews()
        setupViews()
        initListener()
        initData()
        startObserve()
    }
}
