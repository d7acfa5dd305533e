/*
 * Exposes one shared AvatarTextGenerator under several static names; each field below holds the
 * same companion object, so calls through any of them behave identically.
 */
package com.rallato.clientapp.vendor.utils

/**
 * Avatar text helpers ([AvatarTextGenerator]) under the names the callers use.
 */
class AvatarUtils {
    companion object : AvatarTextGenerator() {
        @JvmField val INSTANCE: AvatarTextGenerator = this
        @JvmField val instance: AvatarTextGenerator = this
        @JvmField val generator: AvatarTextGenerator = this
        @JvmField val textGenerator: AvatarTextGenerator = this
        @JvmField val avatarTextGenerator: AvatarTextGenerator = this
        @JvmField val AvatarTextGenerator: AvatarTextGenerator = this
    }
}
