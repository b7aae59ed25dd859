/*
 * An EditText that rejects inserted text containing characters outside the allowed ranges, such as
 * emoji. It restores the previous text and moves the cursor to the end. beforeTextChanged saves
 * the text and cursor, onTextChanged checks the inserted span with containsEmoji, and resetText
 * keeps the restoring setText from being checked again.
 */
package cn.pelvelin.home.my.comp;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.pelvelin.NActivity;

public class ContainsEmojiEditText extends AppCompatEditText {
    /**
     * Set just before the restoring setText. The nested onTextChanged clears it, so only that one
     * change is skipped.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;
    private Context mContext;

    public ContainsEmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Deletions and replacements pass through unchecked.
                    if (before != 0) {
                        //删除字符
                        return;
                    }
                    // Inserts shorter than 2 chars are skipped, since an emoji outside the BMP
                    // takes a surrogate pair. The checked span assumes the insertion starts at the
                    // cursor saved in beforeTextChanged.
                    if (count >= 2) {
                        //是否含有Emoji
                        CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                        if (containsEmoji(input.toString())) {
                            // The toast below requires mContext to be an NActivity.
                            resetText = true;
                            ((NActivity) mContext).toast("暂不支持输入Emoji表情符号");
                            //是，则移除内容
                            setText(inputAfterText);
                            CharSequence text = getText();
                            //设置光标到末尾
                            if (text instanceof Spannable){
                                Selection.setSelection((Spannable) text, text.length());
                            }
                        }
                    }

                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true as soon as one char falls outside isEmojiCharacter's allowed ranges. For
        // example, U+1F600 is stored as 0xD83D 0xDE00, both in the surrogate range, so the result
        // is true.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for allowed chars: NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. This
        // leaves out the other control chars and all surrogate halves.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
