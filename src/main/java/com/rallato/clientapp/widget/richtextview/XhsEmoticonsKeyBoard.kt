package com.rallato.clientapp.widget.richtextview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import com.rallato.clientapp.widget.richtextview.data.EmoticonEntity
import com.rallato.clientapp.widget.richtextview.data.EmoticonPageSetEntity
import com.rallato.clientapp.widget.richtextview.data.PageSetEntity
import com.rallato.clientapp.widget.richtextview.interfaces.EmoticonClickListener
import com.rallato.clientapp.widget.richtextview.widget.EmoticonsEditText

/**
 * The chat's input bar, in its plain form: the text box with a face key, a more key and a send
 * key; under it the face panel (the emoticon sets handed in) or the function panel (picture,
 * camera, file, place, video). What the keys do is asked of the screen's operation.
 */
class XhsEmoticonsKeyBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    interface OnFunctionBarEvent {
        /** A panel opened under the text box. */
        fun popUp()
    }

    interface RecommendPhotoListener {
        fun recommendPhoto(view: View)
    }

    interface AtOtherEvent {
        /** "@" was typed. */
        fun atOther()
    }

    val etChat: EmoticonsEditText = EmoticonsEditText(context)

    /** False while the screen itself fills the text box (a draft), so no "@" event is raised. */
    var isManual = true

    /** Height of the panels under the text box. */
    val funcViewHeight: Int = (240 * resources.displayMetrics.density).toInt()

    private var operation: IEmoticonsKeyBoardOperation? = null
    private var functionBarEvent: OnFunctionBarEvent? = null
    private var recommendPhotoListener: RecommendPhotoListener? = null
    private var atOtherEvent: AtOtherEvent? = null
    private val inputRow = LinearLayout(context)
    private val facePanel = LinearLayout(context).apply { orientation = VERTICAL }
    private val faceScroll = ScrollView(context).apply { addView(facePanel) }
    private val funcPanel = LinearLayout(context)
    private val pageSets = LinkedHashMap<String, PageSetEntity<*>>()

    /** Face taps: the delete key deletes, the add key opens the faces' management, a face is sent. */
    val emoticonClickListener = EmoticonClickListener<Any?> { o, _, isDelBtn ->
        when {
            isDelBtn -> etChat.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            o is EmoticonEntity -> operation?.clickBigFace(o.iconUri, o.ext)
            else -> operation?.bigFaceManage()
        }
    }

    init {
        orientation = VERTICAL
        inputRow.addView(etChat, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        inputRow.addView(key("☺") { togglePanel(faceScroll) })
        inputRow.addView(key("+") {
            togglePanel(funcPanel)
            if (funcPanel.visibility == VISIBLE) recommendPhotoListener?.recommendPhoto(this)
        })
        inputRow.addView(key("发送") { operation?.clickSendText() })
        addView(inputRow)
        funcPanel.addView(key("图片") { operation?.clickSelectImage() })
        funcPanel.addView(key("拍照") { operation?.clickSysCamera() })
        funcPanel.addView(key("视频") { operation?.clickRecordVideo(true) })
        funcPanel.addView(key("文件") { operation?.clickSelectFile() })
        funcPanel.addView(key("位置") { operation?.clickSelectLocation() })
        for (i in 0 until funcPanel.childCount) (funcPanel.getChildAt(i) as Button).apply { // five keys share the row
            minWidth = 0
            minimumWidth = 0
            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        addView(faceScroll, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, funcViewHeight))
        addView(funcPanel)
        reset()
        etChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isManual) return
                operation?.isInputting()
                if (count == 1 && s?.getOrNull(start) == '@') atOtherEvent?.atOther()
            }

            override fun afterTextChanged(s: Editable?) {
                isManual = true
            }
        })
    }

    private fun key(text: String, onClick: () -> Unit) = Button(context).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    private fun togglePanel(panel: View) {
        val open = panel.visibility != VISIBLE
        reset()
        if (open) {
            panel.visibility = VISIBLE
            functionBarEvent?.popUp()
        }
    }

    /** Closes the panels. */
    fun reset() {
        faceScroll.visibility = GONE
        funcPanel.visibility = GONE
    }

    fun setIEmoticonsKeyBoardOperation(operation: IEmoticonsKeyBoardOperation) {
        this.operation = operation
    }

    fun setFuncationBarEvent(event: OnFunctionBarEvent) {
        functionBarEvent = event
    }

    fun setRecommendPhotoListener(listener: RecommendPhotoListener) {
        recommendPhotoListener = listener
    }

    fun setAtOtherEvent(event: AtOtherEvent) {
        atOtherEvent = event
    }

    /** Without the right to write, the input row is hidden. */
    fun setShowKeyBoardView(show: Boolean) {
        inputRow.visibility = if (show) VISIBLE else GONE
        if (!show) reset()
    }

    /** The emoticon sets of the face panel. */
    fun initExtEmoticonData(pageSetEntities: List<PageSetEntity<*>>) {
        pageSets.clear()
        pageSetEntities.forEach { pageSets[it.pageId] = it }
        showPageSets()
    }

    fun refreshPageSetEntity(pageId: String, pageSetEntity: PageSetEntity<*>) {
        pageSets[pageId] = pageSetEntity
        showPageSets()
    }

    private fun showPageSets() {
        facePanel.removeAllViews()
        for (set in pageSets.values) {
            val maker = (set as? EmoticonPageSetEntity<*>)?.pageViewInstantiateItem ?: continue
            set.pageEntityList.forEachIndexed { index, page ->
                facePanel.addView(maker.instantiateItem(facePanel, index, page))
            }
        }
    }
}
