/*
 * An RxJava observer for EdSeActivity that ignores items and errors. On completion it dismisses
 * Affirmdialog, posts a SendEvent on the default EventBus and finishes the activity, in that
 * order.
 */
package com.lc.rbb.activity

import com.lc.rbb.eventbus.SendEvent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class SendPostObserver(private val activity: EdSeActivity) : Observer<Any> {
    @Override
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(aLong: Any) {
        // A non-Number item throws here. A numeric item goes to the empty Long overload.
        onNext((aLong as Number).toLong())
    }

    @Override
    override fun onComplete() {
        // Requires Affirmdialog to be set; otherwise the !! throws before the event is posted or
        // the activity finishes.
        activity.Affirmdialog!!.dismiss()
        EventBus.getDefault().post(SendEvent())
        activity.finish()
    }

    fun onNext(aLong: Long) {
    }

    @Override
    override fun onError(e: Throwable) {
    }
}
