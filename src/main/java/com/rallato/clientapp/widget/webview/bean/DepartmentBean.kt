package com.rallato.clientapp.widget.webview.bean

/** A chosen department, as the page receives it. */
class DepartmentBean(var departmentId: String?, var departmentName: String?)
