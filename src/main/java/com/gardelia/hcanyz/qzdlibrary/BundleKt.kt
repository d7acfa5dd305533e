package com.gardelia.hcanyz.qzdlibrary

import android.os.Bundle

/**
 * A copy of the parameters the page was opened with (an activity's extras, a fragment's
 * arguments), e.g. to hand them on to a fragment the page shows.
 */
fun QZDContext.toBundle(): Bundle = Bundle().apply { getBundleValue<Bundle>()?.let { putAll(it) } }
