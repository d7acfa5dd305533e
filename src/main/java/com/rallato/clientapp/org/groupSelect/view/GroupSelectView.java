/*
 * Display callbacks for the group selection screen: one method per list kind, plus hideLoading and
 * showError.
 */
package com.rallato.clientapp.org.groupSelect.view;

import java.util.List;

public interface GroupSelectView {

    void showFrequentUsers(List<Object> items);

    void showOutContacts(List<Object> items);

    void showDepartments(List<Object> items);

    void hideLoading();

    void showDepartmentUsers(String name, List<Object> items);

    void showError(String msg);

    void showUsers(List<Object> items);

    void showSearchResults(List<Object> items);
}
