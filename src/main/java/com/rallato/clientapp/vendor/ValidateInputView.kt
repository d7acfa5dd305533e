/*
 * Builds a horizontal row of one-character EditText boxes for entering a code, using the box
 * count, backgrounds and spacing read from XML attributes. Typing into a box moves focus to the
 * next box. onDeleteStr steps back and clears a box. Each non-empty edit reassembles the code and
 * reports it through CheckAllInputInterface. The text, focus and delete handlers all share
 * currentPosition, which records the active box and decides each box's background. The system soft
 * keyboard is suppressed on every box, and getCurrentEditText exposes the active box to callers.
 */
package com.rallato.clientapp.vendor

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

class ValidateInputView : LinearLayout, View.OnFocusChangeListener, TextWatcher {

    var mCheckAllInputInterface: CheckAllInputInterface? = null // 输入管理监听事件

    var mInputEditTextChangeListener: InputEditTextChangeListener? = null // 获取焦点回调

    /**
     * This is an index into viewList. onFocusChange, onTextChanged and onDeleteStr all update it,
     * and getCurrentEditText, hideErrorView and onDeleteStr read it.
     */
    var currentPosition = 0 // 标记当前焦点位置

    /**
     * Each box gets the id baseId plus its index, so four boxes get ids 10 to 13. onFocusChange
     * finds the focused box by comparing these ids.
     */
    val baseId = 10 // 生成唯一id

    private val viewList: MutableList<EditText> by lazy {
        arrayListOf<EditText>()
    }
    /**
     * Only loadAttributes sets this, and only loadAttributes calls initInputView, so changing it
     * later does not rebuild the boxes.
     */
    var inputCounts: Int? = 0 // 输入框数量控制
    var nomoalBg: Drawable? = null // 默认背景
    var focusBg: Drawable? = null // 焦点
    var errorBg: Drawable? = null // 验证错误
    var horizontalPadding: Int? = null // padding值
    var spaceSize: Int? = null // 按键间距
    var inputHeight: Int? = null // 输入框高度
    /**
     * One filter instance is shared by all boxes. It caps each box at one character, and the
     * start/count test in onTextChanged relies on that cap.
     */
    private val lengthFilter = InputFilter.LengthFilter(1) // 限制输入长度为1

