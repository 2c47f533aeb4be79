package com.melvavex.hiicard.logic.data.object;

/**
 * Abstract object class for `ExtraBrand`
 */
abstract class _ExtraBrand extends OExtraBiz {
    /**
     * This class declares no fields of its own, so every column comes from OExtraBiz.
     */
    _ExtraBrand() {
    }
}
