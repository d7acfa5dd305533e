/*
 * ARouter navigation helpers for organisation selection. buildRouteUrl appends a fixed query
 * string of four parameters to a route path. openOrgStructure opens the
 * "/org/OrgStructureActivity" route with its arguments as extras. For example, buildRouteUrl("/a",
 * companyId = "c 1") gives "/a?companyId=c%201&departmentId=&searchKey=&showName=".
 */
package com.rallato.clientapp.org.selection

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.vendor.utils.StringUtils2

class OrgRouterHub{
    companion object {

        fun buildRouteUrl(path:String,companyId:String?=null,departmentId:String?=null,searchKey:String?=null,showName:String?=null):String{
            // Each value goes into the query URL-encoded; companyId, departmentId, searchKey and showName become
            // empty text when null.
            return "$path?companyId=${Uri.encode(StringUtils2.orDefault(companyId,""))}&departmentId=${Uri.encode(StringUtils2.orDefault(departmentId,""))}&searchKey=${Uri.encode(StringUtils2.orDefault(searchKey,""))}&showName=${Uri.encode(StringUtils2.orDefault(showName,""))}"
        }

        /**
         * resultPagePath is parsed into a Uri and passed as a Parcelable extra, so the receiver
         * reads it as a Uri rather than a String. The other optional strings pass through
         * unchanged, including null.
         */
        fun openOrgStructure(context: Context,resultPagePath:String,titleStr:String?=null,departmentIds:String?=null,departmentNames:String?=null,companyName:String?=null){
            ARouter.getInstance().build("/org/OrgStructureActivity")
                    .withParcelable("resultPagePath", Uri.parse(resultPagePath))
                    .withString("titleStr",titleStr)
                    .withString("departmentIds",departmentIds)
                    .withString("departmentNames",departmentNames)
                    .withString("companyName",companyName)
                    .navigation(context)
        }
    }
}
