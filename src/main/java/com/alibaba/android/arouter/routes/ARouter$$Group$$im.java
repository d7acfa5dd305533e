/*
 * Fills the router's map with the "im" group's routes: chat and group activities, a set of search
 * fragments, and one service provider. Every key starts with "/im/", and the stored path is the
 * key lower-cased. Several search keys name a screen role rather than the class behind it, so the
 * key-to-class pairing in this table is the only place that links them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rallato.clientapp.im.ImServiceProviderImpl;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.im.forward.ForwardActivity;
import com.rallato.clientapp.im.group.GroupDetailsActivity;
import com.rallato.clientapp.im.group.GroupQrCodeActivity;
import com.rallato.clientapp.im.group.MyGroupActivity;
import com.rallato.clientapp.im.search.category.CvsMsgPreviewActivity;
import com.rallato.clientapp.im.search.contact.SearchContactFragment;
import com.rallato.clientapp.im.search.contact.SearchSectionContactFragment;
import com.rallato.clientapp.im.search.group.CommonGroupMemberSearchFragment;
import com.rallato.clientapp.im.search.group.GroupMembersSearchFragment;
import com.rallato.clientapp.im.search.group.GroupSearchFragment;
import com.rallato.clientapp.im.search.group.GroupSectionSearchFragment;
import com.rallato.clientapp.im.search.record.ChatRecordSearchFragment;
import com.rallato.clientapp.im.search.record.ChatRecordSectionSearchFragment;
import com.rallato.clientapp.im.search.single.CvsDetailSearchFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so each call to loadInto writes the same sixteen entries.
 */
public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/CommonGroupMemberSearchFragment", RouteMeta.build(RouteType.FRAGMENT, CommonGroupMemberSearchFragment.class, "/im/commongroupmembersearchfragment", "im", null, -1, -2147483648));
    // "/im/CvsAllDetailSearch" resolves to ChatRecordSearchFragment, and the Section variant
    // resolves to ChatRecordSectionSearchFragment. Renaming those classes needs only this line,
    // but renaming the keys also breaks every caller that uses them.
    atlas.put("/im/CvsAllDetailSearch", RouteMeta.build(RouteType.FRAGMENT, ChatRecordSearchFragment.class, "/im/cvsalldetailsearch", "im", null, -1, -2147483648));
    atlas.put("/im/CvsAllDetailSectionSearch", RouteMeta.build(RouteType.FRAGMENT, ChatRecordSectionSearchFragment.class, "/im/cvsalldetailsectionsearch", "im", null, -1, -2147483648));
    atlas.put("/im/CvsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CvsDetailActivity.class, "/im/cvsdetailactivity", "im", null, -1, -2147483648));
    atlas.put("/im/CvsDetailSearch", RouteMeta.build(RouteType.FRAGMENT, CvsDetailSearchFragment.class, "/im/cvsdetailsearch", "im", null, -1, -2147483648));
    // The "CvsList" keys resolve to the group search fragments, so a search of the conversation
    // list is served by GroupSearchFragment and GroupSectionSearchFragment.
    atlas.put("/im/CvsListSearch", RouteMeta.build(RouteType.FRAGMENT, GroupSearchFragment.class, "/im/cvslistsearch", "im", null, -1, -2147483648));
    atlas.put("/im/CvsListSectionSearch", RouteMeta.build(RouteType.FRAGMENT, GroupSectionSearchFragment.class, "/im/cvslistsectionsearch", "im", null, -1, -2147483648));
    atlas.put("/im/CvsMsgPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, CvsMsgPreviewActivity.class, "/im/cvsmsgpreviewactivity", "im", null, -1, -2147483648));
    atlas.put("/im/ForwardActivity", RouteMeta.build(RouteType.ACTIVITY, ForwardActivity.class, "/im/forwardactivity", "im", null, -1, -2147483648));
    // This is the only route in the group with a typed extra. Opening it from a URI such as
    // ?groupId=42 converts groupId by type code 8 before the activity reads it.
    atlas.put("/im/GroupDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GroupDetailsActivity.class, "/im/groupdetailsactivity", "im", new java.util.HashMap<String, Integer>(){{put("groupId", 8); }}, -1, -2147483648));
    atlas.put("/im/GroupMembersSearchFragment", RouteMeta.build(RouteType.FRAGMENT, GroupMembersSearchFragment.class, "/im/groupmemberssearchfragment", "im", null, -1, -2147483648));
    atlas.put("/im/GroupQrCodeActivity", RouteMeta.build(RouteType.ACTIVITY, GroupQrCodeActivity.class, "/im/groupqrcodeactivity", "im", null, -1, -2147483648));
    atlas.put("/im/MyGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MyGroupActivity.class, "/im/mygroupactivity", "im", null, -1, -2147483648));
    atlas.put("/im/SearchContact", RouteMeta.build(RouteType.FRAGMENT, SearchContactFragment.class, "/im/searchcontact", "im", null, -1, -2147483648));
    atlas.put("/im/SearchContactSection", RouteMeta.build(RouteType.FRAGMENT, SearchSectionContactFragment.class, "/im/searchcontactsection", "im", null, -1, -2147483648));
    // The provider route uses the short key "/im/service", which equals its stored path, so no
    // lower-casing changes it.
    atlas.put("/im/service", RouteMeta.build(RouteType.PROVIDER, ImServiceProviderImpl.class, "/im/service", "im", null, -1, -2147483648));
  }
}
