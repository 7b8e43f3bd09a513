/*
 * Edits one text field chosen by the "attr" extra. It prefills the field from basePreferences for
 * nickname, signature or username. On confirm it posts an EditInfoEvent with attr and the text on
 * the default EventBus, then finishes. Empty input shows the field hint as a toast instead.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.lc.rbb.MyApplication
import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.eventbus.EditInfoEvent
import com.lc.rbb.utils.MToast
import com.lc.rbb.utils.TextUtil

import org.greenrobot.eventbus.EventBus

class InputActivity : BaseActivity() {
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String = ""
    /**
     * Decides which preference prefills the field and is passed as the first value of the posted
     * event.
     */
    var attr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input)
        // Both !! reads throw if the caller leaves out "title" or "attr".
        title = intent.getStringExtra("title")!!
        attr = intent.getStringExtra("attr")!!
        setTitleName(title)


        onCreateRightView()

        initView()
    }

    fun onclick(view: View) {
        var content = findViewById<EditText>(R.id.et).getEditableText().toString()
        // On empty input the toast repeats the hint set in initView, which is 请输入 followed by the
        // title, and the screen stays open.
        if (TextUtil.isNull(content)) {

            MToast.show(findViewById<EditText>(R.id.et).hint.toString())
        } else {
            var eventBus = EditInfoEvent(attr, content)
            EventBus.getDefault().post(eventBus)

            finish()
        }

    }

    fun initView() {
        findViewById<EditText>(R.id.et).hint = "请输入" + intent.getStringExtra("title")
        // Any other attr value leaves the field empty.
        if (attr == "nickname") {
            findViewById<EditText>(R.id.et).setText(MyApplication.basePreferences.readNickname())
        } else if (attr == "signature") {
            findViewById<EditText>(R.id.et).setText(MyApplication.basePreferences.signature)
        } else if (attr == "username") {
            findViewById<EditText>(R.id.et).setText(MyApplication.basePreferences.readUsername())
        }

        // The iv image clears the field.
        findViewById<ImageView>(R.id.iv).setOnClickListener { v -> findViewById<EditText>(R.id.et).setText("") }
    }
}
