/*
 * Builds the shown comment text from content and draws it folded or unfolded. First, when needSelf
 * is set, each "[text](link)" part is replaced by its bracket text, coloured with selfTextColor.
 * If the built text is longer than FOLD_LENGTH, it is then either cut with "…" plus the expand
 * label, or given a trailing contract label. labelStart records where that label begins, so touch
 * handling can tell label taps from other taps. setNeedSelf and setSelfTextColor only take effect
 * at the next render, so call them before setContent or bind.
 */
package com.bridenex.hoursreading.widgets.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.emoji.widget.EmojiTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comment text that folds when long. A folded text ends with "展开", an unfolded one with "收起";
 * tapping that label switches, remembers the state in the bound item and tells the listener.
 * With setNeedSelf(true), a "[text](link)" part shows as text in the colour of
 * setSelfTextColor (used for the quoted passage). Touches elsewhere go to the row.
 */
public class EmojiExpandableTextView extends EmojiTextView {

    /**
     * Counts chars of the built text after markup replacement, not of the raw content; e.g. a
     * 150-char text folds to its first 100 chars.
     */
    private static final int FOLD_LENGTH = 100;
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";
    /**
     * Group 1, the bracket text, is kept; group 2, the parenthesised part, is matched only so it
     * can be dropped. Bracket text cannot contain "]", so brackets do not nest.
     */
    private static final Pattern SELF_PATTERN = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");

    private String content = "";
    private boolean needSelf = false;
    private int selfTextColor = Color.parseColor("#5f636a");
    private StatusType status = StatusType.STATUS_CONTRACT;
    private ExpandableStatusFix model;
    private OnExpandOrContractClickListener listener;
    /**
     * Offset in the built text where the label starts, or -1 when the text fits and no label is
     * drawn; onLabel treats -1 as "never on the label".
     */
    private int labelStart = -1;

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    public EmojiExpandableTextView(Context context) {
        super(context);
    }

    public EmojiExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        // Null becomes empty so the matcher and the length checks in render need no null case.
        this.content = content == null ? "" : content;
        render();
    }

    public void setNeedSelf(boolean needSelf) {
        // Does not re-render; the flag is read at the next setContent or bind.
        this.needSelf = needSelf;
    }

    public void setSelfTextColor(int selfTextColor) {
        this.selfTextColor = selfTextColor;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the fold state from the item (folded when it has none) and keeps it there.
     */
    public void bind(ExpandableStatusFix model) {
        this.model = model;
        // model must not be null, since getStatus is called on it directly.
        status = model.getStatus() == null ? StatusType.STATUS_CONTRACT : model.getStatus();
        render();
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher matcher = SELF_PATTERN.matcher(content);
        int last = 0;
        while (needSelf && matcher.find()) {
            // Copies the plain text between the previous match end and this match.
            text.append(content, last, matcher.start());
            int start = text.length();
            text.append(matcher.group(1));
            text.setSpan(new ForegroundColorSpan(selfTextColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        // The tail after the last match, or the whole content when nothing matched.
        text.append(content, last, content.length());
        labelStart = -1;
        // Tested on the built text, so markup that shrinks when replaced can keep a text unfolded:
        // 110 raw chars whose link part is 20 chars build to 90 and are not folded.
        if (text.length() > FOLD_LENGTH) {
            if (status == StatusType.STATUS_CONTRACT) {
                // Keeps the first 100 chars; a 150-char text becomes 100 chars plus "…", so
                // labelStart is 101.
                text.delete(FOLD_LENGTH, text.length()).append("…");
                labelStart = text.length();
                text.append(EXPAND_TEXT);
            } else {
                // The space separates the full text from the contract label.
                text.append(" ");
                labelStart = text.length();
                text.append(CONTRACT_TEXT);
            }
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#8569A1")), labelStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    private boolean onLabel(MotionEvent event) {
        Layout layout = getLayout();
        if (labelStart < 0 || layout == null) {
            return false;
        }
        // Touch coordinates are relative to the view; subtracting the total padding turns them
        // into layout coordinates.
        int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop());
        int offset = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft());
        // The line and offset snap to the nearest text, so a tap past the end of the last line
        // also counts as a label tap.
        return offset >= labelStart;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches off the label get normal TextView handling, so the surrounding row still
        // receives them.
        if (!onLabel(event)) {
            return super.onTouchEvent(event);
        }
        // The state flips only on ACTION_UP. Returning true for the earlier events too keeps the
        // rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            status = status == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
            if (model != null) {
                model.setStatus(status);
            }
            if (listener != null) {
                listener.onClick(status);
            }
            // Re-renders after the listener runs, using the new status.
            render();
        }
        return true;
    }
}
