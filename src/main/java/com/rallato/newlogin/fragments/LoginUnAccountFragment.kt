package com.rallato.newlogin.fragments

/** Log in when no account is known yet: the same screen with the account left empty. */
class LoginUnAccountFragment : LoginFragment() {
    override fun initialAccount(): String = arguments?.getString("account") ?: ""
}
