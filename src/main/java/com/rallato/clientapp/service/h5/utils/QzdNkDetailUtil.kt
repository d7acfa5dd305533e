/*
 * Picks the display settings for an H5 detail page by matching substrings of its path, and returns
 * a Triple of title string resource, page id and icon resource.
 */
package com.rallato.clientapp.service.h5.utils

import com.rallato.clientapp.service.R

class QzdNkDetailUtil {

    companion object {
        // Maps an H5 detail path to its title string, page id and icon resource (0 when there is none).
        fun resolveDetailConfig(path: String): Triple<Int, Int, Int> {
            // Branches are checked from top to bottom and the first match wins. A path that
            // matches none of them, including an empty one, falls back to the trademark settings.
            // For example, "x/sipo/patent-query?id=1" yields the patent title, 8112 and icon 0.
            return when {
                path.contains("sipo/trademark-query") -> Triple(R.string.qzd_tardemark_detail_title_str, 8110, 0)
                path.contains("sipo/copyright-query") -> Triple(R.string.qzd_copyright_detail_title_str, 8111, 0)
                path.contains("sipo/journal-query-query") ->  Triple(R.string.qzd_journal_detail_title_str, 8114, R.mipmap.common_icon_org_file)
                path.contains("sipo/judicial-documents") ->  Triple(R.string.qzd_judgment_detail_title_str, 8113, 0)
                path.contains("sipo/patent-query") ->  Triple(R.string.qzd_patent_detail_title_str, 8112, 0)
                else -> Triple(R.string.qzd_tardemark_detail_title_str, 8110, 0)
            }
        }
    }

}