    /**
     * This constructor skips loadAttributes, so it sets no orientation or padding and creates no
     * boxes.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrSet: AttributeSet) {
        val array = context.obtainStyledAttributes(attrSet, R.styleable.ValidateInputView)
        inputCounts = array.getInteger(R.styleable.ValidateInputView_input_count, 0)
        focusBg = array.getDrawable(R.styleable.ValidateInputView_focus_bg)
        nomoalBg = array.getDrawable(R.styleable.ValidateInputView_nomoal_bg)
        errorBg = array.getDrawable(R.styleable.ValidateInputView_error_bg)
        // If an attribute is absent, the size falls back to a dimension resource.
        spaceSize = array.getDimensionPixelSize(R.styleable.ValidateInputView_space_size, resources.getDimensionPixelSize(R.dimen.common_30))
        horizontalPadding = array.getDimensionPixelSize(R.styleable.ValidateInputView_horizontal_padding, resources.getDimensionPixelSize(R.dimen.common_60))
        inputHeight = array.getDimensionPixelSize(R.styleable.ValidateInputView_input_height, resources.getDimensionPixelSize(R.dimen.common_75))
        array.recycle()
        // Both builders read the fields loaded above, so they must run after those reads.
        initRootView()
        initInputView()
    }

    // 初始化输入框提示
    private fun initInputView() {
        removeAllViews() // 先移除所有视图
        // The early return leaves viewList as it was. Only the views are removed.
        if (inputCounts == 0) { // 当输入框个数为0时,直接消耗掉,什么都不做
            return
        }
        viewList.clear() // 先清空输入框列表
        // With zero width and weight 1, the boxes split the width left over after the fixed-width
        // spacers equally.
        val editParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
        val spaceParams = LayoutParams(spaceSize!!, inputHeight!!)
        // For four boxes this adds box, spacer, box, spacer, box, spacer, box, giving seven
        // children. No spacer follows the last box.
        for (count in 0 until inputCounts!!) {
            val smsEt = EditText(context).apply {
                id = baseId + count
                background = textNomoalBg
                setTextAppearance(context.applicationContext, R.style.font_38_222)
                gravity = Gravity.CENTER
                filters = arrayOf(lengthFilter)
                onFocusChangeListener = this@ValidateInputView
                this.addTextChangedListener(this@ValidateInputView)
            }
            smsEt.disableShowInput() // 禁止弹出软键盘
            addView(smsEt, editParams)
            viewList.add(smsEt)
            if (count != inputCounts!! - 1) { // 最后一个EditText后面的View控制
                val spaceView = View(context)
                addView(spaceView, spaceParams)
            }
        }
    }

    private fun initRootView() {
        orientation = HORIZONTAL
        setPadding(horizontalPadding!!, 0, horizontalPadding!!, 0)
    }

    // 设置输入焦点
    private fun requestInputFocus() {
        // Scans from left to right and focuses the first empty box. If every box is filled, focus
        // stays where it is.
        for ((position, editText) in viewList.withIndex()) {
            if (editText.text.isEmpty()) { // 内容为空,焦点停留
                editText.requestFocus()
                break
            }
        }
    }

    // 拼装输入验证码
    private fun getInputSmsCode(): String? {
        val sb = StringBuilder()
        var nonnullInput = true
        // Stops at the first empty box. For boxes holding "1", "2", "" and "4", the result is
        // null.
        for ((position, editText) in viewList.withIndex()) {
            val inputStr = editText.text.toString()
            if (inputStr.isEmpty()) {
                nonnullInput = false
                break
            }
            sb.append(editText.text.toString())
        }
        return if (nonnullInput) sb.toString() else null
    }

    /**
     * 验证错误时的输入框背景
     * @return 背景
     */
    private val textErrorBg: Drawable
        get() {
            // Each background getter uses the drawable from XML when one was given, and otherwise
            // loads a default drawable resource.
            if (errorBg != null) {
                return errorBg!!
            } else {
                return resources.getDrawable(R.drawable.input_error_bg)
            }
        }

    /**
     * 获取焦点时的输入框背景
     * @return 背景
     */
    private val textFocusBg: Drawable
        get() {
            if (focusBg != null) {
                return focusBg!!
            } else {
                return resources.getDrawable(R.drawable.input_focus_bg)
            }
        }

    /**
     * 默认的输入框背景
     * @return 背景
     */
    private val textNomoalBg: Drawable
        get() {
            if (nomoalBg != null) {
                return nomoalBg!!
            } else {
                return resources.getDrawable(R.drawable.input_normal_bg)
            }
        }
    /* Override Method */

    override fun afterTextChanged(editable: Editable?) {
        // Edits that leave a box empty return here. This includes the setText("") calls in
        // onDeleteStr, so clearing a box never reaches the callback.
        if (null == editable || editable.length <= 0) {
            return
        }
        hideErrorView()
        requestInputFocus()
        // This runs after every non-empty edit, so the listener receives null on each edit until
        // all boxes are filled.
        mCheckAllInputInterface?.onInputCompleted(this.getInputSmsCode())
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // With the one-character cap, start 0 and count of at least 1 means a box went from empty
        // to filled. This runs before afterTextChanged, and requestInputFocus there can then move
        // focus again to the first empty box.
        if (start == 0 && count >= 1) { // 限制了长度为1做,输入为0变成1时才会获取焦点
            if (currentPosition != viewList.size - 1) { // 最后一个editText不要获取焦点
                // For example, filling box 1 of 4 moves to index 2. At the last index nothing
                // moves.
                currentPosition++
                viewList.get(currentPosition).requestFocus()
                setInputTextBg(viewList.get(currentPosition), true)
                setInputTextBg(viewList.get(currentPosition - 1), false)
            }
        }
    }

