package com.gc.flashview;

/**
 * 空实现
 */
class FlashViewPlaceholder {
}
