/*
 * Runnable that does nothing when run; it only holds a reference to its owner.
 */
package com.lanberix.hualiao.ui;

final class NoopTask implements Runnable {

    final ChatMessageCallback owner;

    NoopTask(ChatMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }
}
