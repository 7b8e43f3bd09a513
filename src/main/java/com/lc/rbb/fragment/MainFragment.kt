package com.lc.rbb.fragment

import com.lc.rbb.base.BaseFragment

/**
 * Held in a field by MainActivity but never shown; the tabs use HomeFragment, CollectFragment,
 * NewFragment and MeFragment instead.
 */
class MainFragment : BaseFragment()
