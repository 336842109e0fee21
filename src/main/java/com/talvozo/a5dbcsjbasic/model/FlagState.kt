package com.talvozo.a5dbcsjbasic.model

/**
 * Only enabled and visible can change after construction; imageRes is fixed.
 */
class FlagState constructor(val imageRes: Int, var enabled: Boolean = false, var visible: Boolean = true)
