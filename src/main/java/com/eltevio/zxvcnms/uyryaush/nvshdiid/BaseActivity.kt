/*
 * Base for screens that set their layout from getLayoutId in onCreate and then run optional,
 * empty-by-default hooks.
 */
package com.eltevio.zxvcnms.uyryaush.nvshdiid

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    // Hooks, called in this order after setContentView; each screen overrides the ones it needs.
    open fun observeViewModel() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun setupViews(savedInstanceState: Bundle?) {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun initData() {}
    open fun loadData() {}

    /**
     * Both initView overloads and both initData overloads run, so a screen that overrides both
     * versions of a name gets both calls. The layout's views already exist before any hook runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        observeViewModel()
        initView(savedInstanceState)
        initView()
        initViews(savedInstanceState)
        setupViews(savedInstanceState)
        initData(savedInstanceState)
        initData()
        loadData()
    }
}
