/*
 * Watches an RxJava stream for EdSeActivity. Emitted values and errors produce no effect;
 * completion dismisses Affirmdialog and then finishes the activity, in that order.
 */
package com.lc.rbb.activity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OnRightClickTwoObserver(private val activity: EdSeActivity) : Observer<Any> {

    @Override
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(aLong: Any) {
        // Requires a Number item. The resulting Long reaches an overload with an empty body.
        onNext((aLong as Number).toLong())
    }

    fun onNext(aLong: Long) {
    }

    @Override
    override fun onComplete() {
        // Throws if Affirmdialog was never assigned, due to the !!.
        activity.Affirmdialog!!.dismiss()
        activity.finish()
    }

    @Override
    override fun onError(e: Throwable) {
    }
}
