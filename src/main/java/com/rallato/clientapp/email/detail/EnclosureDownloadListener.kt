/*
 * An OnProgressListener built from the attachment click Event and the EventObserver that started
 * the download.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

class EnclosureDownloadListener(event: Event<Any>, observer: EventObserver): OnProgressListener {
}
