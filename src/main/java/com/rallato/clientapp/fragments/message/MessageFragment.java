package com.rallato.clientapp.fragments.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.email.api.IEmailProvider;
import com.rallato.im.api.GroupConfig;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.util.ArrayList;
import java.util.Arrays;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The message tab: search, contacts, mail and "new group" above the conversation list (im's
 * CvsListFragment, made by its class name so that the tab shows once that list is in the build).
 */
public class MessageFragment extends Fragment {

    static final String CONVERSATION_LIST = "com.rallato.clientapp.im.conversation.CvsListFragment";
    /** GroupSelectMemberActivity's mode that creates a group from the picked contacts. */
    static final int SELECT_FOR_NEW_GROUP = 5;

    View email_btn;
    View iv_add;
    View contact_btn;
    View search_bar_customer;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(R.id.message_list_container) == null) {
            try {
                Class.forName(CONVERSATION_LIST);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.message_list_container, Fragment.instantiate(requireContext(), CONVERSATION_LIST))
                        .commitNow();
            } catch (ClassNotFoundException notBuilt) {
                // the list is not in this build: the tab shows its bar only
            }
        }
        tellListVisibility(); // the home screen may have told the tab before its view (and the list) was made
    }

    /** The home screen tells the tab when it shows; the list loads its chats when told (BaseFragment.initData). */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            tellListVisibility();
        }
    }

    private void tellListVisibility() {
        Fragment list = getChildFragmentManager().findFragmentById(R.id.message_list_container);
        if (list != null) {
            list.setUserVisibleHint(getUserVisibleHint());
        }
    }

    void onViewClicked(View view) {
        if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
            IBaseHelperProvide.getInstance().startLogin(requireActivity(), false, false);
            return;
        }
        int id = view.getId();
        if (id == R.id.search_bar_customer) {
            boolean groups = GroupConfig.Companion.isEnabled();
            QzdRouterHelper.Companion.openCommonSearchMultiView(requireContext(),
                    groups ? new String[]{"/common/search/MainSearchResultMultiLinear", "/org/SearchContact", "/im/CvsListSearch", "/im/CvsAllDetailSearch"}
                            : new String[]{"/common/search/MainSearchResultMultiLinear", "/im/SearchContact", "/im/CvsAllDetailSearch"},
                    new ArrayList<>(groups ? Arrays.asList(getString(R.string.im_search_all), getString(R.string.im_search_contacts),
                            getString(R.string.im_search_group), getString(R.string.im_search_chat_history))
                            : Arrays.asList(getString(R.string.im_search_all), getString(R.string.im_search_contacts),
                            getString(R.string.im_search_chat_history))),
                    "", true,
                    groups ? new String[]{"/org/SearchContactSection", "/im/CvsListSectionSearch", "/im/CvsAllDetailSectionSearch"}
                            : new String[]{"/im/SearchContactSection", "/im/CvsAllDetailSectionSearch"});
        } else if (id == R.id.contact_btn) {
            QzdRouterHelper.Companion.openAddressBook(requireContext());
        } else if (id == R.id.email_btn) {
            IEmailProvider.EmailProviderHolder.get().openEmailContentDetail(requireContext(), ""); // no account: the add tip
        } else if (id == R.id.iv_add) {
            QzdRouterHelper.Companion.openGroupSelectMember(requireActivity(), SELECT_FOR_NEW_GROUP, 1, -1, null, false, -1);
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
