/*
 * Groups Reward rows under a titled header for the expandable RecyclerView library, which reads
 * the children through getChildList and the starting state through isInitiallyExpanded. The
 * three-argument constructor leaves the header collapsed. The four-argument one delegates to it
 * and then sets the expanded flag.
 */
package com.belravel.loyalty.model.rewards

import com.bignerdranch.expandablerecyclerview.model.Parent

class HeaderRewardItem :
    Parent<Reward> {

    private var headerID: Long? = null
    var headerTitle: String? = ""
    private var childItemList: List<Reward>
    private var mIsInitiallyExpanded = false

    constructor(
        _id: Long?,
        _title: String?,
        _list: List<Reward>,
        _initiallyExpanded: Boolean
    ) : this(_id, _title, _list) {
        this.mIsInitiallyExpanded = _initiallyExpanded
    }

    constructor(_id: Long?, _title: String?, _list: List<Reward>) {

        this.headerID = _id
        this.headerTitle = _title
        this.childItemList = _list

    }

    override fun getChildList(): List<Reward> {
        return childItemList
    }

    override fun isInitiallyExpanded(): Boolean {
        return mIsInitiallyExpanded
    }


}
