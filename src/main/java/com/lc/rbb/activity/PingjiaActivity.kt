/*
 * Collects two star ratings and a text opinion for the service whose id comes in the launching
 * Intent, and submits them through one ReluPost instance. The rating listeners keep attitud and
 * qualit current as strings. onClick copies those values, the id and the opinion onto reluPost
 * before calling execute. On a success code the callback shows a toast and closes the page once a
 * two second timer completes.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.TextView
import com.lc.rbb.R
import com.lc.rbb.api.ReluPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.base.BaseDataResult
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.utils.MToast
import com.willy.ratingbar.BaseRatingBar.OnRatingChangeListener
import com.willy.ratingbar.ScaleRatingBar
import com.zcx.helper.http.AsyCallBack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PingjiaActivity : BaseActivity(), OnClickListener {
    private var id = ""
    /**
     * "5" is sent when the user never moves a bar; after a move the value becomes a float string,
     * so 4 stars gives "4.0" and 3.5 gives "3.5".
     */
    private var attitud:String="5"
    private var qualit="5"
    private val reluPost = ReluPost(object : AsyCallBack<BaseDataResult>() {
        public override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                MToast.show("评价成功")
                // Close the page two seconds after the rating was submitted
                Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(object : Observer<Long> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(aLong: Long) {}
                        override fun onError(e: Throwable) {}
                        override fun onComplete() {
                            finish()
                        }
                    })
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_pingjia)
        setTitleName("评价打分")
        // The Intent must carry an "id" extra; if it is missing, the !! throws during onCreate.
        id = intent.getStringExtra("id")!!
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_th).setOnClickListener(this)
        // simpleRatingBar2 feeds qualit and simpleRatingBar1 feeds attitud, the same pairing
        // PingjialActivity uses when it shows a stored rating.
        findViewById<ScaleRatingBar>(R.id.simpleRatingBar2).setOnRatingChangeListener(OnRatingChangeListener { ratingBar, rating, fromUser -> qualit=""+rating })
        findViewById<ScaleRatingBar>(R.id.simpleRatingBar1).setOnRatingChangeListener(OnRatingChangeListener { ratingBar, rating, fromUser -> attitud=""+rating
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_th -> {
                // An empty opinion is sent as "."
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_s).getText().toString())
                ) {
                    findViewById<EditText>(R.id.et_s).setText(".")
                }
                reluPost.attitude = attitud
                reluPost.quality = qualit
                reluPost.service_id = id
                reluPost.opinion = findViewById<EditText>(R.id.et_s).getText().toString()
                reluPost.execute()
            }
        }
    }
}
