package com.melvavex.hiicard.logic.data.object;

/**
 * Abstract object class for `ExtraShop`
 */
abstract class _ExtraShop extends OExtraBiz {
    /**
     * This class declares no fields of its own, so every column comes from OExtraBiz.
     */
    _ExtraShop() {
    }
}
