/*
 * Declares no methods; OneLevelDepartmentPresenter implements it as a plain type tag.
 */
package com.rallato.clientapp.org.groupSelect.view;

public interface SelectMarker {
}
