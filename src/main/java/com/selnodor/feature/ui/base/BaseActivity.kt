package com.selnodor.feature.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity base with a view model: sets getLayoutId(), takes the view model from getViewModel(),
 * then runs initViews, initData and checkUpdate.
 */
abstract class BaseActivity<VM : Any> : AppCompatActivity() {
    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): VM

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun checkUpdate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mViewModel = getViewModel()
        initViews(savedInstanceState)
        initData()
        checkUpdate()
    }
}
