/*
 * Applies the response of an order-detail request to OrderDetailActivity. On a successful code,
 * onSuccess posts a list refresh and copies ids, coordinates, money and phone into the activity's
 * fields. It also fills texts, image lists and the completed-items adapter, and works out the
 * counterpart by comparing provide.id with the user id kept in preferences. It then picks the
 * action buttons, status texts and a four-step indicator from data.status and status_data.status.
 * Last, it sets the installment radios and a read-only RangeSeekBar from stages_data, term and
 * term_ratio_json. A null result or any other code only shows a toast with the server message.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.jaygoo.widget.RangeSeekBar
import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.eventbus.OrderListEvent
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.TextUtil
import com.zcx.helper.http.AsyCallBack

import org.greenrobot.eventbus.EventBus

/**
 * Keeps only the activity it was built with and holds no view references of its own, so each view
 * is looked up by id at the moment it is written. The activity's content view must already contain
 * all those ids when the response arrives. Besides views, the callback writes into the activity's
 * plain fields: lon, lan, pid, fwid, oid, phone, monry, mm, zje, bond, nick, lxid, status,
 * orderstatus and isPay. It also writes into imageAdapter1, imageAdapter2, picList, picList2 and
 * ordreDetailAdapter, which the activity owns.
 */
class OrderDetailIndeDetailCallback(private val orderActivity: OrderDetailActivity) :
    AsyCallBack<IndeDetailResult>() {
    /**
     * Runs in a fixed order: post the refresh event, copy basic fields and texts, resolve the
     * counterpart from provide and seek, fill the completed list, decide the discount row, pick a
     * button layout for the order state, and set up the installment widgets. Later phases read
     * values written by earlier ones, orderstatus above all. Reordering the blocks therefore
     * changes what gets masked or shown, not only when it is drawn.
     */
    override fun onSuccess(toast: String, pos: Int, result: IndeDetailResult?) {
        // A null result and any code other than HttpCodes.SUCCESS both go straight to the toast at
        // the end. In that case no activity field and no view is touched, so the screen keeps
        // whatever the previous successful response produced.
        if (result != null && result.code == HttpCodes.SUCCESS) {
            //刷新列表
            EventBus.getDefault().post(OrderListEvent())
            // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
            // whole remark row llaybz. Otherwise the remark text is written first and the row is
            // made visible afterwards.
            if (TextUtils.isEmpty(result.data.provide_remark)) {
                orderActivity.findViewById<LinearLayout>(R.id.llaybz).visibility = View.GONE
            } else {
                orderActivity.findViewById<TextView>(R.id.tv_bz).text = result.data.provide_remark
                orderActivity.findViewById<LinearLayout>(R.id.llaybz).visibility = View.VISIBLE
            }
            orderActivity.lon = result.data.longitude.toDouble()
            orderActivity.lan = result.data.latitude.toDouble()
            // pid takes data.id as text. fwid, a few lines down, receives the same value, so both
            // fields hold identical text right after this call.
            orderActivity.pid = result.data.id.toString()
            // provide_imgs feeds the second image list. When it is empty, the RecyclerView is
            // hidden and neither imageAdapter2 nor picList2 is touched, so they keep any older
            // images. Otherwise getStrToList is called twice: one result goes to the adapter and a
            // separate one to picList2. picList2 is cleared first, so a repeated response replaces
            // the images instead of appending duplicates.
            if (TextUtils.isEmpty(result.data.provide_imgs)) {
                orderActivity.findViewById<RecyclerView>(R.id.recycler_liz).visibility = View.GONE
            } else {
                orderActivity.findViewById<RecyclerView>(R.id.recycler_liz).visibility =
                    View.VISIBLE
                orderActivity.imageAdapter2.setNewInstance(TextUtil.getStrToList(result?.data?.provide_imgs) as MutableList<String>?)
                orderActivity.picList2.clear()
                orderActivity.picList2.addAll(TextUtil.getStrToList(result?.data?.provide_imgs) as MutableList<String>)
            }

            // orderstatus is set here, before any masking check reads it; the provider block and
            // the tv_phone block below both compare it with "0". If this line moved below them,
            // the masking would follow the previous response's state instead of this one.
            orderActivity.orderstatus = result.data.status_data.status

            // Only is_anonymous == 0 shows the seeker's nickname in tv_fw. Every other value, such
            // as 1, shows the fixed text 匿名用户 instead.
            if (result.data.seek.is_anonymous == 0) {
                orderActivity.findViewById<TextView>(R.id.tv_fw).text = result.data.seek.nickname
            } else {
                orderActivity.findViewById<TextView>(R.id.tv_fw).text = "匿名用户"
            }

            // bond is replaced only when the response has one. Otherwise the previous value stays.
            if (result.data.bond != null) {
                orderActivity.bond = result.data.bond
            }
            orderActivity.fwid = result.data.id.toString()
            // phone first takes the seeker's mobile, and only when that mobile is non-empty; an
            // empty mobile keeps whatever phone held before. The provider block below may
            // overwrite phone again with either the seeker's or the provider's number.
            if (!TextUtils.isEmpty(result.data.seek.mobile)) {
                orderActivity.phone = result.data.seek.mobile
            }
            orderActivity.findViewById<TextView>(R.id.tv_tit).text = result.data.title
            orderActivity.findViewById<TextView>(R.id.tv_add).text = result.data.address
            // tv_od receives order_id here, but it is written again with order_no further down in
            // this method. After onSuccess returns, the screen therefore shows order_no.
            orderActivity.findViewById<TextView>(R.id.tv_od).text = result.data.order_id.toString()
            // The same money value is stored as text three times: in monry, in mm (copied from
            // monry) and, further down, in zje. It is also shown plainly in tv_22 and with the 元
            // suffix in tv_money. For example, money 50 shows 50 in tv_22 and 50元 in tv_money.
            orderActivity.monry = result.data.money.toString()
            orderActivity.mm = orderActivity.monry
            if (result.data.term_ratio_json.contains("%")) {
                TextUtil.getStrToList(result.data.term_ratio_json)
            }
            // oid keeps order_id as text, while tv_od ends up showing order_no. Code that reads
            // oid and code that reads the screen therefore see two different identifiers for the
            // same order.
            orderActivity.oid = result.data.order_id.toString()
            // The payment-time row llay_fqsj is shown only when pay_time is neither empty nor "0";
            // both of those hide it. Any other value is parsed with toLong, so it must be
            // whole-number text. If it is not, NumberFormatException stops the method and
            // everything after this point stays unfilled.
            if (!TextUtils.isEmpty(result.data.pay_time) && "0" != result.data.pay_time) {
                orderActivity.findViewById<TextView>(R.id.tv_fk).text =
                    DateTimeUtils.getFormatedDateTimes(result.data.pay_time.toLong())
                orderActivity.findViewById<LinearLayout>(R.id.llay_fqsj).visibility = View.VISIBLE
            } else {
                orderActivity.findViewById<LinearLayout>(R.id.llay_fqsj).visibility = View.GONE
            }
            orderActivity.findViewById<TextView>(R.id.tv_22).text = result.data.money.toString()
            // The start-time row depends on contact_time alone. Null hides llay_ks; any other
            // value is converted with toLong and formatted by DateTimeUtils. Unlike the pay_time
            // check above, no test for empty text or "0" is made.
            if (result.data.contact_time==null){
                orderActivity.findViewById<LinearLayout>(R.id.llay_ks).visibility = View.GONE
            }else{
                orderActivity.findViewById<LinearLayout>(R.id.llay_ks).visibility = View.VISIBLE
                orderActivity.findViewById<TextView>(R.id.tv_start).text = DateTimeUtils.getFormatedDateTimes(result.data.contact_time.toLong())
            }

            if (result.data.provide == null) {

            } else {
                if (!TextUtils.isEmpty(result.data.provide.nickname)) {

                }
            }



            // Three nested tests decide the counterpart rows: provide must be non-null,
            // provide.nickname non-empty, and provide.mobile non-empty. llay_fwz needs the first
            // two, and lxfs needs all three. When a provider with a nickname has an empty mobile,
            // lxfs is neither shown nor hidden here and keeps its earlier visibility.
            if (result.data.provide != null) {
                if (!TextUtils.isEmpty(result.data.provide.nickname)) {
                    if (!TextUtils.isEmpty(result.data.provide.mobile)) {

                        // The viewer counts as the provider when provide.id, converted to text,
                        // equals the user id read from preferences. The provider then sees the
                        // seeker's number in tv_dh, and anyone else sees the provider's number. In
                        // both cases the number is masked while orderstatus is "0" and shown in
                        // full in every other state.
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            if ("0" == orderActivity.orderstatus) {
                                // replaceRange(7, 11, "****") keeps the first seven characters and
                                // replaces indices 7 through 10, so an 11-character value
                                // abcdefghijk becomes abcdefg****. The string needs at least 11
                                // characters, or replaceRange throws IndexOutOfBoundsException.
                                orderActivity.findViewById<TextView>(R.id.tv_dh).text =
                                    (result.data.seek.mobile.replaceRange(7, 11, "****"))
                            } else {
                                orderActivity.findViewById<TextView>(R.id.tv_dh).text =
                                    (result.data.seek.mobile)
                            }
                            // phone is set to the unmasked number whatever tv_dh displays, and
                            // here it overrides the value taken from seek.mobile near the top.
                            orderActivity.phone = result.data.seek.mobile
                        } else {
                            if ("0" == orderActivity.orderstatus) {
                                orderActivity.findViewById<TextView>(R.id.tv_dh).text =
                                    (result.data.provide.mobile.replaceRange(7, 11, "****"))
                            } else {
                                orderActivity.findViewById<TextView>(R.id.tv_dh).text =
                                    (result.data.provide.mobile)
                            }
                            orderActivity.phone = result.data.provide.mobile
                        }
                        orderActivity.findViewById<LinearLayout>(R.id.lxfs).visibility = View.VISIBLE
                    }

                    // The same provider test decides whom the counterpart row describes. A
                    // provider viewer sees the seeker: label 求助者：, tv_fz1 and nick from the
                    // seeker's nickname or 匿名用户, and lxid set to seek.id. Any other viewer sees
                    // the provider, with label 服务者： and lxid set to provide.id. The activity field
                    // status written here is separate from result.data.status.
                    if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                        if (result.data.seek.is_anonymous == 0) {
                            orderActivity.findViewById<TextView>(R.id.tv_fz1).text = result.data.seek.nickname
                            orderActivity.nick = result.data.seek.nickname
                        } else {
                            orderActivity.findViewById<TextView>(R.id.tv_fz1).text = "匿名用户"
                            orderActivity.nick = "匿名用户"
                        }
                        orderActivity.findViewById<TextView>(R.id.tv_s1).text = "求助者："
                        orderActivity.lxid = result.data.seek.id.toString()
                        // "2" is written whenever lxid holds the seeker's id, and "1" below
                        // whenever lxid holds the provider's id. The activity's status field
                        // therefore always agrees with whose id sits in lxid after this block
                        // runs.
                        orderActivity.status = "2"
                    } else {
                        orderActivity.findViewById<TextView>(R.id.tv_s1).text = "服务者："
                        // The provider's anonymity follows the same rule as the seeker's: only
                        // is_anonymous == 0 reveals provide.nickname. nick receives the same text
                        // as tv_fz1, so the two agree after this call.
                        if (result.data.provide.is_anonymous == 0) {
                            orderActivity.findViewById<TextView>(R.id.tv_fz1).text = result.data.provide.nickname
                            orderActivity.nick = result.data.provide.nickname
                        } else {
                            orderActivity.findViewById<TextView>(R.id.tv_fz1).text = "匿名用户"
                            orderActivity.nick = "匿名用户"
                        }
                        orderActivity.lxid = result.data.provide.id.toString()
                        orderActivity.status = "1"
                    }
                    // llay_fwz is shown as soon as the provider has a nickname, independent of
                    // whether an empty mobile left lxfs untouched above.
                    orderActivity.findViewById<LinearLayout>(R.id.llay_fwz).visibility = View.VISIBLE
                } else {
                    // A provider without a nickname is treated like no provider at all: both the
                    // counterpart row and the contact row are hidden.
                    orderActivity.findViewById<LinearLayout>(R.id.llay_fwz).visibility = View.GONE
                    orderActivity.findViewById<LinearLayout>(R.id.lxfs).visibility = View.GONE
                }
            } else {
                // With provide null, both rows are hidden and nick, lxid and status are not
                // written. Those fields keep whatever values they held before this response.
                orderActivity.findViewById<LinearLayout>(R.id.llay_fwz).visibility = View.GONE
                orderActivity.findViewById<LinearLayout>(R.id.lxfs).visibility = View.GONE
            }


            // tv_phone shows the masked seeker number only while orderstatus is "0". For any other
            // state, or for an empty seek.mobile, nothing is written, so tv_phone keeps its layout
            // text or the text from an earlier response.
            if (!TextUtils.isEmpty(result.data.seek.mobile)) {
                if ("0" == orderActivity.orderstatus) {
                    orderActivity.findViewById<TextView>(R.id.tv_phone).text =
                        result.data.seek.mobile.replaceRange(7, 11, "****")
                }

            }
            orderActivity.findViewById<TextView>(R.id.tv_sta).text = result.data.service_type
            orderActivity.findViewById<TextView>(R.id.tv_od).text = result.data.order_no
            orderActivity.findViewById<TextView>(R.id.tv_cc).text = result.data.content
            // Group images follow the provide_imgs pattern but skip the emptiness check.
            // imageAdapter1 and picList are replaced on every successful response, and picList is
            // cleared before the second parsed list is added.
            orderActivity.imageAdapter1.setNewInstance(TextUtil.getStrToList(result?.data?.group_images) as MutableList<String>?)
            orderActivity.picList.clear()
            orderActivity.picList.addAll(TextUtil.getStrToList(result?.data?.group_images) as MutableList<String>)
            // end_time is compared as text with 9999999999. That exact value shows the fixed label
            // 长期 in tv_time; any other value is passed unchanged to
            // DateTimeUtils.getFormatedDateTimes.
            if (result.data.end_time.toString() == "9999999999") {
                orderActivity.findViewById<TextView>(R.id.tv_time).text = "长期"
            } else {
                orderActivity.findViewById<TextView>(R.id.tv_time).text =
                    DateTimeUtils.getFormatedDateTimes(result.data.end_time)
            }
            orderActivity.findViewById<TextView>(R.id.tv_money).text = "${result.data.money}元"
            orderActivity.zje = result.data.money.toString()
            // The completed list controls llay_fw. Only a non-empty list updates isFu, resets
            // isShow and calls setNewInstance. An empty list hides llay_fw but leaves the
            // adapter's items and flags from the previous response in place.
            if (result.data.completed.size > 0) {
                orderActivity.findViewById<LinearLayout>(R.id.llay_fw).visibility = View.VISIBLE
                // isFu depends on data.status and the viewer. When data.status is "1", isFu is
                // true only when provide exists and its id equals the stored user id; a missing
                // provider or another user gives false. For any other data.status, isFu is true
                // for every viewer. Example: status "1", provide.id 12 and stored id "12" give
                // true, while stored id "7" gives false.
                if (result.data.status == "1") {
                    if (result.data.provide == null) {
                        orderActivity.ordreDetailAdapter.isFu = false
                    } else {
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            orderActivity.ordreDetailAdapter.isFu = true
                        } else {
                            orderActivity.ordreDetailAdapter.isFu = false
                        }
                    }

                } else {
                    orderActivity.ordreDetailAdapter.isFu = true
                }
                // isShow is reset to false before the new items are set, so a reused adapter does
                // not carry true over from an earlier response. States "7" and "8" below set it
                // back to true and call notifyDataSetChanged to rebind.
                orderActivity.ordreDetailAdapter.isShow = false
                // setNewInstance replaces the adapter's whole item list with completed. It runs
                // after isFu and isShow are set, so the first bind of the new rows already uses
                // the new flags.
                orderActivity.ordreDetailAdapter.setNewInstance(result.data.completed)
            } else {
                orderActivity.findViewById<LinearLayout>(R.id.llay_fw).visibility = View.GONE
            }

            // llay_rw is hidden whenever status_data.status is "0". Otherwise it is shown only if
            // discount.toInt() is above zero and the viewer fits data.status. With data.status
            // "1", viewers other than the provider see it; with any other data.status, only the
            // provider does. Example: discount 5, data.status "2" and the provider viewing gives
            // VISIBLE, while the same with data.status "1" gives GONE.
            if (result.data.status_data.status.equals("0")) {
                orderActivity.findViewById<LinearLayout>(R.id.llay_rw).visibility = View.GONE
            } else {
                // A discount of zero or below hides the row. The amount text is written only in
                // the positive case, prefixed with ¥, so 5 becomes ¥5.
                if (result.data.discount.toInt()>0) {
                    orderActivity.findViewById<TextView>(R.id.tv_red).text =
                        "¥${result.data.discount}"
                    // Both inner tests read provide.id without a null check. This part expects
                    // provide to be present whenever status_data.status is not "0" and the
                    // discount is positive.
                    if (result.data.status =="1"){
                        if (result.data.provide.id.toString()==MyApplication.basePreferences.readUserId()){
                            orderActivity.findViewById<LinearLayout>(R.id.llay_rw).visibility =View.GONE
                        }else{
                            orderActivity.findViewById<LinearLayout>(R.id.llay_rw).visibility =View.VISIBLE
                        }
                    }else{
                        if (result.data.provide.id.toString()==MyApplication.basePreferences.readUserId()){
                            orderActivity.findViewById<LinearLayout>(R.id.llay_rw).visibility =View.VISIBLE
                        }else{
                            orderActivity.findViewById<LinearLayout>(R.id.llay_rw).visibility =View.GONE
                        }
                    }

                } else {
                    orderActivity.findViewById<LinearLayout>(R.id.llay_rw).visibility = View.GONE
                }
            }

            //根据订单状态展示
            if (result.data.status == "1") {
                // The layout comes from two keys. The outer test on data.status picks one of two
                // when blocks, and both switch on status_data.status with cases "0" to "8" and
                // "88". Neither has an else, so an unlisted state changes no button, text or
                // indicator and the screen keeps its previous layout. Each case writes most or all
                // of sixteen action TextViews. tv_xg, tv_bjxg, tv_su and tv_bg are hidden in every
                // listed case of both blocks.
                when (result.data.status_data.status) {
                    "0" -> {
                        // State "0" with no provider shows relat and the tv_zf button with the
                        // texts 待付款 and 请核对订单详情后付款. llay_pro is hidden, tv_con, tv_conk and tv_jys
                        // are shown, and isPay is set to false.
                        if (result.data.provide == null) {
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "待付款"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "请核对订单详情后付款"
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                            orderActivity.isPay = false
                        } else {
                            // When the viewer is the provider, relat and tv_zf are hidden and
                            // tv_ss1 reads 求助方正在付款中. Every other viewer gets the payment layout in
                            // the else branch below.
                            if ((result.data.provide.id.toString() == MyApplication.basePreferences.readUserId())) {
                                orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_st).text = "待付款"
                                orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                    "求助方正在付款中"
                                orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                    View.VISIBLE
                                orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                    View.VISIBLE
                                orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                            } else {
                                // A viewer other than the provider gets the same layout as the
                                // no-provider case above, with relat and tv_zf visible.
                                orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                    View.VISIBLE
                                orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_st).text = "待付款"
                                orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                    "请核对订单详情后付款"
                                orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                    View.VISIBLE
                                orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                    View.VISIBLE
                                orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                    View.VISIBLE
                                orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                                    View.GONE
                            }
                            // Both provider branches end with tv_con visible and isPay set from
                            // the provider's nickname: non-empty text gives true, and empty or
                            // null gives false. Because this runs after the viewer test, isPay is
                            // the same for provider and non-provider viewers.
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            if (TextUtils.isEmpty(result.data.provide.nickname)) {
                                orderActivity.isPay = false
                            } else {
                                orderActivity.isPay = true
                            }
                        }

                    }
                    "1" -> {
                        // The progress indicator is four label-and-bar pairs: tvz with vi1, tv_12
                        // with vieww, tv_q with viewy, and tv_s with vp. The highlighted pair uses
                        // text colour #FF9132 and drawable solid_ff9132_corners; the rest use
                        // #ff3b3f40 and solid_cfcfcf_corners. State "1" highlights tv_q, and
                        // states "3", "4" and "6" highlight tvz, tv_12 and tv_s. Every other state
                        // leaves all four pairs as they were.
                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        // Finished layout: relat and llay_pro are hidden, tv_pjl, tv_con, tv_conk
                        // and tv_ss are shown, and every other action is hidden. In both
                        // data.status blocks, tv_pjl is made visible in state "1" and hidden in
                        // every other listed state.
                        orderActivity.findViewById<TextView>(R.id.tv_st).text = "已完成"
                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "本次订单已完成"
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.VISIBLE
                    }
                    "2" -> {
                        // State "2" reads provide.id without a null check. Both branches share one
                        // layout, with tv_con, tv_jys, tv_conk and tv_ss shown. They differ only
                        // in tv_ty, which is shown to the provider alone, and in tv_ss1, which
                        // reads 订单修改确认 for the provider and 待服务者确认 for others.
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "订单修改"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "订单修改确认"
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        } else {
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "订单修改"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "待服务者确认"
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        }
                    }
                    "3" -> {
                        // State "3" highlights the first pair, tvz with vi1, and hides relat
                        // before the viewer test, so relat is gone for both viewers.
                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        // Provider view of state "3": tv_jd is shown and labelled 完成上传, and
                        // tv_conk is hidden. Other viewers get tv_conk instead of tv_jd. Both
                        // views show llay_pro, tv_con, tv_zz and tv_ss, with 执行中 as the status.
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "执行中"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "正在进行服务"
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).text = "完成上传"
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                                View.GONE
                        } else {
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "执行中"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "服务者正在进行服务"
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                                View.GONE
                        }
                    }
                    "4" -> {
                        // In state "4", both branches write the same visibilities: llay_pro,
                        // tv_con, tv_conk and tv_ss are shown, and the rest are hidden. Only
                        // tv_ss1 differs, reading 请等待求助者确认 for the provider and 请及时确认服务者提交内容 for
                        // others. The indicator code after the branch highlights tv_12 with vieww.
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.GONE
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "完成确认"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "请等待求助者确认"
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                        } else {
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.GONE
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "完成确认"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "请及时确认服务者提交内容"
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                        }
                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)

                    }
                    "5" -> {
                        // State "5" hides relat and shows llay_pro for everyone. The provider gets
                        // tv_jd relabelled 重新上传 and no tv_conk, while others get tv_conk and no
                        // tv_jd. tv_jd is the same button that state "3" labels 完成上传, and wherever
                        // it is made visible its text is written in the same case.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.VISIBLE
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "未通过"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "未通过上传内容"
                            orderActivity.findViewById<TextView>(R.id.tv_jd).text = "重新上传"
                        } else {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "未通过"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "等待重新上传内容"
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                        }
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                    }
                    "6" -> {
                        // State "6": the provider sees llay_pro, tv_pj and tv_con hidden, with
                        // 对方评价 as the status. Others see llay_pro and tv_pj shown, tv_con hidden,
                        // and 待评价 as the status. tv_conk and tv_ss are shown in both views.
                        if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.GONE
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "对方评价"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "交易进行评价"
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                        } else {
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                View.GONE
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "待评价"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "服务完成请对交易进行评价"
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                View.VISIBLE
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                View.GONE
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                View.GONE
                        }
                        // notifyDataSetChanged makes ordreDetailAdapter rebind its existing rows
                        // with the isFu and isShow values it holds at this point; no new items are
                        // set.
                        orderActivity.ordreDetailAdapter.notifyDataSetChanged()
                        // State "6" highlights the last pair, tv_s with vp; the other three pairs
                        // go grey.
                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                    }
                    "7" -> {
                        // In state "7", the answer buttons depend on who started the request,
                        // found by comparing launch_user_id with the stored user id. The starter
                        // never gets them; the other party gets them only while son_status is "0".
                        // If launch_user_id is empty, this block is skipped entirely. tv_ss1,
                        // tv_tyzz and tv_btyzz then keep their previous values, and isShow stays
                        // as set earlier.
                        if (!TextUtils.isEmpty(result.data.launch_user_id)) {
                            if (result.data.launch_user_id == MyApplication.basePreferences.readUserId()) {
                                orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                    View.GONE
                                orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                    View.GONE
                                // For the starter, son_status "0" selects 已提交中止退款等待对方确认 and every
                                // other value selects 该订单已中止退款.
                                if ("0" == result.data.status_data.son_status) {
                                    orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                        "已提交中止退款等待对方确认"
                                } else {
                                    orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                        "该订单已中止退款"
                                }

                            } else {
                                // The other party sees tv_tyzz and tv_btyzz only while son_status
                                // is "0", with the text 对方中止退款请确认. Otherwise both buttons are
                                // hidden and the text reads 该订单已中止退款, the same as the starter
                                // sees.
                                if ("0" == result.data.status_data.son_status) {
                                    orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                        View.VISIBLE
                                    orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                        View.VISIBLE
                                    orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                        "对方中止退款请确认"
                                } else {
                                    orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                        View.GONE
                                    orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                        View.GONE
                                    orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                        "该订单已中止退款"
                                }
                            }

                            // isShow becomes true only inside the launch_user_id check, and the
                            // adapter is rebound at once so its rows reflect the new flag.
                            orderActivity.ordreDetailAdapter.isShow = true
                            orderActivity.ordreDetailAdapter.notifyDataSetChanged()

                        }
                        // State "7" layout shared by all viewers: llay_pro, relat and tv_conk
                        // hidden, tv_con and tv_ss shown, and tv_st set to 中止退款. Every other
                        // action is hidden except the two answer buttons decided above.
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_st).text = "中止退款"
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                    }
                    "8" -> {
                        // State "8" has three outcomes from son_status, written to both tv_st and
                        // tv_ss1: "0" gives 申诉中, "1" gives 申诉完成, and any other value gives 申诉未通过.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        if (result.data.status_data.son_status.equals("0")) {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "申诉中"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "请等待平台处理"
                        } else if ("1" == result.data.status_data.son_status) {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "申诉完成"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "申诉订单已处理"
                        } else {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text = "申诉未通过"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "申诉未通过"
                        }
                        // Unlike state "7", tv_ss is hidden here. tv_conk and tv_con stay visible,
                        // and isShow is set to true before the adapter is rebound.
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                        orderActivity.ordreDetailAdapter.isShow = true
                        orderActivity.ordreDetailAdapter.notifyDataSetChanged()
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                    }

                    "88" -> {
                        // State "88" shows 已关闭 in both status texts. tv_conk is the only action
                        // left visible; tv_con and every other action are hidden.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "已关闭"

                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "已关闭"
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                    }
                }
            } else {
                // The second block covers every data.status other than "1" and uses the same
                // states with different layouts. Only state "0" looks at the provider, and its
                // roles are mirrored: here the provider gets relat and tv_zf, while in the "1"
                // block the non-provider does. In this block provide is read only after a null
                // test.
                when (result.data.status_data.status) {
                    "0" -> {
                        // The tv_st and tv_ss1 defaults written here are overwritten by both inner
                        // branches. The llay_pro write still matters: the non-provider branch
                        // below never touches llay_pro, so this line is what hides it there.
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "等待付款"
                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                            "等待求助者付款"
                        // With no provider, relat and tv_zf are hidden, unlike the matching case
                        // in the "1" block. isPay is not written, so it keeps the value from an
                        // earlier response or the activity's initial value.
                        if (result.data.provide == null) {
                            orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_st).text =
                                "待付款"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "请核对订单详情后付款"
                            orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                (View.VISIBLE)
                            orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                (View.VISIBLE)
                            orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                (View.GONE)
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                (View.VISIBLE)
                            orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                                (View.GONE)
                        } else {
                            // tv_con is shown, and isPay follows the provider's nickname as in the
                            // "1" block: non-empty text gives true, and empty or null gives false.
                            orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                                (View.VISIBLE)
                            if (TextUtils.isEmpty(result.data.provide.nickname)) {
                                orderActivity.isPay = false
                            } else {
                                orderActivity.isPay = true
                            }
                            // Provider view of state "0" in this block: relat and tv_zf are shown
                            // with 请核对订单详情后付款, and tv_jys is hidden.
                            if (result.data.provide.id.toString() == MyApplication.basePreferences.readUserId()) {
                                orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_st).text =
                                    "待付款"
                                orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                    "请核对订单详情后付款"
                                orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                    (View.VISIBLE)
                                orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                    (View.VISIBLE)
                                orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                    (View.VISIBLE)
                                orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                                    (View.GONE)
                            } else {

                                // Non-provider view: relat and tv_zf are hidden, tv_jys and
                                // tv_conk are shown, and tv_ss1 reads 求助方正在付款中. tv_con was already
                                // made visible before the viewer test.
                                orderActivity.findViewById<TextView>(R.id.tv_st).text =
                                    "待付款"
                                orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                    "求助方正在付款中"
                                orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                                    (View.VISIBLE)
                                orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                                    (View.VISIBLE)
                                orderActivity.findViewById<TextView>(R.id.tv_xg).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_zf).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_pj).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_jd).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_su).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_bg).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_ss).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_zz).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_ty).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                                    (View.GONE)
                                orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                                    (View.GONE)
                            }

                        }
                    }
                    "1" -> {
                        // State "1" in this block hides relat first, then uses the same finished
                        // layout and tv_q highlight as the "1" block.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "已完成"

                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                            "本次订单已完成"
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = (View.GONE)

                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = (View.GONE)
                    }
                    "2" -> {
                        // State "2" in this block makes no viewer test. It shows relat, tv_ty,
                        // tv_con, tv_jys and tv_ss to every viewer, hides tv_conk, and sets tv_ss1
                        // to 求助者修改订单请对内容确认.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_st).text = "修改确认"

                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                            "求助者修改订单请对内容确认"
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = (View.VISIBLE)

                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = (View.GONE)
                    }
                    "3" -> {
                        // State "3" here highlights tvz, and shows tv_jd labelled 完成上传 to every
                        // viewer because this block does not compare ids. tv_conk is hidden.
                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_st).text = "执行中"
                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "服务者正在进行服务"
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).text = "完成上传"
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = (View.GONE)

                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = (View.GONE)
                    }
                    "4" -> {
                        // State "4" repeats the state "3" buttons and texts of this block,
                        // including 执行中 and tv_jd labelled 完成上传. The only difference is the
                        // indicator at the end, which highlights tv_12 with vieww instead of tvz
                        // with vi1.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "执行中"
                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                            "服务者正在进行服务"
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).text = "完成上传"

                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = (View.GONE)

                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                    }
                    "5" -> {

                        // State "5" treats every viewer alike: tv_jd is shown and labelled 重新上传,
                        // tv_zz, tv_con and tv_ss are shown, and tv_conk is hidden.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "未通过"

                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                            "未通过上传内容"
                        orderActivity.findViewById<TextView>(R.id.tv_jd).text =
                            "重新上传"
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility =
                            (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = (View.VISIBLE)
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = (View.VISIBLE)

                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = (View.GONE)
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = (View.GONE)
                    }
                    "6" -> {
                        // State "6" highlights tv_s with vp and shows llay_pro, tv_pj, tv_con,
                        // tv_conk and tv_ss with the status 待评价, then rebinds the adapter.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE

                        orderActivity.findViewById<TextView>(R.id.tvz).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vi1)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_12).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vieww)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_q).setTextColor(
                            Color.parseColor(
                                "#ff3b3f40"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.viewy)
                            .setBackgroundResource(R.drawable.solid_cfcfcf_corners)
                        orderActivity.findViewById<TextView>(R.id.tv_s).setTextColor(
                            Color.parseColor(
                                "#FF9132"
                            )
                        )
                        orderActivity.findViewById<View>(R.id.vp)
                            .setBackgroundResource(R.drawable.solid_ff9132_corners)


                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "待评价"

                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                            "服务完成请对交易进行评价"
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.VISIBLE

                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE

                        orderActivity.ordreDetailAdapter.notifyDataSetChanged()
                    }
                    "7" -> {
                        // State "7" in this block uses the same son_status texts for every viewer:
                        // "0" gives 已提交中止退款等待对方确认, and any other value gives 该订单已中止退款. The answer
                        // buttons follow the canAnswer rule below.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        if ("0" == result.data.status_data.son_status) {
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "已提交中止退款等待对方确认"
                        } else {
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "该订单已中止退款"
                        }
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "中止退款"

                        // Here isShow is set to true regardless of launch_user_id. In the "1"
                        // block, isShow changes only when launch_user_id is non-empty.
                        orderActivity.ordreDetailAdapter.isShow = true
                        orderActivity.ordreDetailAdapter.notifyDataSetChanged()
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = View.GONE
                        // The agree and disagree buttons are shown only to the party who did not
                        // start the request, and only while son_status is "0".
                        val canAnswer = "0" == result.data.status_data.son_status &&
                                result.data.launch_user_id != MyApplication.basePreferences.readUserId()
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility =
                            if (canAnswer) View.VISIBLE else View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility =
                            if (canAnswer) View.VISIBLE else View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                    }
                    "8" -> {
                        // State "8" uses the same three son_status outcomes as in the "1" block,
                        // and likewise hides tv_ss while keeping tv_conk and tv_con visible.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        if (result.data.status_data.son_status.equals("0")) {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text =
                                "申诉中"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "请等待平台处理"
                        } else if ("1" == result.data.status_data.son_status) {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text =
                                "申诉完成"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "申诉订单已处理"
                        } else {
                            orderActivity.findViewById<TextView>(R.id.tv_st).text =
                                "申诉未通过"
                            orderActivity.findViewById<TextView>(R.id.tv_ss1).text =
                                "申诉未通过"
                        }

                        orderActivity.ordreDetailAdapter.isShow = true
                        orderActivity.ordreDetailAdapter.notifyDataSetChanged()
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility =
                            View.VISIBLE

                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                    }
                    "88" -> {
                        // State "88" matches the closed layout of the "1" block, with tv_conk as
                        // the only visible action.
                        orderActivity.findViewById<RelativeLayout>(R.id.relat).visibility =
                            View.GONE
                        orderActivity.findViewById<LinearLayout>(R.id.llay_pro).visibility =
                            View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_st).text =
                            "已关闭"

                        orderActivity.findViewById<TextView>(R.id.tv_ss1).text = "已关闭"



                        orderActivity.findViewById<TextView>(R.id.tv_pjl).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ss).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_su).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_zf).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_pj).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_con).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_conk).visibility = View.VISIBLE
                        orderActivity.findViewById<TextView>(R.id.tv_jys).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_xg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_jd).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_bjxg).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_ty).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_tyzz).visibility = View.GONE
                        orderActivity.findViewById<TextView>(R.id.tv_btyzz).visibility = View.GONE
                    }
                }
            }

            //根据是否分期展示

            if (result.data.stages_data == "0") {
                // stages_data "0" checks radio0 and hides both installment rows, llay_fq and
                // rlay_hfq1. Any other value, not only "1", takes the installment path below.
                orderActivity.findViewById<RadioButton>(R.id.radio0).isChecked = true
                orderActivity.findViewById<LinearLayout>(R.id.llay_fq).visibility = View.GONE
                orderActivity.findViewById<RelativeLayout>(R.id.rlay_hfq1).visibility =
                    View.GONE
            } else {
                // On the installment path, both rows and the seek bar are shown and radio1 is
                // checked. Only term 2 and term 3 configure the period radios and the seek bar;
                // any other term leaves them as a previous response set them. radio7 is cleared in
                // both handled cases and is never checked by this method.
                orderActivity.findViewById<LinearLayout>(R.id.llay_fq).visibility = View.VISIBLE
                orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar).visibility = View.VISIBLE
                orderActivity.findViewById<RelativeLayout>(R.id.rlay_hfq1).visibility =
                    View.VISIBLE
                orderActivity.findViewById<RadioButton>(R.id.radio1).isChecked = true
                if (result.data.term == 2) {
                    // All three period radios are written so that only radio5 stays checked, even
                    // after an earlier response checked radio6.
                    orderActivity.findViewById<RadioButton>(R.id.radio5).isChecked = true
                    orderActivity.findViewById<RadioButton>(R.id.radio6).isChecked = false
                    orderActivity.findViewById<RadioButton>(R.id.radio7).isChecked = false
                    // Single mode draws one thumb for the first share. Decimal format "0" makes
                    // the indicator text show whole numbers.
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar).setSeekBarMode(
                        RangeSeekBar.SEEKBAR_MODE_SINGLE
                    )
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)
                        ?.setIndicatorTextDecimalFormat("0")
                    // Disabled, the bar only displays the stored split. setRange sets 10 to 90
                    // with 10 as the minimum interval, so progress values from term_ratio_json are
                    // expected to fall in that range.
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar).setEnabled(false)
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)?.setRange(10f, 90f, 10f)
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)?.leftSeekBar?.setIndicatorTextStringFormat(
                        "一期"
                    )
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)?.rightSeekBar?.setIndicatorTextStringFormat(
                        "二期"
                    )
                    // tv_qs shows the period count text: 二期 for term 2 and 三期 for term 3.
                    orderActivity.findViewById<TextView>(R.id.tv_qs).text = "二期"
                    // The thumb is placed at the first element of the parsed term_ratio_json, so a
                    // list starting with 40 puts the thumb at 40. An empty list makes [0] throw
                    // IndexOutOfBoundsException, and non-numeric text makes toFloat throw
                    // NumberFormatException.
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)
                        .setProgress(TextUtil.getStrToList(result.data.term_ratio_json)[0].toFloat())
                } else if (result.data.term == 3) {
                    // Same radio handling as term 2, with radio6 as the only checked one.
                    orderActivity.findViewById<RadioButton>(R.id.radio5).isChecked = false
                    orderActivity.findViewById<RadioButton>(R.id.radio6).isChecked = true
                    orderActivity.findViewById<RadioButton>(R.id.radio7).isChecked = false
                    // Range mode draws two thumbs, so the first two shares of a three-period split
                    // can be shown at once.
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar).setSeekBarMode(
                        RangeSeekBar.SEEKBAR_MODE_RANGE
                    )
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)
                        ?.setIndicatorTextDecimalFormat("0")
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar).setEnabled(false)
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)?.setRange(10f, 90f, 10f)
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)?.leftSeekBar?.setIndicatorTextStringFormat(
                        "一期"
                    )
                    orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar)?.rightSeekBar?.setIndicatorTextStringFormat(
                        "二期"
                    )
                    orderActivity.findViewById<TextView>(R.id.tv_qs).text = "三期"

                    if (orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar) != null) {

                        // The left thumb sits at the first share and the right thumb at the first
                        // plus the second share. With shares 30, 40 and 30, the thumbs sit at 30
                        // and 70, and the third share is not read. The sum uses toInt, so both of
                        // the first two elements must be whole-number text.
                        orderActivity.findViewById<RangeSeekBar>(R.id.rangerbar).setProgress(
                            TextUtil.getStrToList(result.data.term_ratio_json)[0].toFloat(),
                            (TextUtil.getStrToList(result.data.term_ratio_json)[0].toInt() + TextUtil.getStrToList(
                                result.data.term_ratio_json
                            )[1].toInt()).toFloat()
                        )
                    }
                }


            }

        } else {
            // result may be null here, so msg is read through ?. and the toast can receive a null
            // message. Nothing else on screen changes.
            ToastUtils.showShort(result?.msg)
        }
    }

    /**
     * Failure adds nothing beyond the base class, so a failed request leaves the fields and views
     * from the last successful response in place.
     */
    override fun onFail(toast: String?, type: Int) {
        super.onFail(toast, type)
    }
}
