/*
 * Empty interface; AppCaseCountPresenter implements it but gains no methods.
 */
package com.rallato.clientapp.overview.presenter;

public interface OverviewContract {

}
