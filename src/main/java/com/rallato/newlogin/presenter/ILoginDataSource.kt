/*
 * Login data-layer contract, tied to the MVP library's ViewMarker type and declaring no members.
 */
package com.rallato.newlogin.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker

interface ILoginDataSource : ViewMarker  {
}
