package com.talvozo.a5dbcsjbasic.model

/**
 * Only enabled and visible can change after construction; allValue is fixed.
 */
class FlagState constructor(val allValue: Int, var enabled: Boolean = false, var visible: Boolean = true)
