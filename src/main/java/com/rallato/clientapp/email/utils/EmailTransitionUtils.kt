package com.rallato.clientapp.email.utils

import android.content.Context
import com.rallato.greendao.curd.EmailContractAccountDaoCRUD
import com.rallato.greendao.email.EmailContactAccountBean
import com.rallato.newlogin.api.common.IBaseHelperProvide

class EmailTransitionUtils{
    companion object{
        /**
         * Each comma-separated address becomes one bean stamped with the current account, company,
         * mail id and time.
         */
        private fun parseContactBeans(contacts:String):List<EmailContactAccountBean>{
            val helper = IBaseHelperProvide.getInstance()
            // empty entries are skipped
            return contacts.split(",").filter { it.isNotEmpty() }.map {
                EmailContactAccountBean().apply {
                    identifier = helper.getIdentifier()
                    companyId = helper.getCompanyId()
                    mailId = EmailAccountInfo.mailId
                    contractMailId = it
                    updateTime = System.currentTimeMillis()
                }
            }
        }

        fun saveContractAccounts(application: Context, mailTo:String, cc:String?, bcc:String?){
            // Joins the address lists with commas; a null cc or bcc adds nothing, while an empty
            // one adds a trailing comma that is skipped when parsed.
            StringBuilder(mailTo).also {builder ->
                cc?.let {
                    builder.append(",").append(it)
                }
                bcc?.let {
                    builder.append(",").append(it)
                }
            }.let {
                // Every joined address is saved together in one call.
                EmailContractAccountDaoCRUD.getInstance(application).saveEmailContractAccounts(parseContactBeans(it.toString()))
            }
        }
    }

}
