/*
 * Shows a full-width input bar pinned to the bottom of the window, with the soft keyboard forced
 * visible. The send handler trims the input and refuses empty text with a toast. Otherwise it
 * passes the text on, clears the field and closes the dialog. The reply name can be set before or
 * after the views exist: setName stores it, and showName applies it once etInput has been found in
 * onCreate.
 */
package com.bridenex.hoursreading.widgets.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.utils.ToastUtil;

/**
 * Input bar at the bottom of the screen for replying to a comment. The text is handed to
 * OnTextSendListener.onTextSend and the dialog closes; OnTextSendListener.dismiss is called
 * whenever it closes.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    private EditText etInput;
    private TextView tvSend;
    private OnTextSendListener mOnTextSendListener;
    private String name;

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text_msg);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // Asks for the keyboard to show whenever the window gets focus, so typing can start at
            // once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        etInput = findViewById(R.id.et_input_message);
        tvSend = findViewById(R.id.tv_send);
        // Applies a name given by setName before onCreate, when etInput was still null.
        showName();
        tvSend.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty.
            String msg = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("请输入文字");
                return;
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg);
            }
            // The field is cleared before closing, so a dialog shown again starts empty.
            etInput.setText("");
            dismiss();
        });
        // Runs however the dialog closes, so after a send the listener gets onTextSend first and
        // then dismiss.
        setOnDismissListener(dialog -> {
            if (mOnTextSendListener != null) {
                mOnTextSendListener.dismiss();
            }
        });
    }

    /**
     * May be set at any time; both handlers read the field only when they run.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /**
     * The name of the person replied to, shown as the input's hint.
     */
    public void setName(String name) {
        this.name = name;
        showName();
    }

    private void showName() {
        // A null or empty name leaves the current hint as it is.
        if (etInput != null && !TextUtils.isEmpty(name)) {
            etInput.setHint("回复 " + name);
        }
    }
}
