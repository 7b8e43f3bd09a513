/*
 * Drives the signed-in user's profile screen. It loads profile, verification and order-count data
 * through three requests, shows the results in the synthetic views of acti_my, and sends taps to
 * other activities through a login check. Data flows from personInfoGet into userPost, whose
 * results fill the shared fields isReal, reputationCount and reputationTitle that onClick later
 * reads. countPost fills four count badges on its own. Requests run on view creation and on resume
 * when preferences report a login, and again on LoginEvent or UpdateEvent, which are received only
 * between onViewCreated and onDestroyView.
 */
package com.lc.rbb.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.activity.BaoZhengJinActivity
import com.lc.rbb.activity.CollectActivity
import com.lc.rbb.activity.FolListActivity
import com.lc.rbb.activity.KefuActivity
import com.lc.rbb.activity.LoginActivity
import com.lc.rbb.activity.MyFinishActivity
import com.lc.rbb.activity.MyMoneyActivity
import com.lc.rbb.activity.MySendActivity
import com.lc.rbb.activity.MyShenSuActivity
import com.lc.rbb.activity.OrderGetlpActivity
import com.lc.rbb.activity.OrderSrevActivity
import com.lc.rbb.activity.PerSonEditActivity
import com.lc.rbb.activity.RealName1Activity
import com.lc.rbb.activity.RedCopListActivity
import com.lc.rbb.activity.SetActivity
import com.lc.rbb.activity.TuiJianActivity
import com.lc.rbb.api.BzjXyGet
import com.lc.rbb.api.CountPost
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.api.UserPost
import com.lc.rbb.base.BaseFragment
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.dialog.BzjDialog
import com.lc.rbb.dialog.NoticeDialog
import com.lc.rbb.eventbus.LoginEvent
import com.lc.rbb.eventbus.UpdateEvent
import com.lc.rbb.httpresult.CountResult
import com.lc.rbb.httpresult.PersonInfoResult
import com.lc.rbb.httpresult.UserResult
import com.lc.rbb.utils.ImageUtils
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack
import kotlinx.android.synthetic.main.acti_my.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener. initListener attaches it to every view id that onClick
 * dispatches on.
 */
class MeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Mirrors the last successful userPost result (is_real != 0) and is passed to SetActivity as
     * the isreal extra. It stays false until that request succeeds.
     */
    private var isReal=false
    /**
     * Reputation number and title from the last userPost success, shown in the tv_xy NoticeDialog.
     * The defaults are what the dialog shows if it opens before that request succeeds.
     */
    private var reputationCount=0
    private var reputationTitle="良好"

    /**
     * The dispatch runs inside the callback given to LoginActivity.CheckLoginStartActivity, so the
     * when block executes only when that helper invokes it. Ids not listed fall through and do
     * nothing.
     */
    override fun onClick(v: View?) {
        LoginActivity.CheckLoginStartActivity(getContext(), LoginActivity.LoginCallBack {
            when(v?.id){
                R.id.llay_sc -> startVerifyActivity(CollectActivity::class.java)
                // Both follow lists open FolListActivity and differ only by the typw value (1 or
                // 2) and the title extra.
                R.id.llay_fs -> startVerifyActivity(FolListActivity::class.java, Intent().putExtra("typw", "1").putExtra("title", "我的粉丝"))
                R.id.llay_gz -> startVerifyActivity(FolListActivity::class.java, Intent().putExtra("typw", "2").putExtra("title", "我的关注"))
                R.id.llay_fb -> startVerifyActivity(MySendActivity::class.java)
                R.id.llay_wc -> startVerifyActivity(MyFinishActivity::class.java)
                R.id.llay_tj -> startVerifyActivity(TuiJianActivity::class.java)
                R.id.mine_avatar_img -> startVerifyActivity(PerSonEditActivity::class.java)
                R.id.llay_hj -> startVerifyActivity(RedCopListActivity::class.java,
                    Intent().putExtra("show", "0").putExtra("money", "0")
                )
                R.id.llay_qb -> startVerifyActivity(MyMoneyActivity::class.java)
                // Order entries differ by the tab extra. rl_order_1 and llay_order open tab 0,
                // llay_fk tab 1, llay_zx tab 2, llay_ss tab 4 and llay_pj tab 5, while rl_order_2
                // opens OrderSrevActivity at tab 0.
                R.id.rl_order_1 -> startVerifyActivity(OrderGetlpActivity::class.java, Intent().putExtra("tab", "0"))
                R.id.rl_order_2 -> startVerifyActivity(OrderSrevActivity::class.java, Intent().putExtra("tab", "0"))
                R.id.llay_order -> startVerifyActivity(OrderGetlpActivity::class.java, Intent().putExtra("tab", "0"))
                R.id.llay_fk -> startVerifyActivity(OrderGetlpActivity::class.java, Intent().putExtra("tab", "1"))
                R.id.llay_zx -> startVerifyActivity(OrderGetlpActivity::class.java, Intent().putExtra("tab", "2"))
                R.id.llay_pj -> startVerifyActivity(OrderGetlpActivity::class.java, Intent().putExtra("tab", "5"))
                R.id.llay_ss -> startVerifyActivity(OrderGetlpActivity::class.java, Intent().putExtra("tab", "4"))

                R.id.tv_rea ->startVerifyActivity(RealName1Activity::class.java)

                R.id.iv_set -> startVerifyActivity(SetActivity::class.java,Intent().putExtra("isreal", isReal))
                R.id.tv_xy ->{
                    // Makes no network call: it uses the cached reputation fields plus the avatar
                    // and nickname saved by personInfoGet.
                    NoticeDialog(getContext(),reputationCount.toString(),reputationTitle,
                        MyApplication.basePreferences.avater, MyApplication.basePreferences.readNickname()).show()
                }
                R.id.llay_scd -> startVerifyActivity(MyShenSuActivity::class.java, Intent().putExtra("op", "1"))
                R.id.llay_bzj -> startVerifyActivity(BaoZhengJinActivity::class.java)
                R.id.llay_kefu -> startVerifyActivity(KefuActivity::class.java,)
            }
        })
    }

    /**
     * Fills four badges from the count response: cou1 to cou4 take type_0, type_3, type_6 and
     * type_7. A count above zero shows its number; zero or less hides the badge with INVISIBLE,
     * which keeps its layout space. For example, type_3 = 2 shows cou2 as 2, while type_3 = 0
     * hides cou2.
     */
    private val countPost: CountPost = CountPost(object : AsyCallBack<CountResult>() {
        override fun onSuccess(toast: String?, type: Int, result: CountResult?) {
            super.onSuccess(toast, type, result)

            // A non-success code leaves every badge as it was.
            if (result!!.code==HttpCodes.SUCCESS){

                if (result.data.type_0 >0){
                    cou1.visibility=View.VISIBLE
                    cou1.setText(result.data.type_0.toString())
                }else{
                    cou1.visibility=View.INVISIBLE
                }
                if (result.data.type_3 >0){
                    cou2.visibility=View.VISIBLE
                    cou2.setText(result.data.type_3.toString())
                }else{
                    cou2.visibility=View.INVISIBLE
                }
                if (result.data.type_6 >0){
                    cou3.visibility=View.VISIBLE
                    cou3.setText(result.data.type_6.toString())
                }else{
                    cou3.visibility=View.INVISIBLE
                }
                if (result.data.type_7 >0){
                    cou4.visibility=View.VISIBLE
                    cou4.setText(result.data.type_7.toString())
                }else{
                    cou4.visibility=View.INVISIBLE
                }

            }
        }
    })

    /**
     * First link of the profile chain. On success it stores mobile, id, nickname and avatar in
     * preferences, shows the name and avatar (app_logo as placeholder), then starts userPost.
     * userPost is declared below, but it is touched only inside this callback, which runs after
     * construction has finished.
     */
    private val personInfoGet=PersonInfoGet(object :AsyCallBack<PersonInfoResult>(){
        override fun onSuccess(toast: String?, type: Int, result: PersonInfoResult?) {
            super.onSuccess(toast, type, result)

            if (result!!.code==HttpCodes.SUCCESS){
                tv_name.setText(result.data.nickname)
                MyApplication.basePreferences.savePhone(result.data.mobile)
                MyApplication.basePreferences.saveUseId(result.data.id.toString())
                MyApplication.basePreferences.saveNickname(result.data.nickname)
                MyApplication.basePreferences.saveAvater(result.data.avatar)

                GlideLoader.getInstance().load(getContext(),ImageUtils.getImageUrl(result.data.avatar),mine_avatar_img,R.mipmap.app_logo)
                // userPost's token is set only here, from preferences, just before each run.
                userPost.token = MyApplication.basePreferences.token
                userPost.execute()

            }
        }
    })

    /**
     * Second link, run only from personInfoGet's success path. is_real 0 means not verified and
     * any other value means verified; the raw value is also saved to preferences as a string. The
     * reputation title and number are cached for the tv_xy dialog, and margin and title are
     * written into tv_sure_1 and tv_sure_2.
     */
    private val userPost: UserPost = UserPost(object : AsyCallBack<UserResult>() {
        override fun onSuccess(toast: String?, type: Int, result: UserResult?) {
            super.onSuccess(toast, type, result)

            if (result!!.code==HttpCodes.SUCCESS){
                MyApplication.basePreferences.saveIsReal(result.data.is_real.toString())

                if (result.data.is_real==0){
                    tv_rea.setText("未实名")
                    isReal=false
                }else{
                    isReal=true
                    tv_rea.setText("已实名")
                }
                tv_xy.setText(result.data.reputation.title)
                reputationTitle=result.data.reputation.title
                reputationCount=result.data.reputation.num
                tv_sure_1.text="保证金:"+result.data.margin
                tv_sure_2.text="信用值:"+ result.data.reputation.title
            }
        }
    })

    override fun layoutId(): Int {
        return R.layout.acti_my
    }

     /**
      * Listeners are bound before any request, so taps work while data loads. Requests run only
      * when preferences report a logged-in user; otherwise the views keep their layout defaults
      * until a LoginEvent arrives.
      */
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initView()
        this.initListener()
         if (MyApplication.basePreferences.readIsLogin()){
             personInfoGet.execute()
             countPost.execute()
         }

        // Registered here and unregistered in onDestroyView, so handlers that touch synthetic
        // view fields run only while the view exists.
        EventBus.getDefault().register(this)

        // Debounced against lastclickTime with a CLICKINTERVAL of 3000 ms. A tap at 10000 ms is
        // accepted, one at 12500 is dropped (2500 < 3000), and one at 13000 passes. The first tap
        // always passes because lastclickTime starts at 0.
        tv_sure_1.setOnClickListener(View.OnClickListener {
            val curClickTime = System.currentTimeMillis()
            //防止快速点击
            if ((curClickTime - lastclickTime) < CLICKINTERVAL) {
                return@OnClickListener
            }
            lastclickTime = curClickTime
            // Each accepted tap creates a new BzjXyGet with the fixed argument "84". On success it
            // replaces dialog with a new BzjDialog showing the returned content; both dialog
            // buttons do nothing here.
            BzjXyGet(object :AsyCallBack<BzjXyGet.ResBean>(){
                override fun onSuccess(toast: String?, type: Int, t: BzjXyGet.ResBean?) {
                    super.onSuccess(toast, type, t)
                    dialog = object : BzjDialog(getContext(),t!!.data.content) {
                        override fun onAffirm() {
                        }

                        override fun onCancle() {
                        }
                    }
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                }
            },"84").execute()
        })
    }

    private fun initListener(){
        this.mine_avatar_img.setOnClickListener(this)
        this.llay_qb.setOnClickListener(this)
        this.llay_hj.setOnClickListener(this)
        this.llay_order.setOnClickListener(this)
        this.llay_fk.setOnClickListener(this)
        this.llay_zx.setOnClickListener(this)
        this.llay_pj.setOnClickListener(this)
    this.llay_ss.setOnClickListener(this)
        this.llay_tj.setOnClickListener(this)
        this.llay_fb.setOnClickListener(this)
        this.llay_wc.setOnClickListener(this)
        this.llay_sc.setOnClickListener(this)
        this.tv_rea.setOnClickListener(this)
        this.tv_xy.setOnClickListener(this)
        this.llay_scd.setOnClickListener(this)
        this.llay_gz.setOnClickListener(this)
        this.llay_fs.setOnClickListener(this)
        this.iv_set.setOnClickListener(this)
        this.rl_order_1.setOnClickListener(this)
        this.rl_order_2.setOnClickListener(this)
        this.llay_bzj.setOnClickListener(this)
        this.llay_kefu.setOnClickListener(this)
    }

    private fun initView(){

    }

    /**
     * true only makes tv_xy visible and leaves the data to the requests. false resets the screen
     * to the logged-out state: it sets the name text and hides the four badges and tv_xy.
     */
    private fun setView(b:Boolean) {
        if (b){
            tv_xy.visibility=View.VISIBLE
        }else {
            tv_name.setText("未登录")
            cou1.visibility = View.INVISIBLE
            cou2.visibility = View.INVISIBLE
            cou3.visibility = View.INVISIBLE
            cou4.visibility = View.INVISIBLE
            tv_xy.visibility=View.INVISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Refreshes only the badge counts, with the current token, on every resume, so the counts
     * update after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.basePreferences.readIsLogin()){
            countPost.refreshToken(MyApplication.basePreferences.getToken())
            countPost.execute()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }


    /**
     * Handles login state changes on the main thread. Status 0 resets the view. Status 1 gives
     * both requests the fresh token before running them, and userPost then follows from
     * personInfoGet. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
     fun onRefreshData(event: LoginEvent) {
      when(event.status){
          //登出
          0->setView(false)
          // 获取登陆 token成功
          1 -> {
             //获取个人信息
              personInfoGet.refreshToken(MyApplication.basePreferences.getToken())
              personInfoGet.execute()
              //获取数据
              countPost.refreshToken(MyApplication.basePreferences.getToken())
              countPost.execute()

              setView(true)
            }

      }
    }

    /**
     * Re-runs both fetches. personInfoGet runs with whichever token it already holds, while
     * countPost gets a fresh one first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateData(event: UpdateEvent) {
        //个人信息
        personInfoGet.execute()

        //获取数据
        countPost.refreshToken(MyApplication.basePreferences.getToken())
        countPost.execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private var lastclickTime:Long=0 // 记录上次点击的时间
    private var CLICKINTERVAL = 3000// 最短点击间隔(毫秒)
    /**
     * Assigned in the BzjXyGet success callback. As a lateinit it cannot be read before the first
     * successful fetch without throwing UninitializedPropertyAccessException.
     */
    lateinit var dialog: BzjDialog
}
