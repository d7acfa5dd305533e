package com.rallato.clientapp.email.edit

/**
 * The add-account screen's parts: the screen ([AddEmailAccountPresenter]'s callbacks), its presenter
 * ([AddEmailAccountView]'s request) and the data source.
 */
interface AddEmailAccountContract {
    interface View : AddEmailAccountPresenter

    interface Presenter : AddEmailAccountView

    interface DataSource : AddEmailAccountDataSource
}
