/*
 * Edit text that shows a clear icon in its right compound-drawable slot while it is focused and
 * not empty, passes typed or pasted text through a character whitelist and a length cap, and
 * forwards focus and text events to optional listeners. The constructor reads the XML attributes,
 * then setupView sets the IME action, installs both input filters and the icon, and registers the
 * view as its own focus listener and text watcher. The hasFocus field, set in onFocusChange,
 * decides icon visibility in afterTextChanged. A tap on the icon empties the text, which in turn
 * runs the watcher callbacks.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*=================================
 * 类名    : ClearEditText
 *
 * 功能    : 带清除按钮的输入框，过滤不含中英文、数字及常用标点的输入（如emoji），超出最大长度时提示
=================================*/
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Kept so the length filter's anonymous class can look up the toast text and show the toast.
     */
    private Context context;
    /**
     * Cap handed to the length filter; it is 100 when the XML leaves it out.
     */
    private int maxLength;
    private boolean showClearIcon;
    private boolean canShowToast;
    /**
     * Put back into the right slot each time the icon is shown; hiding sets that slot to null, so
     * this field is what keeps the drawable between shows.
     */
    private Drawable clearIconDrawable;
    private int imeOptions;
    /**
     * Copy of the last focus state from onFocusChange; it starts false, so a text change before
     * any focus event hides the icon.
     */
    private boolean hasFocus;

    /*=============== 焦点监听 ================*/
    public interface FocusListener {
        void onFocusChanged(boolean hasFocus);
    }

    private FocusListener focusListener;
    private FocusChangeListener clearFocusListener;//焦点变化监听
    public TextChangeListener clearTextChangeListener;//内容变化监听
    /**
     * Told each time a change leaves the text empty, including an icon tap.
     */
    public ContentChangeListener contentChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Only the right slot (index 2) is replaced and left, top and bottom are kept;
     * setCompoundDrawables draws with the bounds already set on the drawable, which is why
     * setupView calls setBounds first.
     */
    public void setClearIconVisible(boolean showClearIcon) {
        Drawable drawable = showClearIcon ? clearIconDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    public void setClearFocusLisenner(FocusChangeListener listener) {
        this.clearFocusListener = listener;
    }

    public void setClearTextChangeLisener(TextChangeListener listener) {
        this.clearTextChangeListener = listener;
    }

    /**
     * Attributes are read before setupView because it relies on maxLength and showClearIcon; the
     * TypedArray is recycled once those values are copied out.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        maxLength = typedArray.getInteger(R.styleable.ClearEditText_android_maxLength, 100);
        showClearIcon = typedArray.getBoolean(R.styleable.ClearEditText_android_showClearIcon, false);
        canShowToast = typedArray.getBoolean(R.styleable.ClearEditText_canShowToast, true);
        typedArray.recycle();
        setupView(context);
    }

    private void setupView(Context context) {
        this.context = context;
        imeOptions = getImeOptions();
        // A value of 0 means no IME action or flag was given, so the keyboard action falls back to
        // search; any other value is kept.
        if (imeOptions == 0) {
            imeOptions = EditorInfo.IME_ACTION_SEARCH;
        }
        setImeOptions(imeOptions);

        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The toast fires only when something is inserted into a field already at the cap,
                // e.g. a 100th character is present and one more is typed; LengthFilter then
                // returns an empty result, so nothing is added.
                if (source.length() > 0 && dest.length() == maxLength && canShowToast) {
                    String check_num = String.format(ClearEditText.this.context.getString(R.string.str_check_num), "", maxLength);
                    ToastUtils.showShortToastIfContextValid(ClearEditText.this.context, check_num);
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };

        // Filters run in array order, each on the previous one's output, so input the character
        // filter drops reaches the length filter as empty and raises no toast.
        setFilters(new InputFilter[]{new CharacterFilter(), lengthFilter});//把此过滤器放到此数组首位可以优先过滤

        // A drawableRight from XML takes priority over the built-in clear icon.
        clearIconDrawable = getCompoundDrawables()[2];
        if (clearIconDrawable == null) {
            clearIconDrawable = getResources().getDrawable(R.mipmap.common_icon_text_clear);
        }
        // The icon is drawn as a square whose side is the dimen_size_32 pixel size.
        clearIconDrawable.setBounds(0,
                0,
                getResources().getDimensionPixelSize(R.dimen.dimen_size_32),
                getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
        if (showClearIcon) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }
        // The view is its own focus listener and text watcher, so these callbacks are the single
        // place where icon visibility is decided.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Static, so it can be used on other fields too.
     */
    public static class CharacterFilter implements InputFilter {

        private String regix = "[\u4E00-\u9FA5\\w\\-,.。，;()@“”_A-Za-z0-9]";
        //说明：\u4E00-\u9FA5为所有中文汉字，\w为字符[a-z|A-Z|0-9]，\\-为‘-’，,.。，@“”_为英文中文标点符号，
        //A-Za-z为大写小写字母，0-9为从0到9，
        private Pattern pattern = Pattern.compile(regix);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher m = pattern.matcher(source.toString());

            // find succeeds if any one character matches the class, and the whole inserted text is
            // then kept as it is. For example, a letter followed by an emoji is kept together,
            // while an emoji inserted alone is replaced by an empty string.
            if (m.find()) {
                String unicode = "";
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < source.length(); i++) {
                    unicode = Integer.toHexString(source.toString().codePointAt(i));
                    sb.append(unicode);
                }
                return source;
            } else {
                return "";
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (clearTextChangeListener != null) {
            clearTextChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for any change that ends at length 0, whether from deleting, from setText("") or
        // from the clear icon.
        if (s.length() == 0 && contentChangeListener != null) {
            contentChangeListener.onTextEmptied();
        }
        if (clearTextChangeListener != null) {
            clearTextChangeListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearTextChangeListener != null) {
            clearTextChangeListener.afterTextChanged(s);
        }
        // Icon visibility is set after the listener runs, so it reflects the final text length.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored first so later afterTextChanged calls use the new focus state.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        // FocusChangeListener is told before FocusListener; both get the same value.
        if (clearFocusListener != null) {
            clearFocusListener.onViewFocusChanged(v, hasFocus);
        }
        if (focusListener != null) {
            focusListener.onFocusChanged(hasFocus);
        }
    }

    public interface FocusChangeListener { /*=============== 焦点监听 ================*/
        void onViewFocusChanged(View v, boolean hasFocus);
    }

    public interface TextChangeListener { /*============== 内容变化监听 =============== */
        void onTextChanged(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }

    public interface ContentChangeListener { /*============== 内容为空监听 =============== */
        void onTextEmptied();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, so a clear happens when the finger lifts over the icon.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                boolean isInnerWidth;
                boolean isInnerHeight;
                int x = (int) event.getX();
                int y = (int) event.getY();
                int drawHeight = getCompoundDrawables()[2].getBounds().height();
                // The icon is taken as vertically centred. For example, height 100 and icon height
                // 32 give drawableY 34, so a hit needs 34 < y < 66.
                int drawableY = (getHeight() - drawHeight) / 2;
                // The horizontal band lies between the start of the right compound padding and the
                // plain right padding, which is where the right drawable sits.
                isInnerWidth = x > (getWidth() - getTotalPaddingRight()) && x < (getWidth() - getPaddingRight());
                isInnerHeight = y > drawableY && y < (drawableY + drawHeight);
                if (isInnerWidth && isInnerHeight) {
                    // This runs the watcher: onTextChanged sees length 0 and calls onTextEmptied,
                    // and afterTextChanged hides the icon. Only after that does the clean-click
                    // listener run.
                    this.setText("");
                    if (cleanClickListener != null)
                        cleanClickListener.onCleanClick();//清除动作监听
                }
            }
        }
        // The event always reaches the base class, including when it cleared the text.
        return super.onTouchEvent(event);
    }

    /* ================== 清除按钮点击方法 ==================*/
    public CleanClickListener cleanClickListener;

    public interface CleanClickListener {
        void onCleanClick();
    }

    public void setOnClickCleanBtnLisener(CleanClickListener cleanClickListener) {
        this.cleanClickListener = cleanClickListener;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setOnContentChange(ContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }
}
