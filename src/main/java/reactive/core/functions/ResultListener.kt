/*
 * Callback that receives one result of type T.
 */
package reactive.core.functions

interface ResultListener<T> {
    fun onResult(result: T)
}
