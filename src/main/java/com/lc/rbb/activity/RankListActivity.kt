/*
 * Shows a ranking fetched by RankListPost, with the first entry in a header and the remaining
 * entries in a RecyclerView; tapping either opens PersMaPaActivity for that entry's id. A separate
 * KfPost request stores a customer service IM id in imid. chatIm uses it to open a one-to-one chat
 * when the title-bar dot's dialog returns choice 1. The two requests run independently, so id and
 * imid stay empty strings until their responses arrive.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lc.rbb.R
import com.lc.rbb.adapter.RankAdapter
import com.lc.rbb.api.KfPost
import com.lc.rbb.api.RankListPost
import com.lc.rbb.api.RankListPost.ResData
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.dialog.BlackTipDialog
import com.lc.rbb.eventbus.TabChangeEvent
import com.lc.rbb.httpresult.KeFResult
import com.lc.rbb.utils.ImageUtils
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.zcx.helper.glide.GlideUtils
import com.zcx.helper.http.AsyCallBack
import org.greenrobot.eventbus.EventBus

class RankListActivity : BaseActivity(), OnClickListener {
    var id = ""
    var imid = ""
    var dialog: BlackTipDialog? = null
    lateinit var adapter: RankAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_rank_list)
        setTitleName("推荐排行")
        initView()
    }

    fun initView() {
        adapter = RankAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The list starts at response entry 1, so adapter position 0 is entry 1; the id is
        // therefore read from the adapter item, not from the response list.
        adapter.setOnItemClickListener(OnItemClickListener { adapter1, view, position -> startVerifyActivity(PersMaPaActivity::class.java,
            Intent().putExtra("id", adapter.getItem(position).id))})

        // Uses the id filled in by the response callback; a tap before that response, or after an
        // empty one, passes "".
        findViewById<RelativeLayout>(R.id.ll_top).setOnClickListener(OnClickListener { view -> startVerifyActivity(PersMaPaActivity::class.java,
            Intent().putExtra("id", id)) })
        // The first entry is shown in the header, the rest in the list
        RankListPost(object : AsyCallBack<ResData?>() {
            public override fun onSuccess(toast: String?, type: Int, t: ResData?) {
                super.onSuccess(toast, type, t)
                if (t!!.data.size > 0) {
                    findViewById<TextView>(R.id.tv_name).setText(t!!.data.get(0).nickname)
                    GlideUtils.loadImage(
                        context,
                        ImageUtils.getImageUrl(t!!.data.get(0).avatar),
                        findViewById<ImageFilterView>(R.id.iv_header)
                    )
                    id = t!!.data.get(0).id
                    // subList(1, size) drops the header entry: 5 entries give a header plus 4
                    // rows, and a single entry gives an empty list. An empty response leaves both
                    // header and list untouched.
                    adapter.setList(t.data.subList(1, t.data.size))
                    adapter.notifyDataSetChanged()
                }
            }
        }).execute()

        KfPost(object : AsyCallBack<KeFResult?>() {
            public override fun onSuccess(toast: String, pos: Int, result: KeFResult?) {
                // Kept for chatIm, which returns at once while imid is still empty.
                imid = result?.data!!.customer_service
            }
        }).execute()

        findViewById<ImageView>(R.id.base_title_dot).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.base_title_dot).setOnClickListener(OnClickListener { view ->
            object : BlackTipDialog(context) {
                // Every choice, including unlisted ones, ends with the dialog dismissed; choice 2
                // closes this page before posting TabChangeEvent(2).
                override fun onChose(type: Int) {
                    when (type) {
                        1 -> chatIm()
                        2 -> {
                            finish()
                            EventBus.getDefault().post(TabChangeEvent(2))
                        }

                        3 -> startVerifyActivity(ReportActivity::class.java)
                    }
                    dismiss()
                }
            }.show()
        })
    }

    /**
     * Opens the chat with imid, then attaches a JSON-serialized ConTactData to that chat's
     * conversation as custom data. The ConTactData has type "2" and empty strings in the other set
     * fields.
     */
    internal fun chatIm() {
        if (imid.isEmpty()) return
        var data = ConTactData()
        data.did = ""
        data.img = ""
        data.type = "2"
        data.monty = ""
        data.title = ""
        var s = GsonUtils.toJson(data)
        ContactStartChatUtils.startChatActivity(imid, 1, "客服", "")
        val finalS: MutableList<String> = ArrayList()
        finalS.clear()
        // The conversation id is the IM user id with the prefix "c2c_", the form the IM SDK uses
        // for one-to-one conversations.
        finalS.add("c2c_" + imid)
        V2TIMManager.getConversationManager().setConversationCustomData(finalS, s, object : V2TIMValueCallback<List<V2TIMConversationOperationResult?>?> {
                override fun onSuccess( results: List<V2TIMConversationOperationResult?>?) {
                    TUIChatLog.d("sssss", "success 成功了  ")
                }
                override fun onError(code: Int, desc: String) {}
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }
}
