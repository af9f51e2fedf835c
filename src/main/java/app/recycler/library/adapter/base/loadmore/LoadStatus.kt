/*
 * The four states of a paged load-more footer, each described on its constant.
 */
package app.recycler.library.adapter.base.loadmore

enum class LoadStatus {
    /**
     * 加载完成
     */
    Complete,

    /**
     * 加载中
     */
    Loading,

    /**
     * 加载失败
     */
    Fail,

    /**
     * 加载到底
     */
    End
}
