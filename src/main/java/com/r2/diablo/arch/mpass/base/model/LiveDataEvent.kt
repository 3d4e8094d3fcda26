/*
 * Declares a class with no members, constructor arguments or behaviour.
 */
package com.r2.diablo.arch.mpass.base.model

class LiveDataEvent
