package com.rallato.clientapp.widget.imagepreview

/** GIF 预览: the image preview over PreviewGifBuilder's images and menu, from the first image, without a counter. */
class PreviewGifActivity : PreviewImageActivity() {
    override fun imageBeans(): List<ImageBean2> = PreviewGifBuilder.getImageBeans()

    override fun menuBeans() = PreviewGifBuilder.getMenuBeans()

    override fun startPosition() = 0

    override fun isShowCounter() = false
}
