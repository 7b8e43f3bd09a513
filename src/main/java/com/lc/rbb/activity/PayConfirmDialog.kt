/*
 * Payment dialog for a given amount and order id whose onFinish hook hands control back to the
 * activity's requestPerss.
 */
package com.lc.rbb.activity

import androidx.appcompat.app.AppCompatActivity

import com.lc.rbb.dialog.PayDialog1

class PayConfirmDialog(
    private val activity: OrderDetailActivity,
    context: AppCompatActivity,
    money: String,
    order_id: String
) : PayDialog1(context, money, order_id) {
    override fun onFinish() {
        activity.requestPerss()
    }
}