    /**
     * 处理删除内容
     */
    fun onDeleteStr() {
        // A filled last box is cleared in place, since no later box can hold the cursor.
        if (currentPosition == viewList.size - 1 && viewList.get(currentPosition).text.isNotEmpty()) {
            viewList.get(currentPosition).setText("")
            return
        }
        // At the first box nothing happens, even when it holds a character.
        if (currentPosition == 0) {
            return
        }
        // For example, with currentPosition at 3 and the last box empty, the index becomes 2 and
        // box 2 is cleared.
        currentPosition--
        viewList.get(currentPosition).requestFocus()
        setInputTextBg(viewList.get(currentPosition), true)
        setInputTextBg(viewList.get(currentPosition + 1), false)
        viewList.get(currentPosition).setText("")
    }

    // 所有输入框显示错误背景
    fun showErrorView() {
        for (editText in viewList) {
            editText.background = textErrorBg
        }
    }

    /**
     * 获取当前光标所在输入框
     * @return editText 输入验证码
     */
    fun getCurrentEditText(): EditText? {
        // Returns null only when no boxes were built.
        return if (viewList.isNotEmpty()) viewList.get(currentPosition) else null
    }

    /**
     * Every box reports its focus changes here. The box whose focus changed gets its background
     * from hasFocus, gets its cursor moved to the end, and is passed to the listener. All other
     * boxes get their background from their content.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        for ((position, editText) in viewList.withIndex()) {
            if ((editText.id == view?.id)) {
                currentPosition = position
                setInputTextBg(editText, hasFocus)
                editText.setSelection(editText.text.length)
                mInputEditTextChangeListener?.onEditTextFocused(editText)
            } else {
                setInputTextBg(editText, false)
            }
        }
    }

    // 绑定处理用户输入监听
    fun setCheckAllInputListener(mCheckAllInputInterface: CheckAllInputInterface) {
        this.mCheckAllInputInterface = mCheckAllInputInterface
    }

    // 绑定处理获取焦点监听
    fun setInputEditTextChangeListener(mInputEditTextChangeListener: InputEditTextChangeListener) {
        this.mInputEditTextChangeListener = mInputEditTextChangeListener
    }

    /**
     * 外界修改验证码背景时候,此方法做重置操作
     */
    fun hideErrorView() {
        // Undoes showErrorView. The active box gets the focus background, and each other box gets
        // a background based on its content.
        for ((position, editText) in viewList.withIndex()) {
            if (position == currentPosition) {
                setInputTextBg(editText, true)
            } else {
                setInputTextBg(editText, false)
            }
        }
    }

    /**
     * 设置输入框背景
     *
     * @param editText [EditText]
     * @param isFocus  是否获取焦点
     */
    private fun setInputTextBg(editText: EditText, isFocus: Boolean) {
        // Filled boxes keep the focus background even when not focused. Only empty, unfocused
        // boxes show the normal background.
        if (isFocus == false) {
            if (editText.text.length > 0) {
                editText.background = textFocusBg
            } else {
                editText.background = textNomoalBg
            }
        } else if (isFocus == true) {
            editText.background = textFocusBg
        }
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然可见
     */
    fun EditText.disableShowInput() {
        // On API level 10 and below, the input type is set to TYPE_NULL.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.inputType = InputType.TYPE_NULL
        } else {
            // On newer levels, both method names are tried through reflection. Each attempt has
            // its own catch, so a failure in the first still lets the second run.
            try {
                val cls = EditText::class.java
                val setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(this, false)
            } catch (e: Exception) {
            }
            try {
                val cls = EditText::class.java
                val setSoftInputShownOnFocus = cls.getMethod(
                        "setSoftInputShownOnFocus", Boolean::class.javaPrimitiveType)
                setSoftInputShownOnFocus.isAccessible = true
                setSoftInputShownOnFocus.invoke(this, false)
            } catch (e: Exception) {
            }
        }
    }
    /*  Define Interface*/

    /**
     * 输入验证码回调
     */
    interface CheckAllInputInterface {
        /**
         * Receives null until every box holds a character, and the concatenated characters after
         * that.
         */
        fun onInputCompleted(smsCode: String?)
    }

    /**
     * 获取焦点回调
     */
    interface InputEditTextChangeListener {
        /**
         * Called for the box whose focus changed, whether it gained or lost focus.
         */
        fun onEditTextFocused(editText: EditText)
    }
}
