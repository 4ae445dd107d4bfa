/*
 * A WebChromeClient with no overrides, so every callback keeps the platform default.
 */
package com.game.hl.activity.profile.item;

import android.webkit.WebChromeClient;

final class EmptyWebChromeClient extends WebChromeClient {
}
