/*
 * Receives an ACTION_SEND share from another app and makes sure the user is logged in. It resolves
 * the shared stream to a local path and passes that path to the IM service provider to be saved as
 * an image, GIF, video or plain file. On success it opens the forward screen for the returned id
 * and finishes. The login check runs when the fragment would be created and on every new intent.
 * If no one is logged in, login is started, and the account-change subscription resumes handling
 * once an account appears. Any failure shows a toast and finishes.
 */
package com.rallato.clientapp.im.forward

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.support.v4.app.Fragment
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.simple.SingleFragmentActivity
import com.rallato.clientapp.im.getFilePathFromContentUri
import com.rallato.clientapp.im.R
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.account.bean.AccountEvent
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.VideoUtil
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.functions.Consumer
import java.io.File
import java.io.IOException

class SysPartyShareActivity :
    SingleFragmentActivity() {

    /**
     * Limits forwarding to one run per activity instance, although both the account change and the
     * login check can call handleShareIntent.
     */
    private var firstLoad = true

    override fun initListener() {
        super.initListener()
        // Handles the share once a login yields a non-null account. Errors from this stream are
        // ignored.
        ApiHolder.sharedStorage.observeAccountChange()
            .subscribe(Consumer<AccountEvent> {
                if (it.account != null) handleShareIntent()
            }, Consumer<Throwable> {
            }
            ).disposableWithLifecycle(lifecycle)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs the login check again. Once firstLoad is false, handleShareIntent does nothing.
        checkLoginAndHandle()
    }

    override fun getLayoutId() = R.layout.activity_single_activity

    override fun createFragment(fragmentCreater: (Fragment) -> Unit) {
        // No fragment is passed to fragmentCreater. This hook only starts the login check.
        checkLoginAndHandle()
    }

    private fun checkLoginAndHandle() {
        IBaseHelperProvide.getInstance().let {
            if (!it.isLoggedIn()) {
                it.startLogin(this, false, false)
            } else {
                handleShareIntent()
            }
        }

    }


    private fun handleShareIntent() {
        if (firstLoad) {
            val intent = intent
            val action = intent.action
            val type = intent.type

            if (Intent.ACTION_SEND == action && type != null) {
                var path: String?

                val shareUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                // Content Uris are resolved through the content resolver. Other Uris use their raw
                // path. An extra that is not a Uri gives a null path, which handleSharedPath
                // rejects.
                if (shareUri is Uri && shareUri.scheme == "content") {
                    path = getFilePathFromContentUri(
                        shareUri,
                        contentResolver
                    )
                } else {
                    path = (shareUri as? Uri)?.path
                }
                //文件转发至IM
                handleSharedPath(path, type)
            }
            // Cleared even when the action is not SEND or the type is null, so that intent is not
            // looked at again.
            firstLoad = false
        }
    }

    private fun handleSharedPath(path: String?, type: String) {
        // Each flag matches on either the path check or the MIME type. The image and GIF checks
        // are tested first, so a share matching both image and video goes to forwardMediaFile.
        val isFile = StorageUtils.isImageFile(path) || PictureMimeType.isPicture(type)
        val isVideo = StorageUtils.isVideoFile(path) || PictureMimeType.isVideo(type)
        val isGif = StorageUtils.isGifFile(path) || PictureMimeType.isGif(type)
        // A blank or null path, or any path inside the app's own data directory, is refused with a
        // toast.
        if (CheckUtils.isBlankOrNull(path) || (path != null && isAppPrivatePath(path))) {
            ToastUtils.showShortToast(this, "文件不存在")
            finish()
        } else if (path != null) {
            if (isGif || isFile) {
                forwardMediaFile(path, isGif)
            } else {
                if (isVideo) {
                    forwardVideo(path)
                } else {
                    forwardFile(path)
                }
            }
        }
    }

    private fun isAppPrivatePath(path: String): Boolean {
        return try {
            // Canonical paths resolve ".." segments. For example, dataDir/../dataDir/f is still
            // caught. Adding the separator stops a sibling such as dataDirX from matching.
            val dataDir = File(applicationInfo.dataDir).canonicalPath
            val target = File(path).canonicalPath
            target == dataDir || target.startsWith(dataDir + File.separator)
        } catch (e: IOException) {
            // An unresolvable path is treated as private and refused.
            true
        }
    }

    private fun forwardMediaFile(fileName: String, isGif: Boolean) {
        val file = File(fileName)
        // The first and second values of the size pair go straight to saveImage, along with the
        // byte length and the GIF flag.
        val size = ImageUtil.getImageSize(fileName)
        QzdRouterHelper.getImServiceProvider()
            .saveImage(fileName, file.length(), true, size.first, size.second, isGif)
            .subscribe(Consumer<String> {
                openForwardChat(it)
            }, Consumer<Throwable> {
                ToastUtils.showShortToast(this, "转发失败")
                finish()
            }).disposableWithLifecycle(lifecycle)
    }

    private fun forwardFile(fileName: String) {
        // The display name comes from the path, with "" as the fallback.
        val name = StorageUtils.getFileName(fileName, "")
        QzdRouterHelper.getImServiceProvider()
            .saveFile(fileName, name)
            .subscribe(Consumer<String> {
                openForwardChat(it)
            }, Consumer<Throwable> {
                ToastUtils.showShortToast(this, "转发失败")
                finish()
            }).disposableWithLifecycle(lifecycle)
    }

    private fun forwardVideo(videoName: String) {
        val size = VideoUtil.getVideoSize(videoName)
        QzdRouterHelper
            .getImServiceProvider()
            .saveVideo(
                videoName, size.first, size.second,
                PictureMimeType.getLocalVideoDuration(videoName)
            )
            .subscribe(Consumer<String> {
                openForwardChat(it)
            }, Consumer<Throwable> {
                ToastUtils.showShortToast(this, "转发失败")
                finish()
            }).disposableWithLifecycle(lifecycle)
    }

    private fun openForwardChat(cvsId: String) {
        // The id emitted by the save call opens the forward screen. This activity then finishes.
        QzdRouterHelper.openForward(this, cvsId, true)
        finish()
    }

}
