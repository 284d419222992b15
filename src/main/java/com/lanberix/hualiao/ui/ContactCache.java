package com.lanberix.hualiao.ui;

/**
 * The friend list's contact cache; the screen only holds it.
 */
final class ContactCache {
}
