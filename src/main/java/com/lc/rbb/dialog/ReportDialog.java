/*
 * Shows a bottom-anchored dialog with a text field and a confirm button. Confirming with empty
 * text shows a toast and keeps the dialog open; otherwise it shows a success toast and closes.
 */
package com.lc.rbb.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lc.rbb.R;

public class ReportDialog extends BaseDialog {


    private TextView tvQr;
    private EditText etConte;

    public ReportDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        setContentView(R.layout.dialog_report);
        // initView must follow setContentView, since findViewById searches the layout set there.
        initView();
    }

    private void initView() {
        etConte = findViewById(R.id.et_conte);
        tvQr = findViewById(R.id.tv_oc);
        tvQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected, so whitespace-only input counts as
                // content and closes the dialog.
                if (etConte.getText().toString().equals("")) {
                    ToastUtils.showShort("请输入内容");
                } else {
                    ToastUtils.showShort("提交成功");
                    dismiss();
                }
            }
        });
    }
}
