package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;

/**
 * A policy case as the policy case request answers it (PolicyCasePresenter hands it to PolicyCaseView).
 */
public class PolicyCaseVO extends BaseBean {
}
