/*
 * Builds four tables, each mapping MemberIdentity ordinals to 1-based case numbers in a different
 * order, so a switch on the int looked up here can stand in for a switch on the enum. All four are
 * filled once in the static initializer, in the order the fields are declared, and this class
 * never changes them afterwards.
 */
package com.rallato.clientapp.im.service;

import com.rallato.clientapp.qim.api.group.common.MemberIdentity;

// Ordinal lookup tables for switch statements over MemberIdentity.
public final class GroupRoleSwitchMap {
    /**
     * Each array maps a MemberIdentity ordinal to a case number starting at 1; entries left at 0 match
     * no case, so a switch over them falls to its default.
     */
    public static final int[] $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity = new int[MemberIdentity.values().length];
    /**
     * Unlike the first table, these three are declared without an initializer, and each is
     * allocated in the static block just before it is filled.
     */
    public static final int[] $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$;
    public static final int[] $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$;
    public static final int[] $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$$;

    static {
        // Indexing by ordinal ties these tables to the enum's declaration order at class load;
        // values added to MemberIdentity later get 0 here.
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity[MemberIdentity.Normal.ordinal()] = 1;
        // In this first table the cases run Normal 1, Staff 2, Adviser 3, Professor 4, OrgVip 5,
        // Invalid 6.
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity[MemberIdentity.Staff.ordinal()] = 2;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity[MemberIdentity.Adviser.ordinal()] = 3;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity[MemberIdentity.Professor.ordinal()] = 4;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity[MemberIdentity.OrgVip.ordinal()] = 5;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity[MemberIdentity.Invalid.ordinal()] = 6;
        // The second table reorders the middle: OrgVip becomes case 3, Adviser 4 and Professor 5.
        // The same ordinal can therefore yield different numbers depending on which table a switch
        // reads.
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$ = new int[MemberIdentity.values().length];
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$[MemberIdentity.Normal.ordinal()] = 1;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$[MemberIdentity.Staff.ordinal()] = 2;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$[MemberIdentity.OrgVip.ordinal()] = 3;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$[MemberIdentity.Adviser.ordinal()] = 4;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$[MemberIdentity.Professor.ordinal()] = 5;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$[MemberIdentity.Invalid.ordinal()] = 6;
        // The third table differs from the second only in giving Professor 4 and Adviser 5.
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$ = new int[MemberIdentity.values().length];
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$[MemberIdentity.Normal.ordinal()] = 1;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$[MemberIdentity.Staff.ordinal()] = 2;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$[MemberIdentity.OrgVip.ordinal()] = 3;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$[MemberIdentity.Professor.ordinal()] = 4;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$[MemberIdentity.Adviser.ordinal()] = 5;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$[MemberIdentity.Invalid.ordinal()] = 6;
        // The fourth table leaves Normal and Invalid at 0, so a switch reading it sends those two
        // identities to its default branch. Staff 1, Adviser 2, OrgVip 3 and Professor 4 are its
        // only cases.
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$$ = new int[MemberIdentity.values().length];
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$$[MemberIdentity.Staff.ordinal()] = 1;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$$[MemberIdentity.Adviser.ordinal()] = 2;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$$[MemberIdentity.OrgVip.ordinal()] = 3;
        $SwitchMap$com$rallato$clientapp$qim$api$group$common$MemberIdentity$$$[MemberIdentity.Professor.ordinal()] = 4;
    }
}
